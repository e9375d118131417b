/*
 * Wraps EncryptUtil's DES routines in an optional Base64 layer that one flag controls. Encryption
 * Base64-encodes the cipher text afterwards, and decryption Base64-decodes the input first. With
 * the same key and flag, each method undoes the other.
 */
package com.dalritra.accredit.api.ws.impl;

import com.dalritra.accredit.api.ws.DecryptProvider;
import com.dalritra.accredit.api.ws.utils.Base64Coder;
import com.dalritra.accredit.api.ws.utils.EncryptUtil;

import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

/**
 * Decryption provider: optionally Base64-decodes the input, then DES-decrypts it.
*/
public class DecryptProviderImpl implements DecryptProvider{

	private static final Logger logger = Logger.getLogger(DecryptProviderImpl.class);
	/**
	 * Defaults to true, so the Base64 layer is on unless a caller switches it off.
	 */
	private boolean base64Coderflag = true;
	
	/**
	 * @return whether the input is Base64-decoded before decryption
	 */
	public boolean isBase64Coderflag() {
		return base64Coderflag;
	}
	
	/**
	 * @param flag whether the input is Base64-decoded before decryption
	 */
	public void setBase64Coderflag(boolean flag) {
		this.base64Coderflag = flag;
	}
	
	public String DESEncrypt(String str, String key) {
		String string = EncryptUtil.DESEncrypt(str, key);
		try {
			if (base64Coderflag)
				string = Base64Coder.encoded(string);
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, the stack trace is printed and the raw cipher text from
			// EncryptUtil is returned.
			e.printStackTrace();
		}
		return string;
	}

	public String DESDecrypted(String str, String key){
		String string = str;
		try {
			if (base64Coderflag)
				string = Base64Coder.decode(str);
		} catch (UnsupportedEncodingException e) {
			// If decoding fails, the undecoded input is passed to EncryptUtil instead.
			e.printStackTrace();
		}
		return EncryptUtil.DESDencrypted(string, key);
	}

	public static void main(String[] args) {
		System.out.println(new DecryptProviderImpl().DESDecrypted("RUFTQk9PWkY5dmM9","sCW/BOJCH4Q="));
	}

}
