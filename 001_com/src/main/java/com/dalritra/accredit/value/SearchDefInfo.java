/*
 * Serializable bean of seven String fields describing one saved query; the setters only assign, so
 * nothing here parses the times or checks that the start comes before the end.
 */
package com.dalritra.accredit.value;

import java.io.Serializable;

/**
 * 日志引擎中保存的自定义查询的显示信息
 */
public class SearchDefInfo implements Serializable {

	private static final long serialVersionUID = -8775306978556697645L;

	// 查询名称
	private String queryName;

	// 日志类型
	private String logType;

	// 开始时间
	private String startTime;

	// 结束时间
	private String endTime;

	// 最近天数
	private String activeTime;

	// 设备(日志所有者)
	private String device;

	// 强制条件
	private String fixWord;

	public String getQueryName() {
		return queryName;
	}

	public void setQueryName(String queryName) {
		this.queryName = queryName;
	}

	public String getLogType() {
		return logType;
	}

	public void setLogType(String logType) {
		this.logType = logType;
	}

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

	/**
	 * activeTime is a String like the other fields; turning it into a number, and choosing between
	 * it and the start and end times, is left to whoever reads the object.
	 */
	public String getActiveTime() {
		return activeTime;
	}

	public void setActiveTime(String activeTime) {
		this.activeTime = activeTime;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getFixWord() {
		return fixWord;
	}

	public void setFixWord(String fixWord) {
		this.fixWord = fixWord;
	}

}
