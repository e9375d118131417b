/*
 * Audit log record for one handled operation: module, operation type, user, host, client IP, time,
 * description and level. Both full constructors normalize null inputs and then immediately write
 * the record's toString to the commons-logging logger at info level, so building one of these
 * objects is itself the act of logging it. The no-arg constructor and the setters change fields
 * without logging anything.
 */
package com.dalritra.accredit.common.value;

import org.apache.commons.logging.LogFactory;

/**
 * 日志值对象
 *
 */
public class Log {
	/**
	 * 处理模块
	 */
	private String 	handleModule;					//处理模块
	/**
	 * 处理类型
	 */
	private String 	handleType;			//处理类型
	/**
	 * 处理用户
	 */
	private String 	userName;			//处理用户
	/**
	 * 主机名
	 */
	private String 	hostName;			//主机名 
	/**
	 * 用户IP
	 */
	private String 	userIp;			//用户IP
	/**
	 * 处理时间
	 */
	private long 	handleTime;			//处理时间
	/**
	 * 处理信息
	 */
	private String 	handleDepict; 		//处理信息
	/**
	 * 处理等级
	 */
	private int 	handleLevel; 		//处理等级
	
	/**
	 * One static logger, named after this class, is shared by all instances.
	 */
	private static org.apache.commons.logging.Log logger = LogFactory.getLog(Log.class);

	/**
	 * 无参数构造函数
	 * */
	public Log(){
		
	}
	/**
	 * 构造函数
	 * @param userId 用户id
	 * @param host 主机名
	 * @param ip 用户ip
	 * @param handleModule 处理模块
	 * @param operateTypeId 处理类型
	 * @param description 处理信息
	 * @param level 处理等级
	 */
	public Log(String userId, String host, String ip, String handleModule, String operateTypeId, 
			String description, int level){
		// handleModule is kept as given and may stay null, unlike the other strings.
		this.handleModule = handleModule;
		this.handleType = operateTypeId == null ? "" : operateTypeId;
		// A missing user id is recorded as "unknown".
		this.userName = userId == null ? "unknown" : userId;
		// A missing host falls back to the raw ip before ip itself is normalized, so when both are
		// null hostName stays null while userIp becomes empty.
		this.hostName = host == null ? ip : host;
		this.userIp = ip == null ? "" : ip;
		// Stamped with the current time in milliseconds since the epoch at construction.
		this.handleTime = System.currentTimeMillis();
		this.handleDepict = description == null ? "" : description;
		this.handleLevel = level;
		
		// The guard skips building the string when info logging is disabled.
		if(logger.isInfoEnabled()){
			logger.info(this.toString());
		}
	}
	/**
	 * 构造函数
	 * */
	public Log(String userId, String host, String ip, String handleModule, String operateTypeId, 
			String description, int level, long operateTime){
		this.handleModule = handleModule;
		this.handleType = operateTypeId == null ? "" : operateTypeId;
		this.userName = userId == null ? "unknown" : userId;
		this.hostName = host == null ? ip : host;
		this.userIp = ip == null ? "" : ip;
		// The caller's timestamp is used as is, with no range check.
		this.handleTime = operateTime;
		this.handleDepict = description == null ? "" : description;
		this.handleLevel = level;
		
		// Logged with the caller's time rather than the current one.
		if(logger.isInfoEnabled()){
			logger.info(this.toString());
		}
	}
	/**
	 * 获取处理模块
	 * */
	public String getHandleModule() {
		return handleModule;
	}
	/**
	 * 设置处理模块
	 * */
	public void setHandleModule(String handleModule) {
		this.handleModule = handleModule;
	}
	/**
	 * 获取处理类型
	 * */
	public String getHandleType() {
		return handleType;
	}
	/**
	 * 设置处理类型
	 * */
	public void setHandleType(String handleType) {
		this.handleType = handleType;
	}
	/**
	 * 得到处理用户
	 * */
	public String getUserName() {
		return userName;
	}
	/**
	 * 设置处理用户
	 * */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * 得到主机名
	 * */
	public String getHostName() {
		return hostName;
	}
	/**
	 * 设置主机名
	 * */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	/**
	 * 得到处理用户的ip
	 * */
	public String getUserIp() {
		return userIp;
	}
	/**
	 * 设置处理用户的ip
	 * */
	public void setUserIp(String userIp) {
		this.userIp = userIp;
	}
	/**
	 * 获取处理时间
	 * */
	public long getHandleTime() {
		return handleTime;
	}
	/**
	 * 设置处理时间
	 * */
	public void setHandleTime(long handleTime) {
		this.handleTime = handleTime;
	}
	/**
	 * 获取日志信息
	 * */
	public String getHandleDepict() {
		return handleDepict;
	}
	/**
	 * 设置日志信息
	 * */
	public void setHandleDepict(String handleDepict) {
		this.handleDepict = handleDepict;
	}
	/**
	 * 获取日志等级
	 * */
	public int getHandleLevel() {
		return handleLevel;
	}
	/**
	 * 设置日志等级
	 * */
	public void setHandleLevel(int handleLevel) {
		this.handleLevel = handleLevel;
	}
	
	/**
	 * This exact text is what the constructors send to the logger.
	 */
	public String toString(){
		return "Log [handleModule=" + handleModule + ", handleType=" + handleType + 
	", userName=" + userName + ", hostName=" + hostName + ", userIp=" + userIp + ", handleTime=" + handleTime +
	", handleDepict=" + handleDepict + ", handleLevel=" + handleLevel + "]";
	}
}
