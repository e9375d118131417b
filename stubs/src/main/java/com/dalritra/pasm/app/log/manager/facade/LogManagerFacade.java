/*
 * Stand-in for the permission server's business layer (not part of this project): operate logs
 * written to the HANDLELOG table of the data source, and operate log definitions kept in the shared
 * MemoryStore - "log.define" ("appName|language" -> the LogType list parsed from the definition).
 */
package com.dalritra.pasm.app.log.manager.facade;

import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.common.util.FileLanguageEnum;
import com.dalritra.pasm.app.log.util.LogTypeDefineParser;
import com.dalritra.pasm.app.log.value.LogType;

import java.io.StringReader;
import java.util.List;

import javax.sql.DataSource;

import org.dom4j.io.SAXReader;
import org.springframework.jdbc.core.JdbcTemplate;

public class LogManagerFacade {

	/**
	 * 操作编码: 登录
	 */
	private static final String LOGIN_CODE = "LOGIN";

	private JdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	/**
	 * 解析应用的操作日志定义并登记
	 * 
	 * @return 定义中有操作时为true
	 */
	public boolean initOperateDefine(StringBuffer buf, String appName, FileLanguageEnum fileLanguageEnum)
			throws Exception {
		SAXReader reader = new SAXReader();
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		List<LogType> logTypes = new LogTypeDefineParser().parseDefine(reader.read(new StringReader(buf.toString())));
		if (logTypes.isEmpty()) {
			return false;
		}
		MemoryStore.<List<LogType>>table("log.define").put(appName + "|" + fileLanguageEnum, logTypes);
		return true;
	}

	public void recordLoginOperateLog(String appName, String account, String fullname, String ip, String remarks) {
		recordOperateLog(appName, account, fullname, ip, remarks, LOGIN_CODE, 0);
	}

	public void recordOperateLog(String appName, String account, String fullname, String ip, String remarks,
			String code, int exception) {
		recordOperateLog(appName, account, fullname, ip, remarks, code, exception, 0);
	}

	/**
	 * 记一条操作日志到 HANDLELOG: 模块为 appName，动作为 code，主机名记用户姓名，描述为 remarks，级别为 logLevel，
	 * 时间为现在。日志表没有操作结果一列，exception 不记
	 */
	public void recordOperateLog(String appName, String account, String fullname, String ip, String remarks,
			String code, int exception, long logLevel) {
		jdbcTemplate.update("insert into HANDLELOG (USERNAME,HOSTNAME,USERIP,HANDLETIME,HANDLEMODULE,HANDLETYPE,"
				+ "HANDLEDEPICT,HANDLELEVEL) values (?,?,?,?,?,?,?,?)", account, fullname, ip,
				System.currentTimeMillis(), appName, code, remarks, logLevel);
	}
}
