/*
 * Serializable bean carrying eleven String query conditions, from project, module and operate down
 * to ip, desc and level; each setter only assigns, so any field left unset stays null and nothing
 * here links a module to its project.
 */
package com.dalritra.pasm.app.log.bean;

import java.io.Serializable;

/**
 * 功能描述：日志查询条件
 */
public class LogBean implements Serializable {

	/**
	 * Set to 1L; changing it stops older serialized LogBean objects from deserializing.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 系统
	 */
	private String project;
	/**
	 * 模块
	 */
	private String module;
	/**
	 * 操作
	 */
	private String operate;
	/**
	 * 操作类型
	 */
	private String operateType;
	/**
	 * 开始时间
	 */
	private String startTime;
	/**
	 * 结束时间
	 */
	private String endTime;
	/**
	 * 操作帐号
	 */
	private String account;
	/**
	 * 主机名
	 */
	private String host;
	/**
	 * ip地址
	 */
	private String ip;
	/**
	 * 日志描述
	 */
	private String desc;
	/**
	 * 日志级别
	 */
	private String level;

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getOperate() {
		return operate;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public String getOperateType() {
		return operateType;
	}

	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}

	/**
	 * startTime and endTime are kept as Strings; no format or order check happens here, so a
	 * reversed range or unparsable text passes through.
	 */
	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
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

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * level is a plain String rather than a LogLevel object, so nothing is looked up or checked
	 * when it is set.
	 */
	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}
}
