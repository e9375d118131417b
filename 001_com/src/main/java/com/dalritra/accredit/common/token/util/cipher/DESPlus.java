/*
 * Encrypts and decrypts strings with DES, turning text into UTF-8 bytes and cipher bytes into hex.
 * Each call derives a fresh key from its key string through crypt, so an instance holds no state
 * beyond the default key.
 */
package com.dalritra.accredit.common.token.util.cipher;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import com.dalritra.accredit.common.token.util.ByteUtil;

/**
 * 字符串DES加解密。密钥为任意长度的字符串（取其MD5摘要的前8字节），
 * 密文为十六进制字符串，可直接用在URL上。
 * 密文无效或密钥不符时抛出IllegalArgumentException
 */
public class DESPlus {

	private static final String defaultKey = "DES_KEY_PLACEHOLDER";

	/**
	 * 用默认密钥加密
	 */
	public String doEncrypt(String data) {
		return doEncrypt(defaultKey, data);
	}

	/**
	 * 加密
	 */
	public String doEncrypt(String key, String data) {
		return ByteUtil.bytesToHex(crypt(true, key, toBytes(data)), false);
	}

	/**
	 * 解密
	 */
	public String doDecrypt(String key, String data) {
		try {
			// Decryption needs the key string used to encrypt. A wrong key usually fails the
			// padding check, which crypt rethrows as IllegalArgumentException.
			return new String(crypt(false, key, ByteUtil.hexToBytes(data)), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 依次用三个密钥加密，为空的密钥跳过
	 */
	public String strEnc(String data, String firstKey, String secondKey,
			String thirdKey) {
		byte[] buf = toBytes(data);
		// Keys apply in order first, second, third. Recovering such text means calling doDecrypt
		// with the non-empty keys in reverse order.
		for (String key : new String[] { firstKey, secondKey, thirdKey }) {
			if (key != null && key.length() > 0)
				buf = crypt(true, key, buf);
		}
		return ByteUtil.bytesToHex(buf, false);
	}

	private static byte[] crypt(boolean encrypt, String key, byte[] data) {
		try {
			// The 32-character MD5 hex turns into 16 bytes, and DESKeySpec uses only the first 8
			// of them as the DES key.
			DES des = new DES(ByteUtil.hexToBytes(new MD5().getMD5String(key)));
			return encrypt ? des.encrypt(data) : des.decrypt(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static byte[] toBytes(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
