/*
 * Token type that writes expiry, password digest, IP and account into a fixed binary layout. It
 * encrypts the layout with the shared triDES cipher, Base64-encodes the result and prefixes the
 * TYPE_DES_EDE code. The string constructor keeps the text as the cached token and undoes these
 * steps in decodeToken. The layout is 8 bytes of expiry at offset 0, 16 bytes of digest at 8, 4
 * bytes of IP at 24, and the UTF-8 account from 28 to the end, so no length field is needed.
 */
package com.dalritra.accredit.common.token;

import com.dalritra.accredit.common.token.util.ByteUtil;
import com.dalritra.accredit.common.token.util.IpUtil;
import com.dalritra.accredit.common.token.util.cipher.MD5;
import com.dalritra.accredit.common.token.util.cipher.SecCipher;
import com.dalritra.accredit.common.token.util.cipher.TriDES;
import com.dalritra.accredit.common.value.UserToken;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Date;

/**
 * 3DES加密算法Token实现类
 */
public class DESedeToken extends AbstractToken {

	private static final long serialVersionUID = 2589247283725184494L;

	// 占位密钥（24字节），使用时替换为实际密钥
	private final static byte[] key = new byte[24];

	/**
	 * Built once when the class loads. If construction fails, only a message is printed and the
	 * field stays null.
	 */
	private static SecCipher triDES;

	static {
		try {
			triDES = new TriDES(key);
		} catch (GeneralSecurityException e) {
			System.err.println("can't init TriDES");
			e.printStackTrace();
		}
	}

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
	public DESedeToken(String user, String passwordMD5, Date expireDate,
			String ip) {
		// Unlike the barbarism type, a null digest is refused here, since the digest must fill its
		// 16-byte slot.
		if (user == null || passwordMD5 == null || expireDate == null
				|| ip == null) {
			throw new IllegalArgumentException();
		}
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
	public DESedeToken(String token) throws BadTokenException {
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
			// Explicit length and null checks guard every offset below, because
			// IndexOutOfBoundsException is not caught in this method.
			if (token.length() < 2)
				throw new BadTokenException(token);
			String p = token.substring(0, 2);
			if (!TokenType.TYPE_DES_EDE.getPrefix().equals(p))
				throw new BadTokenException(p);// 检查类型前缀是否正确
			byte[] buf = base64.decode(token.substring(2));
			if (buf == null)
				throw new BadTokenException(token);
			buf = triDES.decrypt(buf);
			// 28 bytes is the fixed header, so anything shorter cannot hold expiry, digest and IP.
			// The digest is read back from those 16 bytes as hex text.
			if (buf.length < 28)
				throw new BadTokenException(token);
			// 取出过期日期
			expireTime = ByteUtil.readLong(buf, 0);
			// 取出密码MD5摘要
			passwordMD5 = ByteUtil.bytesToHex(buf, 8, 16, true);
			// 取出IP
			ip = IpUtil.getIpFromIntNum(ByteUtil.readInt(buf, 24));
			if ("0.0.0.0".equals(ip))
				ip = null;
			// 取出账号
			user = new String(buf, 28, buf.length - 28, "UTF-8");
		} catch (GeneralSecurityException e)// 当没有指定名字的加密算法（DESede）时，将抛出该异常（本处应该不会抛出该异常）
		{
			throw new BadTokenException(e);
		} catch (UnsupportedEncodingException e)// 当不支持UTF-8编码字符集时，将抛出该异常（本处应该不会抛出该异常）
		{
			throw new BadTokenException(e);
		}
	}

	/**
	 * 编码为token字符串
	 */
	protected String encodeToken() {
		try {
			// For account root, the plain buffer is 28 + 4 = 32 bytes before encryption.
			byte[] userBytes = user.getBytes("UTF-8");
			// 28字节头部（过期时间、密码MD5摘要、IP）+ 账号
			byte[] buf = new byte[28 + userBytes.length];
			// 将过期时间写入结果数据
			ByteUtil.writeLong(expireTime, buf, 0);
			// 将密码MD5摘要写入结果数据
			ByteUtil.hexToBytes(passwordMD5, buf, 8);

			// 将IP写入结果数据
			String x = ip;
			if (x == null)
				x = "0.0.0.0";
			ByteUtil.writeInt(IpUtil.getIntIpNum(x), buf, 24);
			// 将账号写入结果数据
			System.arraycopy(userBytes, 0, buf, 28, userBytes.length);

			buf = triDES.encrypt(buf);
			// 对结果数据进行base64编码，并返回编码后的结果字符串
			return TokenType.TYPE_DES_EDE.getPrefix() + base64.encode(buf);
		} catch (GeneralSecurityException e)
		{
			System.err.println("encrypt failed in method encodeToken");
			e.printStackTrace();
		} catch (UnsupportedEncodingException e)// 当不支持UTF-8编码字符集时，将抛出该异常（本处应该不会抛出该异常）
		{
			// never happen
			e.printStackTrace();
		}
		// Reached only after an encryption or encoding failure. getToken then returns null and
		// encodes again on its next call.
		return null;
	}

	/**
	 * Manual round trip: creates a token for account root with the MD5 of 123, prints it, then
	 * parses it back through TokenFactory and prints the recovered fields.
	 */
	public static void main(String[] args) {
		Token t = TokenFactory.createToken("root", new MD5().getMD5String("123"), "192.168.0.12");
		String token = t.getToken();
		System.out.println("------->"+token);
		Token parse = TokenFactory.createToken(token);
		UserToken ut = new UserToken();
		ut.setAccount(parse.getUser());
		ut.setBarbarism(parse.getPasswordMD5());
		ut.setLoginIp(parse.getIp());
		ut.setExprieTime(parse.getExpireTime());
		System.out.println("ut -->"+ut);
	}
}
