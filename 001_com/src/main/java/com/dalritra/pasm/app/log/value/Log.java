/*
 * Serializable bean for one log entry: userId, host, ip, operateType and a map of extra values
 * keyed by Integer.
 */
package com.dalritra.pasm.app.log.value;

import java.io.Serializable;
import java.util.Map;

/**
 * 功能描述：一条操作日志的通用信息
 */
public class Log implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 描述：操作帐号
	 */
	private String userId;
	/**
	 * 描述：主机名
	 */
	private String host;
	/**
	 * 描述：主机ip
	 */
	private String ip;
	/**
	 * 描述：操作类型，取自日志定义文件
	 */
	private String operateType;
	/**
	 * 描述：附加信息
	 */
	private Map<Integer, String> map;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	public Map<Integer, String> getMap() {
		return map;
	}

	/**
	 * Keeps the given map itself, not a copy, so entries added later through either reference show
	 * in both; the field starts null, so callers must check before reading getMap().
	 */
	public void setMap(Map<Integer, String> map) {
		this.map = map;
	}
}
