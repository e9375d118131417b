/*
 * Holds three encrypted configuration values, each decrypted through AESEncode_Decode_Util with
 * the same fixed key at the moment it is set, so the getters return the decrypted text. If
 * decryption throws, the stack trace is printed and the raw argument is stored instead.
 */
package com.dalritra.pasm.util;

import com.dalritra.accredit.util.AESEncode_Decode_Util;

public class DbPassWord {
	private String ciphertext;

	private String cipherpasstext;

	private String mailuserpass;

	public void setCiphertext(String ciphertext) {
		// A null argument returns early and keeps the previous field value rather than clearing
		// it.
		if(ciphertext==null){
			return;
		}else{
			// The fallback in the catch means the field is set whenever the argument is non-null,
			// whether or not decryption succeeded.
			try {
				String key = "AES_KEY_16_BYTES";
				this.ciphertext = AESEncode_Decode_Util.aesDecrypt(ciphertext,
						key);
			} catch (Exception e) {
				e.printStackTrace();
				this.ciphertext = ciphertext;
			}
		}
	}

	public String getCiphertext() {
		return ciphertext;
	}

	public void setCipherpasstext(String cipherpasstext) {
		if(cipherpasstext==null){
			return;
		}else{
			try {
				String key = "AES_KEY_16_BYTES";
				this.cipherpasstext = AESEncode_Decode_Util.aesDecrypt(
						cipherpasstext, key);
			} catch (Exception e) {
				e.printStackTrace();
				this.cipherpasstext = cipherpasstext;
			}
		}
	}

	public String getCipherpasstext() {
		return cipherpasstext;
	}

	public String getMailuserpass() {
		return mailuserpass;
	}

	public void setMailuserpass(String mailuserpass) {
		if(mailuserpass==null){
			return;
		}else{
			try {
				String key = "AES_KEY_16_BYTES";
				this.mailuserpass = AESEncode_Decode_Util.aesDecrypt(mailuserpass, key);
			} catch (Exception e) {
				e.printStackTrace();
				this.mailuserpass = mailuserpass;
			}
		}
	}
	
}
