/*
 * Base for token types. It keeps the shared fields (account, expiry time, password digest, IP) and
 * the encoded string, and leaves only encodeToken to subclasses. getToken encodes lazily and
 * caches the result, so a token built from a string returns that same string.
 */
package com.dalritra.accredit.common.token;

import com.dalritra.accredit.common.token.util.URLBase64;

/**
 * Token抽象实现类
 */
public abstract class AbstractToken implements Token {

	private static final long serialVersionUID = 6519111404446696080L;

	/**
	 * BASE64编解码器
	 */
	protected static URLBase64 base64 = new URLBase64();

	/**
	 * 用户账号
	 */
	protected String user;

	/**
	 * 过期时间
	 */
	protected long expireTime;

	/**
	 * 密码MD5摘要
	 */
	protected String passwordMD5;

	/**
	 * token字符串
	 */
	protected String token;
	
	/**
	 * IP地址
	 */
	protected String ip;

	/**
	 * 编码为token字符串
	 * 
	 * @return token字符串
	 */
	protected abstract String encodeToken();

	/**
	 * token是否有效，即是否过期
	 */
	public boolean isValid() {
		// A token whose expiry equals the current millisecond already counts as expired.
		return expireTime - System.currentTimeMillis() > 0;
	}

	/**
	 * 取token字符串
	 */
	public String getToken() {
		if (token == null)
			token = encodeToken();
		return token;
	}

	/**
	 * 取token字符串（对getToken函数的封装）
	 */
	public String toString() {
		return getToken();
	}

	/**
	 * 取过期时间
	 */
	public long getExpireTime() {
		return expireTime;
	}

	/**
	 * 取账号
	 */
	public String getUser() {
		return user;
	}

	/**
	 * 取密码MD5摘要
	 */
	public String getPasswordMD5() {
		return passwordMD5;
	}

	/**
	 * 取IP
	 */
	public String getIp() {
		return ip;
	}
}
