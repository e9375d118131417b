/*
 * Holds one operation-log record (module, operation type, user, host, IP, time in milliseconds,
 * description and level) as a serializable bean. compareTo orders records by operateTime alone, so
 * sorting a collection of them puts the earliest operation first. toString renders a comma-joined
 * line whose time is formatted by Time.getyyyyMMddHHmmByMill.
 */
package com.dalritra.pasm.log.value;

import com.dalritra.accredit.util.Time;

import java.io.Serializable;

/**
 * 日志实体
 */
public class LogEntity implements Serializable,Comparable{
	private static final long serialVersionUID = 1L;
	/** 日志id */
	String id = "";
	/** 操作模块 */
	String handleModule;
	/** 操作类型 */
	String operateType;
	/** 操作人 */
	String userId;
	/** 主机名称 */
	String host;
	/** IP地址 */
	String ip;
	/** 操作时间 */
	long operateTime;
	/** 操作描述 */
	String description;
	/**日志级别*/
	int handleLevel;

	public LogEntity() {
	}

	/**
	 * Leaves id at its initial value and handleLevel at 0, so callers set those through the
	 * setters.
	 */
	public LogEntity(String handleModule,String operateType,String userId,String host,String ip,long operateTime,String description) {
		this.handleModule = handleModule;
		this.operateType = operateType;
		this.userId = userId;
		this.host = host;
		this.ip = ip;
		this.operateTime = operateTime;
		this.description = description;
	}
	
	public String toString(){
		// Leaves out handleModule, id and handleLevel, and a null field prints as the text null.
		return this.operateType + "," + this.userId + "," + this.host + "," + this.ip + "," + Time.getyyyyMMddHHmmByMill(this.operateTime) + "," + this.description;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public long getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(long operateTime) {
		this.operateTime = operateTime;
	}

	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Casts the argument, so passing anything other than a LogEntity throws ClassCastException.
	 * Only the sign of the long difference is returned, so the value is never narrowed to int:
	 * times 5000 and 2000 give a difference of 3000, which returns 1.
	 */
	public int compareTo(Object o) {
		LogEntity logEntity = (LogEntity)o;
		long dif = this.operateTime - logEntity.getOperateTime();
		if(dif<0){
			return -1;
		}
		if(dif==0){
			return 0;
		}
		return 1;
	}

	public String getHandleModule() {
		return handleModule;
	}

	public void setHandleModule(String handleModule) {
		this.handleModule = handleModule;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getHandleLevel() {
		return handleLevel;
	}

	public void setHandleLevel(int handleLevel) {
		this.handleLevel = handleLevel;
	}
	

}
