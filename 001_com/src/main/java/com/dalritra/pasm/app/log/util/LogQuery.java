/*
 * Reads the logging configuration XML once, in a static block, and wraps it in a LogConfigParser
 * that says whether operation logs sit in a database or in files. queryOperateLog builds the
 * matching DAO from that parser and DBParams on every call and passes the filters through. The
 * other static methods hand out database settings, the file path, and the system, module and
 * operation lists of the definition parser that LogDefineFactory returns for the current user
 * name.
 */
package com.dalritra.pasm.app.log.util;

import com.dalritra.accredit.util.GetUserUtil;
import com.dalritra.pasm.app.log.dao.LogDao;
import com.dalritra.pasm.app.log.dao.impl.FileLogDaoImpl;
import com.dalritra.pasm.app.log.dao.impl.JDBCLogDaoImpl;
import com.dalritra.pasm.log.core.extending.LogRecord;
import com.dalritra.pasm.util.SystemPathUtil;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class LogQuery {
	
	static Document logConfig = null;
	private static LogDao logDao = null;
	private static LogConfigParser configParser = null;

	
	/** 
	* 描述:加载logConfig 
	*	1.首先加载web服务器路径下的,为"客户化文件"
	*	2.若没有,则加载服务器根部的 
	*/
	static{
		// The reader skips external DTD loading and external entities; a failed setFeature is only
		// printed and reading goes on.
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature(
					"http://apache.org/xml/features/nonvalidating/load-external-dtd",
					false);
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e1) {
			e1.printStackTrace();
		}
		reader.setIncludeExternalDTDDeclarations(false);
		reader.setIncludeInternalDTDDeclarations(false);
		
		// Lookup order: system path plus LOG_FILE_PATH; if absent, the root path; if still absent,
		// a stream from the jar; if none, dom4j reads the bare path as a system ID.
		String systemPath = SystemPathUtil.getSystemPath();
		@SuppressWarnings("static-access")
		File file = new File(systemPath + LogRecord.LOG_FILE_PATH);

		if (file == null || !file.exists()) {// 若file为空或no exsist,则路径为JVM根部
			systemPath = SystemPathUtil.getRootPath();
		}

		File log4jPro = new File(systemPath + LogRecord.LOG_FILE_PATH);

		if (log4jPro != null && log4jPro.exists()) {

			try {

				logConfig = reader.read(log4jPro);

			} catch (DocumentException e) {

				e.printStackTrace();
			}

		} else {

			InputStream inputStreamByJar;

			try {

				inputStreamByJar = SystemPathUtil.getInputStreamByJar(LogRecord.LOG_FILE_PATH);

				if (inputStreamByJar != null) {

					try {

						logConfig = reader.read(inputStreamByJar);

					} catch (DocumentException e) {

						e.printStackTrace();
					} finally {

						// Closing in finally frees the stream whether read succeeds or throws; an
						// IOException from close lands in the outer catch and is printed.
						inputStreamByJar.close();
					}

				} else {

					try {

						logConfig = reader.read(LogRecord.LOG_FILE_PATH);

					}catch (DocumentException e) {

						e.printStackTrace();

					}
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		// Runs even when every read failed, in which case LogConfigParser receives null.
		configParser = new LogConfigParser(logConfig);
	}
	
	
	/**
	 * 
	 * <p>方法描述: 操作日志查询 </p>
	 * <p>预设条件: 无 </p>
	 * <p>后置条件: 无 </p>
	 * @param userId
	 * @param startTime
	 * @param endTime
	 * @param logSystem
	 * @param logModule
	 * @param logOperate
	 * @param operateLevel
	 * @return
	 * @throws Exception
	 */
	public static List queryOperateLog(String userId,long startTime,long endTime,String logSystem,String logModule,String logOperate,String operateLevel)throws Exception{
		List list = null;
		LogDao logDao = null;
		
		// An endTime of 0 means up to now: queryOperateLog(u, t0, 0, ...) queries from t0 to the
		// current millisecond, and startTime passes through unchanged.
		if (endTime == 0)
			endTime = System.currentTimeMillis();
		
		// The DAO is chosen per call from configParser, so a parser set through setConfigParser
		// applies from the next query on.
		if(configParser.isBJDBC()){
			logDao = new JDBCLogDaoImpl(DBParams.getDriver(), DBParams.getUrl(), DBParams.getUsername(), DBParams.getPassword());
		}else{
			logDao = new FileLogDaoImpl(configParser.getFilePath());
		}
		
		list = logDao.queryOperateLog(userId, startTime, endTime, logSystem, logModule, logOperate,operateLevel);
		
		return list;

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
		return DBParams.getPassword();
	}
	
	/**
	 * 文件存放路径
	 * @return
	 */
	public static String getFilePath(){
		return configParser.getFilePath();
	}
	
	/**
	 * 是否存在数据库里
	 * @return
	 */
	public static boolean isJDBC(){
		return configParser.isBJDBC();
	}
	
	/**
	 * 
	 * 功    能： 获取LogSystem列表
	 * @return List
	 */
	public static  List getLogSystems(){
		return LogDefineFactory.getLogDefineParse(GetUserUtil.getUsername()).getSystems();
	}
	
	/**
	 * 
	 * 功    能： 获取LogModule列表
	 * @return List
	 */
	public static  List getLogModules(){
		return LogDefineFactory.getLogDefineParse(GetUserUtil.getUsername()).getModules();
	}
	
	/**
	 * 
	 * 功    能： 获取LogOperate列表
	 * @return List
	 */
	public static List getLogOperates(){
		return LogDefineFactory.getLogDefineParse(GetUserUtil.getUsername()).getOperates();
	}
	
	/**
	 * 
	 * 功    能： 获取LogModuleToo列表
	 * @return List
	 */
	public static List getLogModulesToo(){
		return LogDefineFactory.getLogDefineParse(GetUserUtil.getUsername()).getLogModulesToo();
	}
	
	/**
	 * 
	 * 功    能： 获取操作对应的map
	 * @return Map
	 */
	public static Map getOperateMap(){
		return LogDefineFactory.getLogDefineParse(GetUserUtil.getUsername()).getOperateMap();
	}
	
	
	/**
	 * 
	 * 功    能： 获取systems列表
	 * @return List
	 */
	public List getLogSystemsToo(){
		// An instance method, unlike its neighbours; it returns the plain systems list from
		// getSystems.
		return LogDefineFactory.getLogDefineParse(GetUserUtil.getUsername()).getSystems();
	}
	
	
	/**
	 * 
	 * 功    能： 重新加载日志定义配置
	 */
	public static void reloadDefine(){
		// Does nothing when the factory returns null for the current user name.
		if(LogDefineFactory.getLogDefineParse(GetUserUtil.getUsername()) != null){
			LogDefineFactory.getLogDefineParse(GetUserUtil.getUsername()).reloadDefine();
		}
	}
	
	/**
	 * 
	 * 功    能： 获取配置
	 * @return
	 */
	public static LogConfigParser getConfigParser() {
		return configParser;
	}

	/**
	 * 
	 * 功    能： 设置配置
	 * @param configParser
	 */
	public static void setConfigParser(LogConfigParser configParser) {
		LogQuery.configParser = configParser;
	}
	
	/**
	 * 
	 * 功    能： 获取日志定义解析器
	 * @return
	 */
	public static LogDefineParser getDefineParser(){
		// Always the LogDefineParser singleton, whatever user name the other getters pass to the
		// factory.
		return LogDefineParser.getInstance();
	}

}
