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
			
			// Only this overload forwards operateTime, as the last argument. All the others call
			// the remote method without a time.
			RmiClientApplication.getInstance().getSecurityService()
			.recordOperateLog(userId, host, ip, handleModule, operateTypeId, description, level, operateTime);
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
		// from every other thread, and its exceptions reach the caller.
		RmiClientApplication.getInstance().getSecurityService()
		.recordOperateLog(userId, host, ip, handleModule, operateTypeId, description, level);
	}
	
}
