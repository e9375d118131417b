/*
 * Holds the criteria of an operation-audit search as strings and converts them for querying.
 * getOperateType picks the most specific selected category, and the two time getters turn the text
 * bounds into milliseconds, with defaults when a bound is left empty. The "blank" marker counts as
 * no selection.
 */
package com.dalritra.pasm.app.log.value;

import com.dalritra.accredit.util.Time;

import java.io.Serializable;

/**
 * 功能描述：操作审计对象
 */
public class OperAuditFilter implements Serializable {

	private static final long serialVersionUID = 1L;

	private String logSystem; // 日志系统
	private String logModule; // 日志模块
	private String logOperate;// 日志动作
	private String startTime; // 开始时间
	private String endTime; // 结束时间
	private String user; // 用户名
	private String host; // 主机名
	private String IP; 	// ip地址
	private String desc; // 日志描述
	private String operateLevel = "";//防止此字段不传时 出错
	
	/**
	 * Marker value that the category checks treat the same as an empty field.
	 */
	public final static String BLANK = "blank";

	public OperAuditFilter() {
	}

	/**
	 * 描述：获取操作类型,依次取日志动作、日志模块、日志系统中第一个有效值
	 * @return 操作类型,未选择日志系统时返回null
	 */
	public String getOperateType() {
		// With no system chosen nothing else is considered. Otherwise operate beats module beats
		// system: system "S", module "S-M" and operate "blank" return "S-M". Whitespace-only
		// values count as empty, but the marker test uses equals on the untrimmed text.
		if (logSystem == null || logSystem.trim().length() == 0 || logSystem.equals(BLANK))
			return null;
		if (logOperate != null && logOperate.trim().length() > 0 && !logOperate.equals(BLANK))
			return logOperate;
		if (logModule != null && logModule.trim().length() > 0 && !logModule.equals(BLANK))
			return logModule;
		return logSystem;
	}

	public long getStartTimeL() { // 获取开始时间(long型)
		// An empty start falls back to Time.getDateBeginTime() and an empty end to the current
		// time, so a search with no bounds runs from that point up to now; non-empty strings are
		// parsed by Time.getLongTime.
		if (startTime == null || startTime.trim().length() == 0)
			return Time.getLongTime(Time.getDateBeginTime());
		else
			return Time.getLongTime(startTime);
	}

	public long getEndTimeL() { // 获取结束时间(long型)
		if (endTime == null || endTime.trim().length() == 0)
			return System.currentTimeMillis();
		else
			return Time.getLongTime(endTime);
	}

	public String getDesc() {
		return desc;
	}
	
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getHost() {
		return host;
	}
	
	public void setHost(String host) {
		this.host = host;
	}
	
	public String getIP() {
		return IP;
	}

	public void setIP(String ip) {
		IP = ip;
	}

	public String getLogModule() {
		return logModule;
	}

	public void setLogModule(String logModule) {
		this.logModule = logModule;
	}

	public String getLogOperate() {
		return logOperate;
	}

	public void setLogOperate(String logOperate) {
		this.logOperate = logOperate;
	}

	public String getLogSystem() {
		return logSystem;
	}

	public void setLogSystem(String logSystem) {
		this.logSystem = logSystem;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getOperateLevel() {
		return operateLevel;
	}

	public void setOperateLevel(String operateLevel) {
		this.operateLevel = operateLevel;
	}
}
