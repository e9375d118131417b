/*
 * acegi's User holds the username, password, four flags and authorities; only realname and
 * userStyle are set by the constructor here, and timezoneId, locale and ipAddress stay null until
 * their setters run.
 */
package com.dalritra.accredit.value.acegi;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.userdetails.User;

/**
 * acegi 的登录用户信息: 与 {@link com.dalritra.accredit.value.UserDetailsImpl} 相同的扩展字段
 * (真实名称、个性化样式、时区、语言、IP), 权限为 acegi 的 GrantedAuthority[].
 */
public class UserDetailsImpl extends User {

	/**
	 * Fixed so serialized users stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 4717218741407349407L;

	// 登录用户的真实名称
	private String realname;

	// 登录用户个性化样式
	private String userStyle;

	private String timezoneId;

	private String locale;

	private String ipAddress;

	public UserDetailsImpl(String username, String password, String realname,
			boolean enabled, boolean accountNonExpired,
			boolean credentialsNonExpired, boolean accountNonLocked,
			GrantedAuthority[] authorities, String userStyle) {
		// The super call must come first, so any argument checks in acegi's User run before
		// realname and userStyle are assigned.
		super(username, password, enabled, accountNonExpired, credentialsNonExpired, accountNonLocked, authorities);
		this.realname = realname;
		this.userStyle = userStyle;
	}

	public String getRealname() {
		return realname;
	}

	public String getUserStyle() {
		return userStyle;
	}

	public String getTimezoneId() {
		return timezoneId;
	}

	public void setTimezoneId(String timezoneId) {
		this.timezoneId = timezoneId;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

}
