package com.dalritra.pasm.log.core.extending;

import com.dalritra.accredit.rmiclient.RmiClientApplication;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * Description:PASM记录日志扩展类<br>
 * 
 */

public class LogRecord {
	/**
	 * 日志对象
	 */
	private static Log logger = LogFactory.getLog(LogRecord.class);
	
	/**
	 * log4j配置文件(classpath根下)，其中operate_log日志的appender决定操作日志存放于数据库还是文件，
	 * LogQuery据此查询
	 */
	public static final String LOG_FILE_PATH = "log4j.xml";
	
	/**构造方法
	 */
	private LogRecord(){
		
	}
	
	/**
	 * 将操作日志记录到数据库
	 * @param userId --
	 * @param host --
	 * @param ip --
	 * @param operateTime --
	 * @param handleModule --
	 * @param operateTypeId --
	 * @param description --
	 * @param level --
	 * @see RmiClientApplication#getSecurityService()
	 */
	@Deprecated
	public static synchronized void recordOperateLog(String userId,String host,String ip,
			long operateTime,String handleModule,String operateTypeId,String description,int level){
			
			// The remote method takes no time: the log is stamped when the server records it. Each
			// value goes to the parameter the interface names (module to appName, user to account,
			// host to fullname, description to remarks, operate type to code, level to logLevel).
			RmiClientApplication.getInstance().getSecurityService()
			.recordOperateLog(handleModule, userId, host, ip, description, operateTypeId, 0, level);
	}
	
	/**
	 * 将操作日志记录到数据库
	 * @param userId
	 * @param host
	 * @param ip
	 * @param handleModule
	 * @param operateTypeId
	 * @param description
	 * @see RmiClientApplication#getSecurityService()
	 */
	@Deprecated
	public static synchronized void recordOperateLog(String userId,String host,String ip,
			String handleModule,String operateTypeId,String description){
		// Level defaults to 0. Every overload is static synchronized on the class, so nested calls
		// re-enter the same lock.
		recordOperateLog(userId,host,ip,handleModule,operateTypeId,description,0);
	}
	
	/**
	 * 将操作日志记录到数据库
	 * @param userId
	 * @param host
	 * @param ip
	 * @param operateTypeId
	 * @param description
	 * @see RmiClientApplication#getSecurityService()
	 */
	@Deprecated
	public static synchronized void recordOperateLog(String userId,String host,String ip,String operateTypeId,String description){
		// handleModule defaults to "Other".
		String handleModule = "Other";
		recordOperateLog(userId,host,ip,handleModule,operateTypeId,description,0);
	}	
	
	/**
	 * 将操作日志记录到数据库
	 * @param userId
	 * @param host
	 * @param ip
	 * @param operateTypeId
	 * @param description
	 * @param level
	 * @see RmiClientApplication#getSecurityService()
	 */
	@Deprecated
	public static synchronized void recordOperateLog(String userId,String host,String ip,String operateTypeId,String description,int level){
		// Same default module as above, with the caller's level kept.
		String handleModule = "Other";
		recordOperateLog(userId,host,ip,handleModule,operateTypeId,description,level);
	}
	
	/**
	 * 将操作日志记录到数据库
	 * @param userId
	 * @param host
	 * @param ip
	 * @param handleModule
	 * @param operateTypeId
	 * @param description
	 * @param level
	 * @see RmiClientApplication#getSecurityService()
	 */
	@Deprecated
	public static synchronized void recordOperateLog(String userId,String host,String ip,String handleModule,String operateTypeId,String description,int level){
		// The remote call runs while the class lock is held. A slow or hanging call blocks logging
		// from every other thread, and its exceptions reach the caller. Each value goes to the
		// parameter the interface names; the level is the logLevel, the result (exception) 0.
		RmiClientApplication.getInstance().getSecurityService()
		.recordOperateLog(handleModule, userId, host, ip, description, operateTypeId, 0, level);
	}
	
}
