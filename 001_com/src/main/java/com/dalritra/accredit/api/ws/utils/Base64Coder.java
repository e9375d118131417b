/*
 * Base64 conversion of strings through their UTF-8 bytes using Bouncy Castle, plus a raw
 * byte-to-char helper and a Base64-encoded SHA-1 digest.
 */
package com.dalritra.accredit.api.ws.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.bouncycastle.util.encoders.Base64;

public class Base64Coder {
	
	public static final String ENCODING = "UTF-8";
	
	public static String encoded(String msg) throws UnsupportedEncodingException {
		String result = "";
		byte[] msgByte = Base64.encode(msg.getBytes(ENCODING));
		result = new String(msgByte, ENCODING);		
		return result;
	}

	public static String decode(String encodeMsg) throws UnsupportedEncodingException{
		String result = "";
		// The decoded bytes are read as UTF-8, so the input must encode UTF-8 text.
		byte[] encodeMsgByte = Base64.decode(encodeMsg.getBytes(ENCODING));
		result = new String(encodeMsgByte,ENCODING);
		return result;
	}
	
	public static String BytesToStr(byte[] bytes) {
	StringBuffer sb = new StringBuffer();
	for (byte temp : bytes) {
	sb.append((char)temp);
	}
	return sb.toString();
	}
	
	public static String toSHA1(String inputStr) {
		String sha1PswStr = "";
		try {
			MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
			// Hashes the bytes in the platform default charset; the 20-byte digest encodes to 28
			// Base64 characters, and "" is returned if SHA-1 is unavailable.
			sha1.update(inputStr.getBytes());		
			sha1PswStr = new String(Base64.encode(sha1.digest()));

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return sha1PswStr;
	}
	
}
