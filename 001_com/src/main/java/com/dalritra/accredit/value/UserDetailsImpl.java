/*
 * Holds one logged-in user's details for the UserDetails interface. The constructor fixes
 * username, password, realname, the four account flags, authorities and userStyle, which have no
 * setters; timezoneId, locale and ipAddress start null and are filled in later through their
 * setters.
 */
package com.dalritra.accredit.value;

import java.util.Collection;

import org.springframework.security.core.GrantedAuthority;

/**
 * 安全平台扩展接口 UserDetails 的实现: 登录用户的信息.
 */
public class UserDetailsImpl implements UserDetails {

	private static final long serialVersionUID = -657979577302177330L;

	private String username;

	private String password;

	// 登录用户的真实名称
	private String realname;

	private boolean enabled;

	private boolean accountNonExpired;

	private boolean credentialsNonExpired;

	private boolean accountNonLocked;

	/**
	 * Keeps the collection passed to the constructor, not a copy, so later changes to that
	 * collection show through getAuthorities.
	 */
	private Collection<? extends GrantedAuthority> authorities;

	// 登录用户个性化样式
	private String userStyle;

	private String timezoneId;

	private String locale;

	/**
	 * Null until setIpAddress is called.
	 */
	private String ipAddress;

	/**
	 * All nine arguments are stored as given; a null username, password or authorities is not
	 * rejected here.
	 */
	public UserDetailsImpl(String username, String password, String realname,
			boolean enabled, boolean accountNonExpired,
			boolean credentialsNonExpired, boolean accountNonLocked,
			Collection<? extends GrantedAuthority> authorities, String userStyle) {
		this.username = username;
		this.password = password;
		this.realname = realname;
		this.enabled = enabled;
		this.accountNonExpired = accountNonExpired;
		this.credentialsNonExpired = credentialsNonExpired;
		this.accountNonLocked = accountNonLocked;
		this.authorities = authorities;
		this.userStyle = userStyle;
	}

	public Collection<? extends GrantedAuthority> getAuthorities() {
		return authorities;
	}

	public String getPassword() {
		return password;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * The four flags are returned exactly as passed in; nothing here computes expiry or lock
	 * state.
	 */
	public boolean isAccountNonExpired() {
		return accountNonExpired;
	}

	public boolean isAccountNonLocked() {
		return accountNonLocked;
	}

	public boolean isCredentialsNonExpired() {
		return credentialsNonExpired;
	}

	public boolean isEnabled() {
		return enabled;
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
