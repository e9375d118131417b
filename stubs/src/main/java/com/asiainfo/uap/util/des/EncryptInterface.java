/*
 * Stand-in for the 4A platform's client library (com.asiainfo.uap, not served by any registry): the
 * DES encryption of the passwords the 4A platform sends. desEncryptData and desUnEncryptData are a
 * working symmetric pair (DES with this stand-in's own key, Base64 text); the real library's key is
 * not known here.
 */
package com.asiainfo.uap.util.des;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptInterface {

	private static final byte[] KEY = "4a-stand".getBytes();

	private static byte[] crypt(int mode, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "DES"));
		return cipher.doFinal(data);
	}

	public static String desEncryptData(String data) {
		try {
			return Base64.getEncoder().encodeToString(crypt(Cipher.ENCRYPT_MODE, data.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String desUnEncryptData(String data) {
		try {
			return new String(crypt(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(data)), "UTF-8");
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
