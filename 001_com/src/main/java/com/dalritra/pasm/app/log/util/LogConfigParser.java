/*
 * Reads a log4j-style XML configuration, held as a dom4j Document, to find where operation logs
 * are written. The constructor stores the document and parses it at once. parserCategory sets
 * bJDBC when the "operate_log" category references the "operate_Log_JDBC" appender. parserAppender
 * then walks the appender elements, taking connection and pool parameters from the JDBC appender
 * and the file path from the file appender. Results live in fields. A null document leaves every
 * field at its default, and setLogConfig stores a new document without parsing it again.
 */
package com.dalritra.pasm.app.log.util;

import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.Element;

public class LogConfigParser {

	public static final String CATEGORY = "category";
	public static final String APPENDER_REF = "appender-ref";
	public static final String OPERATE_LOG = "operate_log";
	public static final String OPERATE_LOG_JDBC = "operate_Log_JDBC";
	public static final String OPERATE_LOG_FILE = "operate_Log_File";
	public static final String APPENDER = "appender";
	public static final String PARAM = "param";
	public static final String PARAM_FILE = "File";
	public static final String PARAM_DRIVER = "driver";
	public static final String PARAM_URL = "URL";
	public static final String PARAM_USER = "user";
	public static final String PARAM_PASSWORD = "password";
	public static final String PARAM_MAXIDLE = "maxIdle";
	public static final String PARAM_MAXACTIVE = "maxActive";
	public static final String PARAM_MAXWAIT = "maxWait";
	public static final String PARAM_INITIALSIZE = "initialSize";
	private Document logConfig = null;
	private String driver = null;
	private String url = null;
	private String user = null;
	private String password = null;
	/**
	 * These pool values stay 0 when the matching param is absent.
	 */
	private int maxIdle;
	private int maxActive;
	private int maxWait;
	private int initialSize;
	private String filePath = null;
	private boolean bJDBC = false;

	public LogConfigParser(Document logConfig) {
		this.logConfig = logConfig;
		parseConfig();
	}

	private void parseConfig() {
		if (logConfig == null)
			return;
		Element root = logConfig.getRootElement();
		parserCategory(root);
		parserAppender(root);
	}

	private void parserAppender(Element root) {
		// Only direct children of the root named "appender" are visited; nested ones are not.
		Iterator iter = root.elementIterator(APPENDER);
		while (iter.hasNext()) {
			Element element = (Element) iter.next();
			String appenderName = element.attributeValue("name");
			// Names compare case-sensitively, so an appender named "operate_log_jdbc" is ignored.
			if (OPERATE_LOG_JDBC.equals(appenderName)) {
				parserJDBCAppender(element);
			} else if (OPERATE_LOG_FILE.equals(appenderName)) {
				parserFileAppender(element);
			}
		}
	}

	private void parserJDBCAppender(Element element) {
		Iterator iter = element.elementIterator(PARAM);
		while (iter.hasNext()) {
			Element e = (Element) iter.next();
			String paramName = e.attributeValue("name");
			// When a param name repeats, each later value overwrites the earlier one.
			if (PARAM_DRIVER.equals(paramName)) {
				driver = e.attributeValue("value");
			} else if (PARAM_URL.equals(paramName)) {
				url = e.attributeValue("value");
			} else if (PARAM_USER.equals(paramName)) {
				user = e.attributeValue("value");
			} else if (PARAM_PASSWORD.equals(paramName)) {
				password = e.attributeValue("value");
			} else if (PARAM_MAXIDLE.equals(paramName)) {
				// Integer.parseInt throws NumberFormatException on a missing or non-numeric value,
				// and that escapes from the constructor.
				maxIdle = Integer.parseInt(e.attributeValue("value"));
			} else if (PARAM_MAXACTIVE.equals(paramName)) {
				maxActive = Integer.parseInt(e.attributeValue("value"));
			} else if (PARAM_MAXWAIT.equals(paramName)) {
				maxWait = Integer.parseInt(e.attributeValue("value"));
			} else if (PARAM_INITIALSIZE.equals(paramName)) {
				initialSize = Integer.parseInt(e.attributeValue("value"));
			}
		}
	}

	private void parserFileAppender(Element element) {
		Iterator iter = element.elementIterator(PARAM);
		while (iter.hasNext()) {
			Element e = (Element) iter.next();
			String paramName = e.attributeValue("name");
			if (PARAM_FILE.equals(paramName)) {
				filePath = e.attributeValue("value");
			}
		}
	}

	private void parserCategory(Element root) {
		Iterator iter = root.elementIterator(CATEGORY);
		while (iter.hasNext()) {
			Element element = (Element) iter.next();
			String categoryName = element.attributeValue("name");
			if (OPERATE_LOG.equals(categoryName)) {
				Iterator iterAppRef = element.elementIterator(APPENDER_REF);
				while (iterAppRef.hasNext()) {
					Element e = (Element) iterAppRef.next();
					String appenderRefName = e.attributeValue("ref");
					if (OPERATE_LOG_JDBC.equals(appenderRefName)) {
						// bJDBC is only ever set to true here, so one matching reference is enough
						// and later refs cannot clear it.
						bJDBC = true;
					}
				}
			}
		}
	}

	public boolean isBJDBC() {
		return bJDBC;
	}

	/**
	 * Overrides the parsed result; nothing re-derives it from the document.
	 */
	public void setBJDBC(boolean bjdbc) {
		bJDBC = bjdbc;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public Document getLogConfig() {
		return logConfig;
	}

	public void setLogConfig(Document logConfig) {
		this.logConfig = logConfig;
	}
}
