/*
 * Token type that packs expiry, IP, account and password digest into a byte buffer. It
 * Base64-encodes the buffer, passes the text through desPlus.doEncrypt with desKey, and prefixes
 * the TYPE_BARBARISM code. The string constructor keeps the given text as the cached token and
 * reverses each step in decodeToken, turning malformed input into BadTokenException. Both
 * directions share one layout: 8 bytes of expiry at offset 0, 4 bytes of IP at 8, 4 bytes of
 * account length at 12, then the account and the digest as UTF-8.
 */
package com.dalritra.accredit.common.token;

import com.dalritra.accredit.common.token.util.ByteUtil;
import com.dalritra.accredit.common.token.util.IpUtil;
import com.dalritra.accredit.common.token.util.cipher.DESPlus;
import com.dalritra.accredit.common.value.UserToken;

import java.io.UnsupportedEncodingException;
import java.util.Date;

/**
 * 野蛮人Token实现类
 */
public class BarbarismToken extends AbstractToken {

	private static final long serialVersionUID = 2589247283725184494L;

	private static final DESPlus desPlus = new DESPlus();
	private static final String desKey = "DES_KEY_PLACEHOLDER";

	/**
	 * 构造函数
	 * 
	 * @param user
	 *            账号
	 * @param passwordMD5
	 *            原密码MD5摘要
	 * @param expireDate
	 *            过期日期
	 * @param ip
	 *            IP
	 */
	public BarbarismToken(String user, String passwordMD5, Date expireDate,
			String ip) {
		// A missing digest is stored as empty text, so a token can carry an account without one.
		if (passwordMD5 == null) {
			passwordMD5 = "";
		}
		if (user == null || expireDate == null || ip == null) {
			throw new IllegalArgumentException();
		}
		// The IP is checked up front because encodeToken converts it to a 4-byte number.
		if (!IpUtil.isIP(ip)) {
			throw new IllegalArgumentException();
		}
		this.user = user;
		this.passwordMD5 = passwordMD5;
		this.expireTime = expireDate.getTime();
		this.ip = ip;
	}

	/**
	 * 构造函数
	 * 
	 * @param token
	 *            根据token解码工厂方法的输出值构造Token对象
	 * @throws BadTokenException
	 *             无效的token字符串
	 */
	public BarbarismToken(String token) throws BadTokenException {
		this.token = token;
		decodeToken(token);
	}

	/**
	 * 解码token
	 * 
	 * @param token
	 * @throws BadTokenException
	 *             无效的token字符串
	 */
	private void decodeToken(String token) throws BadTokenException {
		try {
			// A token shorter than two characters throws StringIndexOutOfBoundsException here,
			// which the IndexOutOfBoundsException handler turns into BadTokenException.
			String p = token.substring(0, 2);
			if (!TokenType.TYPE_BARBARISM.getPrefix().equals(p))
				throw new BadTokenException(p);// 检查类型前缀是否正确
			byte[] buf = desPlus.doDecrypt(desKey, token.substring(2))
					.getBytes();
			buf = base64.decode(new String(buf));
			// 取出过期日期
			expireTime = ByteUtil.readLong(buf, 0);
			// 取出IP
			ip = IpUtil.getIpFromIntNum(ByteUtil.readInt(buf, 8));
			if ("0.0.0.0".equals(ip))
				ip = null;
			// 取出账号
			int userLength = ByteUtil.readInt(buf, 12);
			// The stored length bounds the account. A negative or too-large length makes the
			// String constructor throw IndexOutOfBoundsException, which is reported as
			// BadTokenException.
			user = new String(buf, 16, userLength, "UTF-8");
			// 取出密码MD5摘要
			passwordMD5 = new String(buf, 16 + userLength, buf.length - 16
					- userLength, "UTF-8");
		} catch (UnsupportedEncodingException e)// 当不支持UTF-8编码字符集时，将抛出该异常（本处应该不会抛出该异常）
		{
			throw new BadTokenException(e);
		} catch (IllegalArgumentException e)// 密文无效，DES解密失败
		{
			throw new BadTokenException(e);
		} catch (IndexOutOfBoundsException e)// token或解密数据长度不足
		{
			throw new BadTokenException(e);
		}
	}

