/*
 * Acegi password encoder that turns a password and salt into an upper-case hex MD5 digest and
 * compares stored and entered passwords with it. Setting isMD5 to anything other than "true"
 * (after trimming) turns hashing off, and passwords are then stored and compared as plain text.
 */
package com.dalritra.accredit.common.acegi;

import java.security.MessageDigest;

import org.acegisecurity.providers.encoding.MessageDigestPasswordEncoder;
import org.apache.log4j.Logger;

public class Md5PasswordEncoder extends MessageDigestPasswordEncoder {
	private final Logger logger = Logger.getLogger(getClass());

	private String isMD5 = "true";

	public Md5PasswordEncoder() {
		super("MD5");
	}

	public String encodePassword(String rawPass, Object salt) {
		if (logger.isDebugEnabled()) {
			logger.debug("isMD5 --->" + isMD5);
		}
		if (!"true".equals(isMD5.trim())) {
			return rawPass;
		} else {
			// The raw password and salt are combined by the base class merge before hashing;
			// getBytes uses the platform default charset.
			String saltedPass = mergePasswordAndSalt(rawPass, salt, false);
			MessageDigest messageDigest = getMessageDigest();

			byte[] digest = messageDigest.digest(saltedPass.getBytes());
			String ret = byte2hex(digest);
			return ret;
		}
	}

	public boolean isPasswordValid(String encPass, String rawPass, Object salt) {
		// Concatenation turns a null encPass into the text "null", so equals never throws.
		String pass1 = "" + encPass;
		String pass2 = rawPass;
		if ("true".equals(isMD5.trim())) {
			pass2 = encodePassword(rawPass, salt);
		}
		return pass1.equals(pass2);
	}

	/**
	 * Converts the bytes to an upper-case hex string.
	 */
	private String byte2hex(byte[] b) {
		String hs = "";
		String stmp = "";
		for (int n = 0; n < b.length; n++) {
			// Masking with 0xFF turns negative bytes into 0–255. Example: byte -1 gives "ff", and
			// byte 10 gives "a", which is padded to "0a". Both end up upper case.
			stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
			if (stmp.length() == 1)
				hs = hs + "0" + stmp;
			else
				hs = hs + stmp;
		}
		return hs.toUpperCase();
	}

	public String getIsMD5() {
		return isMD5;
	}

	public void setIsMD5(String isMD5) {
		this.isMD5 = isMD5;
	}

	public static void main(String args[]) {
		// Prints the digest of a sample password with no salt.
		String s = new Md5PasswordEncoder().encodePassword("123456", null);
		System.out.println(s);
	}

}
