package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * @description:审计资源类型的值对象

 * @reason:审计资源类型

 */
public class Audit implements Serializable {

	private static final long serialVersionUID = 4268797999069493084L;

	/**
	 * 审计级别id
	 */
	private String logId = "";

	/**
	 * 审计级别名称
	 */
	private String logName = "";

	/**
	 * 应用id
	 */
	private String super_id = "";

	/**
	 * 应用名称
	 */
	private String super_name = "";

	/**
	 * 日志等级id
	 */
	private String logLevel = "";

	/**
	 * 相应的访问路径id
	 */
	private String orignal_id = "";
	/*
	 * 日志等级的解释
	 */
	
	private String logLevelName = "";


	/**
	 * 返回这个对象
	 */
	public Object clone() {

		// Copies every field except super_id and super_name, which stay "" in the copy.
		Audit audit = new Audit();
		audit.setLogId(logId);
		audit.setLogName(logName);
		audit.setLogLevel(logLevel);
		audit.setLogLevelName(logLevelName);
		audit.setOrignal_id(orignal_id);
		return audit;
	}

	public Audit() {

	}

	/**
	 * Only logId is set; every other field keeps its "" default.
	 */
	public Audit(String log_Id) {
		logId = log_Id;
	}

	/**
	 * The third argument is stored as logLevel and the fourth as logLevelName. Callers pass the
	 * level code third.
	 */
	public Audit(String log_id, String log_name, String log_level_name,
			String log_level, String orignal_id) {
		this.logId = log_id;
		this.logName = log_name;
		this.logLevel = log_level_name;
		this.logLevelName = log_level;
		this.orignal_id = orignal_id;
	}

	/**
	 * @return Returns the logId.
	 */
	public String getLogId() {
		return logId;
	}

	/**
	 * @param logId
	 *            The logId to set.
	 */
	public void setLogId(String logId) {
		this.logId = logId;
	}

	/**
	 * @return Returns the logName.
	 */
	public String getLogName() {
		return logName;
	}

	/**
	 * @param logName
	 *            The logName to set.
	 */
	public void setLogName(String logName) {
		this.logName = logName;
	}

	/**
	 * @return Returns the logLevel.
	 */
	public String getLogLevel() {
		return logLevel;
	}

	/**
	 * @param logLevel
	 *            The logLevel to set.
	 */
	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

	/**
	 * @return the orignal_id
	 */
	public String getOrignal_id() {
		return orignal_id;
	}

	/**
	 * @param orignal_id
	 *            the orignal_id to set
	 */
	public void setOrignal_id(String orignal_id) {
		this.orignal_id = orignal_id;
	}


	/**
	 * @return the logLevelName
	 */
	public String getLogLevelName() {
		// logLevel must be non-null. Codes "0" to "4" overwrite logLevelName with a fixed label.
		// Any other code returns whatever name was stored earlier.
		if(logLevel.equals("0"))
			logLevelName = "正常";
		if(logLevel.equals("1"))
			logLevelName = "一般";
		if(logLevel.equals("2"))
			logLevelName = "关注";
		if(logLevel.equals("3"))
			logLevelName = "重要";
		if(logLevel.equals("4"))
			logLevelName = "严重";
		return logLevelName;
	}

	/**
	 * @param logLevelName the logLevelName to set
	 */
	public void setLogLevelName(String logLevelName) {
		this.logLevelName = logLevelName;
	}

	/**
	 * @return the super_id
	 */
	public String getSuper_id() {
		return super_id;
	}

	/**
	 * @param super_id
	 *            the super_id to set
	 */
	public void setSuper_id(String super_id) {
		this.super_id = super_id;
	}

	/**
	 * @return the super_name
	 */
	public String getSuper_name() {
		return super_name;
	}

	/**
	 * @param super_name
	 *            the super_name to set
	 */
	public void setSuper_name(String super_name) {
		this.super_name = super_name;
	}

}
