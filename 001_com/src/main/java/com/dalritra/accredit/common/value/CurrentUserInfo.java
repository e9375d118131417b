/*
 * Carries the signed-in user's account, login IP, style, locale and time zone as plain strings.
 * Nothing here parses or checks them, so locale and timeZoneId stay text until a caller converts
 * them.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 当前登录用户信息
 */
public class CurrentUserInfo implements Serializable {

	private static final long serialVersionUID = 2382606592510008393L;

	// 用户帐号
	private String account;

	// 登录IP地址
	private String ip;

	// 风格
	private String style;

	// 语言环境
	private String locale;

	// 时区ID
	private String timeZoneId;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getLocale() {
		return locale;
	}

	/**
	 * Stored unchecked: any string, null included, is accepted.
	 */
	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getTimeZoneId() {
		return timeZoneId;
	}

	public void setTimeZoneId(String timeZoneId) {
		this.timeZoneId = timeZoneId;
	}

}
