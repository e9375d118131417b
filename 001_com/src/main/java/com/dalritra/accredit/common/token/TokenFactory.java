/*
 * Creates tokens of the type chosen once at class load from the tokenType system property, matched
 * by enum constant name. It also rebuilds tokens from their strings by trying decoders in turn. An
 * unknown property value is logged and the TYPE_BARBARISM default is kept.
 */
package com.dalritra.accredit.common.token;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Token对象工厂类
 */
public class TokenFactory {
private static Log logger = LogFactory.getLog(TokenFactory.class);
	/**
	 * 创建Token对象，使用的token类型由系统属性tokenType确定
	 */
	private static TokenType type = TokenType.TYPE_BARBARISM;

	static {
		try {
			String t = System.getProperty("tokenType");
			if (t != null)
				type = TokenType.valueOf(t);
		} catch (Throwable e) {
			logger.error("", e);
		}
	}

	/**
	 * 创建Token对象
	 * 
	 * @param user
	 *            账号
	 * @param passwordMD5
	 *            原密码MD5摘要
	 * @param expireDate
	 *            过期日期
	 * @param ip
	 *            IP
	 * @return Token对象
	 */
	public static Token createToken(String user, String passwordMD5,
			Date expireDate, String ip) {
		switch (type) {
		case TYPE_DES_EDE:
			return new DESedeToken(user, passwordMD5, expireDate, ip);
		case TYPE_TRI_DES:
			// The TriDES and DESForC types are built without the IP.
			return new TriDESToken(user, passwordMD5, expireDate);
		case TYPE_DES_FOR_C:
			return new DESForCToken(user, passwordMD5, expireDate);
		case TYPE_BARBARISM:
			return new BarbarismToken(user, passwordMD5, expireDate, ip);
		default:
			throw new IllegalStateException();
		}
	}

	/**
	 * 创建Token对象。过期日期默认为创建日期的第二天
	 * 
	 * @param user
	 *            账号
	 * @param passwordMD5
	 *            原密码MD5摘要
	 * @param ip
	 *            IP
	 * @return Token对象
	 */
	public static Token createToken(String user, String passwordMD5, String ip) {
		// 86400000 ms is 24 × 60 × 60 × 1000, so the token expires 24 hours after creation.
		Date expireTime = new Date(System.currentTimeMillis() + 86400000L);
		return createToken(user, passwordMD5, expireTime, ip);
	}

	/**
	 * 根据token字符串创建Token对象
	 * 
	 * @param token
	 *            编码后的token字符串
	 * @return Token对象
	 * @throws BadTokenException
	 *             无效的token字符串
	 */
	public static Token createToken(String token) {
		if (token == null)
			return null;

		try {
			// A one-character token is compared whole and so matches neither two-character prefix.
			String p = token.length() < 2 ? token : token.substring(0, 2);
			if (TokenType.TYPE_DES_EDE.getPrefix().equals(p)) {
				return new DESedeToken(token);
			}
			if (TokenType.TYPE_BARBARISM.getPrefix().equals(p)) {
				return new BarbarismToken(token);
			} else {
				throw new BadTokenException();
			}
		} catch (BadTokenException e) {
		}

		// Prefix mismatches and decode failures of the two prefixed types both fall through to
		// here. So a DES_EDE- or barbarism-prefixed string that fails to decode is still offered
		// to the TriDES and DESForC decoders.
		try {
			return new TriDESToken(token);
		} catch (BadTokenException e) {
		}
		try {
			return new DESForCToken(token);
		} catch (BadTokenException e) {
		}
		// This method declares no checked exception, so BadTokenException must be unchecked. It is
		// thrown here once every decoder attempt has failed.
		throw new BadTokenException(token);
	}
}
