/*
 * Stand-in for the permission server's business layer (not part of this project): operate logs
 * and operate log definitions kept in the shared MemoryStore - "log.operate" (id -> LogEntity) and
 * "log.define" ("appName|language" -> the LogType list parsed from the definition).
 */
package com.dalritra.pasm.app.log.manager.facade;

import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.common.util.FileLanguageEnum;
import com.dalritra.pasm.app.log.util.LogTypeDefineParser;
import com.dalritra.pasm.app.log.value.LogEntity;
import com.dalritra.pasm.app.log.value.LogType;

import java.io.StringReader;
import java.util.List;

import org.dom4j.io.SAXReader;

public class LogManagerFacade {

	/**
	 * 操作编码: 登录
	 */
	private static final String LOGIN_CODE = "LOGIN";

	/**
	 * 解析应用的操作日志定义并登记
	 * 
	 * @return 定义中有项目时为true
	 */
	public boolean initOperateDefine(StringBuffer buf, String appName, FileLanguageEnum fileLanguageEnum)
			throws Exception {
		SAXReader reader = new SAXReader();
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		List<LogType> logTypes = new LogTypeDefineParser().parseDefine(reader.read(new StringReader(buf.toString())));
		if (logTypes == null) {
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
	 * 记一条操作日志: 模块为 appName，动作为 code，主机名记用户姓名，描述为 remarks，级别为 logLevel，时间为现在。
	 * 日志实体没有操作结果一项，exception 不记
	 */
	public void recordOperateLog(String appName, String account, String fullname, String ip, String remarks,
			String code, int exception, long logLevel) {
		LogEntity logEntity = new LogEntity(appName, code, account, fullname, ip, System.currentTimeMillis(), remarks);
		logEntity.setId(MemoryStore.nextId());
		logEntity.setHandleLevel((int) logLevel);
		MemoryStore.<LogEntity>table("log.operate").put(logEntity.getId(), logEntity);
	}
}
