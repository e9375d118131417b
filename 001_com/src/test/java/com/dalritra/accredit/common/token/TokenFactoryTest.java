/*
 * Checks login tokens both ways: TokenFactory builds a token from account, password hash and IPv4
 * address, LoginUtil reads it as the ticket parameter, and the string is parsed back. The cipher
 * depends on the tokenType system property, which is read when the class loads. For that reason
 * createWithType loads a separate copy of TokenFactory in its own class loader while the property
 * is set. The default factory must then recognise each token type from the string alone.
 */
package com.dalritra.accredit.common.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalritra.accredit.common.token.util.cipher.MD5;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Date;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * Login tokens: created the way the login service does (account, empty password, IPv4 address),
 * handed back as the ticket parameter and parsed again.
 */
public class TokenFactoryTest {

	private static final String ACCOUNT = "张三";

	private static final String IP = "10.1.2.3";

	/**
	 * The hash is computed once and compared with what each parsed token reports.
	 */
	private static final String PASSWORD_MD5 = new MD5(true).getMD5String("secret");

	/**
	 * Token string made by a TokenFactory loaded afresh while the tokenType system property is set.
	 */
	private static String createWithType(String type) throws Exception {
		// The class loader has a null parent over the same classpath entries, so TokenFactory and
		// its static state are initialised anew instead of reusing the class already loaded.
		String[] paths = System.getProperty("java.class.path").split(File.pathSeparator);
		URL[] urls = new URL[paths.length];
		for (int i = 0; i < paths.length; i++)
			urls[i] = new File(paths[i]).toURI().toURL();
		// Class initialisation happens at the invoke below, inside the try, so the property is
		// still set then. Clearing it in finally keeps other tests on the default type.
		System.setProperty("tokenType", type);
		try {
			Class<?> factory = new URLClassLoader(urls, null).loadClass(TokenFactory.class.getName());
			// Reflection is needed because the class from the other loader is a distinct type;
			// only the token string crosses back.
			return factory.getMethod("createToken", String.class, String.class, String.class)
					.invoke(null, ACCOUNT, PASSWORD_MD5, IP).toString();
		} finally {
			System.clearProperty("tokenType");
		}
	}

	@Test
	public void defaultTokenIsReadFromTicketParameter() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		// Without a ticket parameter the check answers false.
		assertFalse(LoginUtil.getInstance().checkTicket(request));
		// The empty password matches how the login service creates tokens.
		request.addParameter("ticket", TokenFactory.createToken(ACCOUNT, "", IP).getToken());

		assertTrue(LoginUtil.getInstance().checkTicket(request));
		UserToken ut = LoginUtil.getInstance().parseTicket(LoginUtil.getInstance().getTicket(request));
		assertEquals(ACCOUNT, ut.getAccount());
		assertEquals(IP, ut.getLoginIp());
		assertEquals("", ut.getBarbarism());
		assertTrue(ut.getExprieTime() > System.currentTimeMillis());
	}

	@Test
	public void tokenTypePropertyChoosesCipher() throws Exception {
		Token ede = TokenFactory.createToken(createWithType("TYPE_DES_EDE"));
		assertTrue(ede instanceof DESedeToken);
		assertEquals(ACCOUNT, ede.getUser());
		assertEquals(IP, ede.getIp());
		assertEquals(PASSWORD_MD5, ede.getPasswordMD5());
		assertTrue(ede.isValid());

		Token triDes = TokenFactory.createToken(createWithType("TYPE_TRI_DES"));
		assertTrue(triDes instanceof TriDESToken);
		assertEquals(ACCOUNT, triDes.getUser());
		// A TYPE_TRI_DES token does not keep the IP, so it parses back as null.
		assertNull(triDes.getIp());
		assertEquals(PASSWORD_MD5, triDes.getPasswordMD5());
		assertTrue(triDes.isValid());
	}

	@Test
	public void truncatedTokenIsRefusedAndExpiredTokenIsInvalid() {
		String token = TokenFactory.createToken(ACCOUNT, "", IP).getToken();
		// Each case is the real token with its last two characters cut, or a short string, and
		// each must throw BadTokenException. fail(ticket) names the case that got through.
		for (String ticket : new String[] { token.substring(0, token.length() - 2), "", "x", "03", "03x" }) {
			try {
				TokenFactory.createToken(ticket);
				fail(ticket);
			} catch (BadTokenException expected) {
			}
		}

		// An expiry one second in the past: the token still parses and gives its user, and only
		// isValid turns false.
		Date past = new Date(System.currentTimeMillis() - 1000);
		Token expired = TokenFactory.createToken(TokenFactory.createToken(ACCOUNT, "", past, IP).getToken());
		assertEquals(ACCOUNT, expired.getUser());
		assertFalse(expired.isValid());
	}
}
