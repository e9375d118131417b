/*
 * Records one online-user sample: a statistics record id and time, plus the user's IP, account and
 * login time, with both times held as long values. Fields are filled through the constructor or
 * setters, and toString joins four of them with commas.
 */
package com.dalritra.pasm.app.log.value;

import java.io.Serializable;

/**
 * 功能描述：在线用户
 */
public class OnlineUser implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 描述：记录id
	 */
	private String statisticsID;
	/**
	 * 描述：记录时间
	 */
	private long statisticsTime;
	/**
	 * 描述：用户IP地址
	 */
	private String userIP;
	/**
	 * 描述：用户登录帐号
	 */
	private String account;
	/**
	 * 描述：用户登录时间
	 */
	private long loginDate = 0;

	public long getLoginDate() {
		return loginDate;
	}

	public void setLoginDate(long loginDate) {
		this.loginDate = loginDate;
	}

	public void setStatisticsID(String statisticsID) {
		this.statisticsID = statisticsID;
	}

	public OnlineUser() {
	}

	/**
	 * Parameter order differs from field order: the two long times come before userIP and account,
	 * so statisticsTime and loginDate are easy to swap at call sites.
	 */
	public OnlineUser(String statisticsID, long statisticsTime,
			long loginDate, String userIP, String account) {
		this.statisticsID = statisticsID;
		this.statisticsTime = statisticsTime;
		this.userIP = userIP;
		this.account = account;
		this.loginDate = loginDate;
	}

	/**
	 * loginDate is not included in this line.
	 */
	public String toString() {
		return statisticsID + "," + statisticsTime + "," + userIP + ","
				+ account;
	}

	public String getStatisticsID() {
		return statisticsID;
	}

	public long getStatisticsTime() {
		return statisticsTime;
	}

	public void setStatisticsTime(long statisticsTime) {
		this.statisticsTime = statisticsTime;
	}

	public String getUserIP() {
		return userIP;
	}

	public void setUserIP(String userIP) {
		this.userIP = userIP;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

}
