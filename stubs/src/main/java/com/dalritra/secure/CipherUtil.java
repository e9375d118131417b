/*
 * Stand-in for the maker's security library (com.dalritra.secure, not part of this project): the
 * cipher the portal single sign-on shares with the portal. encode and decode are a working
 * symmetric pair (DES with this stand-in's own key, Base64 text); the real product's algorithm and
 * key are not known here.
 */
package com.dalritra.secure;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

	private static final byte[] KEY = "stand-in".getBytes();

	private byte[] crypt(int mode, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "DES"));
		return cipher.doFinal(data);
	}

	public String encode(String text) {
		try {
			return Base64.getEncoder().encodeToString(crypt(Cipher.ENCRYPT_MODE, text.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public String decode(String text) {
		try {
			return new String(crypt(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(text)), "UTF-8");
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
