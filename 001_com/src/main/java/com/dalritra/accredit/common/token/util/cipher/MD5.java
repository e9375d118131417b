/*
 * Computes MD5 digests of UTF-8 strings as hex text, in lower or upper case as chosen at
 * construction.
 */
package com.dalritra.accredit.common.token.util.cipher;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.dalritra.accredit.common.token.util.ByteUtil;

/**
 * MD5摘要，结果为32位十六进制字符串
 */
public class MD5 {

	/**
	 * 是否输出大写字母
	 */
	private boolean upperCase;

	/**
	 * Defaults to lower case, which is the form DESPlus feeds to hexToBytes.
	 */
	public MD5() {
		this(false);
	}

	public MD5(boolean upperCase) {
		this.upperCase = upperCase;
	}

	/**
	 * 取字符串（UTF-8编码）的MD5摘要
	 */
	public String getMD5String(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			return ByteUtil.bytesToHex(digest, upperCase);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide both MD5 and UTF-8, so these branches are not
			// expected to run.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
