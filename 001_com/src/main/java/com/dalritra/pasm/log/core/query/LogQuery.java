/*
 * Reads the log configuration XML once, at class load, and wraps it in a LogConfigParser shared by
 * all static calls. queryOperateLog asks that parser whether logs live in JDBC or in files. It
 * then builds a matching DAO for that single query. The remaining methods pass through to the
 * parser, DBParams, or the LogDefineParser singleton.
 */
package com.dalritra.pasm.log.core.query;

import com.dalritra.pasm.app.log.util.DBParams;
import com.dalritra.pasm.app.log.util.LogConfigParser;
import com.dalritra.pasm.app.log.util.LogDefineParser;
import com.dalritra.pasm.log.core.extending.LogRecord;
import com.dalritra.pasm.log.core.query.impl.FileLogDaoImpl;
import com.dalritra.pasm.log.core.query.impl.JDBCLogDaoImpl;
import com.dalritra.pasm.util.SystemPathUtil;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 日志查询
 * 
 * 
 */

public class LogQuery {

	/**
	 * Stays null if every read attempt fails; the parser is still constructed with it.
	 */
	static Document logConfig = null;

	private static LogDao logDao = null;

	private static LogConfigParser configParser = null;

	static {
		// Turning these features off stops the parser from fetching external DTDs or entities. If
		// a feature is unsupported, only its stack trace is printed and reading continues.
		SAXReader sr = new SAXReader();
		try {
			sr.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			sr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			e.printStackTrace();
		} // 不加载外部DTD
		sr.setIncludeExternalDTDDeclarations(false);
		sr.setIncludeInternalDTDDeclarations(false);

		String systemPath = SystemPathUtil.getSystemPath();
		File file = new File(systemPath + LogRecord.LOG_FILE_PATH);
		
		// Falls back to the project root when the file is absent under the system path; the next
		// line rebuilds the file from whichever path was chosen.
		if(file == null || !file.exists()){// （运行）当前路径下读不到配置文件
			systemPath = SystemPathUtil.getRootPath();// 获取项目根路径
		}
		file = new File(systemPath + LogRecord.LOG_FILE_PATH);// 根路径下读取文件(运行)
		if(file != null && file.exists()){
			try {
				logConfig = sr.read(file);
			} catch (DocumentException e) {
				e.printStackTrace();
			}
		}else{
			try{
			// Tries the path as a resource inside the jar; the stream is closed even if parsing
			// fails.
			InputStream is = SystemPathUtil.getInputStreamByJar(LogRecord.LOG_FILE_PATH);// 运行(jar)读取文件
			if(is!=null){
				try {
					logConfig = sr.read(is);
				}catch (DocumentException e) {
					e.printStackTrace();
				} finally {
					is.close();
				}
			}else{
				try {
					// Last resort: SAXReader treats the string as a system id or URL.
					logConfig = sr.read(LogRecord.LOG_FILE_PATH);// 未打jar包运行(未读到配置文件)
				} catch (DocumentException e) {
					e.printStackTrace();
				}
			}
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		configParser = new LogConfigParser(logConfig);

	}
	
	public static List queryOperateLog(String singleSystem, long startOperateDate, long endOperateDate,
			String singleModule, String type, String user, String operateContent) throws Exception {
		// Zero means no upper bound, e.g. start 1000 with end 0 queries from 1000 up to the
		// current time in milliseconds; a zero start is left as is.
		if(endOperateDate ==0 ){
			endOperateDate = System.currentTimeMillis();
		}
		LogDao logDao = null;
		// A new DAO is built on every call, so a parser swapped in through setConfigParser applies
		// to the next query.
		if (configParser.isBJDBC()) {// JDBC查询
			logDao = new JDBCLogDaoImpl(DBParams.getDriver(),DBParams.getUrl(),DBParams.getUsername(),DBParams.getPassword());
		} else {// 文件查询
			logDao = new FileLogDaoImpl(configParser.getFilePath());
		}
		return logDao.queryOperateLog(singleSystem, startOperateDate, endOperateDate, singleModule, type, user,
				operateContent);
	}
	
	
	public static String getDriver() {
		return DBParams.getDriver();
	}

	public static String getUrl() {
		return DBParams.getUrl();
	}

	public static String getUser() {
		return DBParams.getUsername();
	}

	public static String getPassword() {
		return  DBParams.getPassword();
	}

	public static String getFilePath() {
		return configParser.getFilePath();
	}

	public static boolean isJDBC() {
		return configParser.isBJDBC();
	}

	public static List getLogSystems() {
		return LogDefineParser.getInstance().getSystems();
	}

	public static List getLogModules() {
		return LogDefineParser.getInstance().getModules();
	}

	public static List getLogOperates() {
		return LogDefineParser.getInstance().getOperates();
	}

	public static Map getOperateMap() {
		return LogDefineParser.getInstance().getOperateMap();
	}

	/**
	 * Instance-level twin of getLogSystems, returning the same singleton data.
	 */
	public List getLogSystemsToo() {
		return LogDefineParser.getInstance().getSystems();
	}
	
	// 重新加载日志定义文件
	public static void reloadDefine(){
		// Skips the reload when the singleton is absent.
		if(LogDefineParser.getInstance()!=null)
			LogDefineParser.getInstance().reloadDefine();
	}
	

	public static LogConfigParser getConfigParser() {
		return configParser;
	}

	/**
	 * Replaces the parser shared by every static caller, changing isJDBC, getFilePath and later
	 * queries.
	 */
	public static void setConfigParser(LogConfigParser configParser) {
		LogQuery.configParser = configParser;
	}
	
	public static LogDefineParser getDefineParser() {
		return LogDefineParser.getInstance();
	}
	
}
