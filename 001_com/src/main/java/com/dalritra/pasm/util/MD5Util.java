/*
 * Computes uppercase hex MD5 digests and checks a plaintext password against a salted hash. verify
 * splits the stored value into salt and digest, then recomputes MD5 over the password plus the
 * salt.
 */
package com.dalritra.pasm.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具类。MD5摘要为32位大写十六进制，与Md5PasswordEncoder一致；
 * 加盐密文为48位：16位盐在前，其后为MD5(明文+盐)
 */
public class MD5Util {

	private static final int SALT_LENGTH = 16;

	/**
	 * 明文的MD5摘要(UTF-8)，32位大写十六进制
	 * 
	 * @param value 明文
	 * @return String
	 */
	public static String MD5(String value) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(value.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (int i = 0; i < digest.length; i++) {
				// Masking with 0xFF turns a negative byte such as -1 into 255 ("ff"). A byte below
				// 16, such as 0x0A, gives the single digit "a", which gets a leading zero so every
				// byte takes exactly two characters.
				String hex = Integer.toHexString(digest[i] & 0xFF);
				if (hex.length() == 1) {
					sb.append('0');
				}
				sb.append(hex);
			}
			return sb.toString().toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			// Every standard JVM must provide MD5 and UTF-8, so these checked exceptions are
			// rethrown unchecked.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 校验明文与48位加盐密文是否相符
	 * 
	 * @param password 明文
	 * @param saltedPassword 48位加盐密文
	 * @return boolean
	 */
	public static boolean verify(String password, String saltedPassword) {
		// A stored value shorter than 16 characters makes substring throw. The comparison ignores
		// case, so a stored digest in lowercase still matches.
		String salt = saltedPassword.substring(0, SALT_LENGTH);
		return MD5(password + salt).equalsIgnoreCase(saltedPassword.substring(SALT_LENGTH));
	}
}
