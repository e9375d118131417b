package com.dalritra.accredit.api.ws.utils;

import com.dalritra.accredit.common.token.util.cipher.DES;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import org.apache.log4j.Logger;

/**
 * DES encryption of the web service passwords. The DES key is the first 8 bytes of the MD5 digest
 * of the seed; the cipher text travels Base64-encoded.
 */
public class EncryptUtil {

	private static final Logger logger = Logger.getLogger(EncryptUtil.class);

	private static DES des(String seed) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(seed.getBytes("UTF-8"));
		return new DES(Arrays.copyOf(digest, 8));
	}

	/**
	 * @return the Base64 cipher text of str, null when it can't be encrypted
	 */
	public static String DESEncrypt(String str, String seed) {
		try {
			return Base64.getEncoder().encodeToString(des(seed).encrypt(str.getBytes("UTF-8")));
		} catch (Exception e) {
			logger.error("DES encrypt failed", e);
			return null;
		}
	}

	/**
	 * @return the plain text of the Base64 cipher text str, null when it can't be decrypted
	 */
	public static String DESDencrypted(String str, String seed) {
		try {
			return new String(des(seed).decrypt(Base64.getDecoder().decode(str)), "UTF-8");
		} catch (Exception e) {
			logger.error("DES decrypt failed", e);
			return null;
		}
	}
}
