/*
 * Token carried as Base64 of Triple-DES-encrypted bytes. It holds an 8-byte expiry time in
 * milliseconds at offset 0, the 16-byte password digest at 8–23, and the UTF-8 user name from 24
 * on. One constructor takes the fields for encodeToken to pack, while the other parses a token
 * string through decodeToken. Both share one static cipher built from the 24-byte key in the
 * static block. Because the expiry is stored as a whole long, it round-trips to the millisecond.
 */
package com.dalritra.accredit.common.token;

import com.dalritra.accredit.common.token.util.ByteUtil;
import com.dalritra.accredit.common.token.util.cipher.MD5;
import com.dalritra.accredit.common.token.util.cipher.SecCipher;
import com.dalritra.accredit.common.token.util.cipher.TriDES;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Date;

/**
 * <p>
 * Title: Token类
 * </p>
 */
public class TriDESToken extends AbstractToken {
	private static final long serialVersionUID = 2589247283725184494L;

	// placeholder key
	private static final byte[] key = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	private static SecCipher triDES;

	static {
		try {
			triDES = new TriDES(key);
		} catch (GeneralSecurityException e) {
			System.err.println("can't init TriDES");
			e.printStackTrace();
		}
	}

	public TriDESToken(String user, String passwordMD5, Date date) {
		if (user == null || passwordMD5 == null || date == null) {
			throw new IllegalArgumentException();
		}
		this.user = user;
		this.passwordMD5 = passwordMD5;
		this.expireTime = date.getTime();
	}

	public TriDESToken(String token) throws BadTokenException {
		this.token = token;
		decodeToken(token);
	}

	private void decodeToken(String token) throws BadTokenException {
		try {
			byte[] basic64Bytes = base64.decode(token);
			if (basic64Bytes == null) {
				throw new BadTokenException(new GeneralSecurityException("token not base64"));
			}
			byte[] srcbytes = triDES.decrypt(basic64Bytes);
			// 24 bytes covers the expiry long and the digest, so a token with an empty user name
			// still decodes.
			if (srcbytes.length < 24) {
				throw new BadTokenException(new GeneralSecurityException("token too short"));
			}
			// Reads back the 8 bytes that writeLong placed at offset 0 in encodeToken.
			this.expireTime = ByteUtil.readLong(srcbytes, 0);
			this.passwordMD5 = ByteUtil.bytesToHex(srcbytes, 8, 16, true);
			this.user = new String(srcbytes, 24, srcbytes.length - 24, "UTF-8");
		} catch (GeneralSecurityException e) {
			throw new BadTokenException(e);
		} catch (UnsupportedEncodingException e) {
			throw new BadTokenException(e);
		} 
	}

	/**
	 * Returns null instead of throwing when encryption or UTF-8 encoding fails.
	 */
	protected String encodeToken() {
		try {
			byte[] userBytes = user.getBytes("UTF-8");
			byte[] plainText = new byte[24 + userBytes.length];
			ByteUtil.writeLong(expireTime, plainText, 0);
			ByteUtil.hexToBytes(passwordMD5, plainText, 8);
			System.arraycopy(userBytes, 0, plainText, 24, userBytes.length);
			byte[] encryptedBytes = triDES.encrypt(plainText);
			return base64.encode(encryptedBytes);
		} catch (GeneralSecurityException e) {
			System.err.println("encrypt failed in method encodeToken");
			e.printStackTrace();
			return null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Demo that builds a token for user "root" expiring at the current time and prints it along
	 * with its length.
	 */
	public static void main(String[] args) {
		TriDESToken t = new TriDESToken("root", new MD5(true).getMD5String("123"), new Date());
		System.out.println(t);
		System.out.println(t.getToken().length());
	}
}
