/*
 * Encrypts and decrypts UTF-8 strings with AES; each call gets a new Cipher from getCipher, so
 * calls share no state.
 */
package com.dalritra.accredit.util;

import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具。密钥为任意长度的字符串（取其MD5摘要作为128位密钥），
 * 密文为Base64字符串
 */
public class AESEncode_Decode_Util {

	/**
	 * AES加密
	 * 
	 * @param content
	 *            明文
	 * @param encryptKey
	 *            密钥
	 * @return Base64编码的密文
	 */
	public static String aesEncrypt(String content, String encryptKey) throws Exception {
		// PKCS5 padding rounds up to 16-byte blocks: 5 bytes of text give 16 bytes, which Base64
		// turns into 24 characters; 16 bytes of text gain a full pad block, giving 32 bytes.
		byte[] encrypted = getCipher(Cipher.ENCRYPT_MODE, encryptKey).doFinal(content.getBytes("UTF-8"));
		return Base64.getEncoder().encodeToString(encrypted);
	}

	/**
	 * AES解密
	 * 
	 * @param encryptStr
	 *            Base64编码的密文
	 * @param decryptKey
	 *            密钥
	 * @return 明文
	 */
	public static String aesDecrypt(String encryptStr, String decryptKey) throws Exception {
		// Input that is not Base64 makes the decoder throw IllegalArgumentException before any
		// decryption.
		byte[] decrypted = getCipher(Cipher.DECRYPT_MODE, decryptKey).doFinal(Base64.getDecoder().decode(encryptStr));
		return new String(decrypted, "UTF-8");
	}

	private static Cipher getCipher(int mode, String key) throws Exception {
		byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
		return cipher;
	}
}
