/*
 * Token carried as Base64 of DES-encrypted bytes. Byte 0 holds 1, bytes 1–2 hold the year with the
 * high byte first, and bytes 3–7 hold month (zero-based, as Calendar keeps it), day, hour, minute
 * and second. Bytes 8–23 hold the 16-byte password digest, and the UTF-8 user name starts at byte
 * 24. One constructor takes the fields for encodeToken to pack, while the other parses a token
 * string through decodeToken. Both directions share one static cipher built in the static block,
 * and because milliseconds are dropped the expiry only survives to the second.
 */
package com.dalritra.accredit.common.token;

import com.dalritra.accredit.common.token.util.ByteUtil;
import com.dalritra.accredit.common.token.util.cipher.DES;
import com.dalritra.accredit.common.token.util.cipher.MD5;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Calendar;
import java.util.Date;

public class DESForCToken extends AbstractToken {
	private static final long serialVersionUID = 264644618326533102L;

	// placeholder key
	private static final byte[] key = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 };

	private static DES des;

	static {
		try {
			des = new DES(key);
		} catch (GeneralSecurityException e) {
			System.err.println("can't init DES");
			e.printStackTrace();
		}
	}

	public DESForCToken(String user, String passwordMD5, Date date) {
		if (user == null || passwordMD5 == null || date == null) {
			throw new IllegalArgumentException();
		}
		this.user = user;
		this.passwordMD5 = passwordMD5;
		this.expireTime = date.getTime();
	}

	public DESForCToken(String token) throws BadTokenException {
		this.token = token;
		decodeToken(token);
	}

	private void decodeToken(String token) throws BadTokenException {
		try {
			byte[] basic64Bytes = base64.decode(token);
			if (basic64Bytes == null) {
				throw new BadTokenException(new GeneralSecurityException("token not base64"));
			}
			byte[] plain = des.decrypt(basic64Bytes);
			// 24 bytes is the fixed header plus the digest, so a token with an empty user name is
			// still accepted.
			if (plain.length < 24) {
				throw new BadTokenException(new GeneralSecurityException("token too short"));
			}
			// Masking with 255 stops sign extension: year 2024 is stored as 0x07, 0xE8, and
			// unmasked 0xE8 would read as -24.
			int year = ((plain[1] & 255) << 8) | (plain[2] & 255);
			int month = plain[3];
			int day = plain[4];
			int hour = plain[5];
			int minute = plain[6];
			int second = plain[7];
			// The fields are read in the default time zone, the same one encodeToken took them
			// from.
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, month, day, hour, minute, second);
			calendar.set(Calendar.MILLISECOND, 0); // 毫秒设置成0
			this.expireTime = calendar.getTimeInMillis();
			this.passwordMD5 = ByteUtil.bytesToHex(plain, 8, 16, true);
			this.user = new String(plain, 24, plain.length - 24, "UTF-8");
		} catch (GeneralSecurityException e) {
			throw new BadTokenException(e);
		} catch (UnsupportedEncodingException e) {
			throw new BadTokenException(e);
		}
	}

	protected String encodeToken() {
		try {
			byte[] userBytes = user.getBytes("UTF-8");
			byte[] plain = new byte[24 + userBytes.length];
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(expireTime);
			// Decoding never checks this marker byte.
			plain[0] = 1;
			// 年份拆分为高字节和低字节存放
			plain[1] = (byte) ((calendar.get(Calendar.YEAR) & 65280) >> 8);
			plain[2] = (byte) (calendar.get(Calendar.YEAR) & 255);
			plain[3] = (byte) calendar.get(Calendar.MONTH);
			plain[4] = (byte) calendar.get(Calendar.DAY_OF_MONTH);
			plain[5] = (byte) calendar.get(Calendar.HOUR_OF_DAY);
			plain[6] = (byte) calendar.get(Calendar.MINUTE);
			plain[7] = (byte) calendar.get(Calendar.SECOND);

			// The hex digest is written as bytes from offset 8, filling slots 8–23 for a 16-byte
			// MD5.
			ByteUtil.hexToBytes(passwordMD5, plain, 8);
			System.arraycopy(userBytes, 0, plain, 24, userBytes.length);
			byte[] encryptedBytes = des.encrypt(plain);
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

	public static void main(String[] args) {
		Token t = new DESForCToken("root", new MD5(true).getMD5String("123"), new Date());
		System.out.println(t);
		System.out.println(t.getToken().length());
	}
}
