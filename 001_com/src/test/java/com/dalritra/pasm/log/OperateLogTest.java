package com.dalritra.pasm.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalritra.accredit.api.server.PasmWebApp;
import com.dalritra.pasm.app.log.util.LogConfigParser;
import com.dalritra.pasm.core.listener.SpringBeansListener;
import com.dalritra.pasm.log.core.extending.LogRecord;
import com.dalritra.pasm.log.core.query.LogQuery;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.MDC;
import org.apache.log4j.xml.DOMConfigurator;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The operate logs, in the running web application: recording them (LogRecord
 * over RMI, the operate_log category of log4j.xml) and finding them with both LogQuery classes.
 */
public class OperateLogTest {

	@BeforeClass
	public static void start() throws Exception {
		PasmWebApp.start();
	}

	/**
	 * Logs through LogRecord (both forms) and through the log4j appender land in HANDLELOG,
	 * each value in its column, and LogQuery finds them by user and type.
	 */
	@Test
	public void recordedLogsLandInHandleLog() throws Exception {
		long from = System.currentTimeMillis();
		LogRecord.recordOperateLog("j1.rmi", "j1.host", "10.0.0.1", "J1MOD", "J1-01-0001", "by rmi", 3);
		LogRecord.recordOperateLog("j1.rmi", "j1.host", "10.0.0.1", from, "J1MOD", "J1-01-0003", "by rmi, timed", 2);
		operateLog("J1-01-0002", "j1.log4j", "by log4j");
		JdbcTemplate db = new JdbcTemplate((DataSource) SpringBeansListener.getApplicationContext().getBean("dataSource"));
		String columns = "select USERNAME, HOSTNAME, USERIP, HANDLEMODULE, HANDLETYPE, HANDLELEVEL from HANDLELOG where HANDLEDEPICT = ?";
		assertEquals("{USERNAME=j1.rmi, HOSTNAME=j1.host, USERIP=10.0.0.1, HANDLEMODULE=J1MOD, HANDLETYPE=J1-01-0001, HANDLELEVEL=3}",
				db.queryForMap(columns, "by rmi").toString());
		assertEquals("{USERNAME=j1.rmi, HOSTNAME=j1.host, USERIP=10.0.0.1, HANDLEMODULE=J1MOD, HANDLETYPE=J1-01-0003, HANDLELEVEL=2}",
				db.queryForMap(columns, "by rmi, timed").toString());
		assertEquals(Arrays.asList("by rmi"), descriptions(LogQuery.queryOperateLog("J1-01-0001", from, 0, "j1.rmi", null, null, null)));
		assertEquals(Arrays.asList("by log4j"), descriptions(LogQuery.queryOperateLog("J1-01", from, 0, "j1.log4j", null, null, null)));

		// a log the appender's statement fails on is dropped: the later ones are written once
		operateLog("J1-02-0001", "j1.quote", "it's");
		operateLog("J1-02-0002", "j1.quote", "after the quote");
		operateLog("J1-02-0003", "j1.quote", "and later");
		assertEquals(Arrays.asList("after the quote"), descriptions(LogQuery.queryOperateLog("J1-02-0002", from, 0, "j1.quote", null, null, null)));
	}

	/**
	 * Both LogQuery classes find logs by type (system, module or operate prefix), time range
	 * and user, in HANDLELOG (log4j.xml) and in the file of operate_Log_File when the category
	 * refers to it.
	 */
	@Test
	public void logQueryFindsLogsInHandleLogAndInTheFile() throws Exception {
		long from = System.currentTimeMillis();
		logThree();
		assertQueries(from);

		SAXReader reader = new SAXReader();
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document config = reader.read(getClass().getResource("/log4j.xml"));
		((Element) config.selectSingleNode("//category[@name='operate_log']/appender-ref")).addAttribute("ref",
				LogConfigParser.OPERATE_LOG_FILE);
		File file = new File("target/operate-log/operate_log.log");
		file.delete();
		((Element) config.selectSingleNode("//appender[@name='operate_Log_File']/param[@name='File']"))
				.addAttribute("value", file.getAbsolutePath());
		LogConfigParser jdbc = LogQuery.getConfigParser();
		new DOMConfigurator().doConfigure(new StringReader(config.asXML()), LogManager.getLoggerRepository());
		LogQuery.setConfigParser(new LogConfigParser(config));
		com.dalritra.pasm.app.log.util.LogQuery.setConfigParser(new LogConfigParser(config));
		try {
			logThree();
			assertQueries(from);
		} finally {
			DOMConfigurator.configure(getClass().getResource("/log4j.xml"));
			LogQuery.setConfigParser(jdbc);
			com.dalritra.pasm.app.log.util.LogQuery.setConfigParser(jdbc);
		}
	}

	private static void logThree() {
		operateLog("J2-01-0001", "j2.ann", "added");
		operateLog("J2-02-0001", "j2.ann", "listed");
		operateLog("J2-01-0002", "j2.bob", "updated");
	}

	/**
	 * Both classes take the DAOs' order: type prefix, start, end (0: now), user, host, ip,
	 * description.
	 */
	private static void assertQueries(long from) throws Exception {
		assertEquals(Arrays.asList("added"),
				descriptions(LogQuery.queryOperateLog("J2-01", from, 0, "j2.ann", null, null, null)));
		assertEquals(Arrays.asList("updated"),
				descriptions(LogQuery.queryOperateLog("J2-01-0002", from, 0, null, null, null, null)));
		assertTrue(LogQuery.queryOperateLog("J2", from - 60000, from - 1, null, null, null, null).isEmpty());
		assertEquals(Arrays.asList("listed"), descriptions(
				com.dalritra.pasm.app.log.util.LogQuery.queryOperateLog("J2-02", from, 0, "j2.ann", null, null, null)));
		assertTrue(com.dalritra.pasm.app.log.util.LogQuery.queryOperateLog("J2", from, from - 1, null, null, null, null)
				.isEmpty());
	}

	/** One operate log through the operate_log category: MDC for the fields, the description as message. */
	private static void operateLog(String type, String user, String description) {
		MDC.put("handleModule", "J");
		MDC.put("operateType", type);
		MDC.put("userId", user);
		MDC.put("host", "localhost");
		MDC.put("ip", "127.0.0.1");
		MDC.put("operateTime", String.valueOf(System.currentTimeMillis()));
		MDC.put("handleLevel", "1");
		try {
			Logger.getLogger("operate_log").info(description);
		} finally {
			MDC.clear();
		}
	}

	private static List<Object> descriptions(List<?> logs) {
		List<Object> descriptions = new ArrayList<Object>();
		for (Object log : logs) {
			descriptions.add(new BeanWrapperImpl(log).getPropertyValue("description"));
		}
		return descriptions;
	}
}