	/**
	 * 编码为token字符串
	 */
	protected String encodeToken() {
		try {
			// The digest is stored as UTF-8 text of any length, taking whatever follows the
			// account. For account root and a 32-character hex digest, the buffer is 16 + 4 + 32 =
			// 52 bytes.
			byte[] userBytes = user.getBytes("UTF-8");
			byte[] passwordMD5Bytes = passwordMD5.getBytes("UTF-8");
			// 16字节头部（过期时间、IP、账号长度）+ 账号 + 密码MD5摘要
			byte[] buf = new byte[16 + userBytes.length
					+ passwordMD5Bytes.length];
			// 将过期时间写入结果数据
			ByteUtil.writeLong(expireTime, buf, 0);
			// 将IP写入结果数据
			String x = ip;
			if (x == null)
				x = "0.0.0.0";
			ByteUtil.writeInt(IpUtil.getIntIpNum(x), buf, 8);
			// 将账号写入结果数据
			ByteUtil.writeInt(userBytes.length, buf, 12);
			System.arraycopy(userBytes, 0, buf, 16, userBytes.length);
			// 将密码MD5摘要写入结果数据
			System.arraycopy(passwordMD5Bytes, 0, buf, 16 + userBytes.length,
					passwordMD5Bytes.length);

			// 对base64编码后的结果数据进行加密
			String encode = desPlus.doEncrypt(desKey, new String(base64
					.encode(buf)));
			return TokenType.TYPE_BARBARISM.getPrefix() + encode;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only when UTF-8 is unsupported. getToken then returns null without caching it,
		// so the next call encodes again.
		return null;
	}

	/**
	 * Manual round-trip check. It builds seven tokens from the same inputs and prints them, then
	 * decodes the first and prints whether account, digest and IP come back equal. The class
	 * created depends on TokenFactory's configured type.
	 */
	public static void main(String[] args) {
		String account = "roosssa_d_saddf!@_#$%_^&*_(){_}:\"?>MM<NN>";
		String password = "%(%^$($%$&%{}{}\\\\\\{\\:\\?>?<::\\\\\\{P\\{";
		String ip = "192.168.10.102";
		Token t = TokenFactory.createToken(account, password, ip);
		Token t1 = TokenFactory.createToken(account, password, ip);
		Token t2 = TokenFactory.createToken(account, password, ip);
		Token t3 = TokenFactory.createToken(account, password, ip);
		Token t4 = TokenFactory.createToken(account, password, ip);
		Token t5 = TokenFactory.createToken(account, password, ip);
		Token t6 = TokenFactory.createToken(account, password, ip);
		String token = t.getToken();
		System.out.println("---0---->" + t.getToken());
		System.out.println("---1---->" + t1.getToken());
		System.out.println("---2---->" + t2.getToken());
		System.out.println("---3---->" + t3.getToken());
		System.out.println("---4---->" + t4.getToken());
		System.out.println("---5---->" + t5.getToken());
		System.out.println("---6---->" + t6.getToken());

		Token parse = TokenFactory.createToken(token);
		UserToken ut = new UserToken();
		ut.setAccount(parse.getUser());
		ut.setBarbarism(parse.getPasswordMD5());
		ut.setLoginIp(parse.getIp());
		ut.setExprieTime(parse.getExpireTime());

		System.err.println("account --->" + account.equals(ut.getAccount()));
		System.err
				.println("barbarism --->" + password.equals(ut.getBarbarism()));
		System.err.println("loginIP --->" + ip.equals(ut.getLoginIp()));
		System.err.println("exprieTime --->" + ut.getExprieTime());
		System.out.println("ut -->" + ut);
	}

}
