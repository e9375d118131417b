package com.dalritra.accredit.common.acegi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.api.server.PasmWebApp;
import com.dalritra.accredit.api.ws.impl.DecryptProviderImpl;
import com.dalritra.accredit.common.value.Role;
import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.util.GetUserUtil;
import com.dalritra.accredit.value.UserDetailsImpl;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.rmi.ConnectException;
import java.util.Arrays;
import java.util.Scanner;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jasig.cas.client.session.ext.ConcurrentHashBackedSessionMappingStorage;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.security.authentication.AuthenticationServiceException;
import org.springframework.security.core.context.SecurityContext;

/**
 * The Spring Security chain of /pasm/secure/*: CAS sign-in with the CAS stand-in, single sign-out,
 * the common SSO filter and its auto-login URL, GetUserUtil. s10.user (role s10.role) is a user of
 * the security server; the shipped SECURITY_USER_INFO row maps the name sample.sso to sample (role
 * sample.role).
 */
public class SpringSecurityWebTest {

	private static String casLogin;

	private static SecurityService service;

	@BeforeClass
	public static void seed() throws Exception {
		service = PasmWebApp.securityService();
		casLogin = "http://127.0.0.1:" + PasmWebApp.start() + "/ucas/login?service=";
		Role role = new Role();
		role.setId("s10.role");
		role.setName("s10.role");
		service.addRole(role);
		User user = new User("s10.user");
		user.setPass("s10pass");
		service.addUserPassEncryption(user);
		service.addUserRole("s10.user", Arrays.asList("s10.role"));
		User sample = new User("sample");
		sample.setPass("sample.rmi");
		service.addUserPassEncryption(sample);
		service.addUserRole("sample", Arrays.asList("sample.role"));
		PasmWebApp.addServlet("whoami", new HttpServlet() {
			protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
				response.getWriter().print(GetUserUtil.getUsername() + " " + GetUserUtil.getLocale() + " " + GetUserUtil.getIpAddress());
			}
		}, "/secure/whoami");
	}

	/** CAS sign-in (service encrypted), a bad ticket, single sign-out. */
	@Test
	public void casSignsInWithLocaleAndIpRefusesABadTicketAndSignsOut() throws Exception {
		String session = casSignIn("s10.user");
		UserDetailsImpl user = (UserDetailsImpl) context(session).getAuthentication().getPrincipal();
		assertEquals("s10.user en_US 127.0.0.1 [s10.role]",
				user.getUsername() + " " + user.getLocale() + " " + user.getIpAddress() + " " + user.getAuthorities());

		assertEquals(401, get("/secure/j_acegi_cas_security_check?ticket=ST-bad", null).getResponseCode());

		get("http://127.0.0.1:" + PasmWebApp.start() + "/ucas/logout?username=s10.user", null);
		assertNull(PasmWebApp.session(session));
		assertNull(new ConcurrentHashBackedSessionMappingStorage().removeSessionByMappingId(null));
	}

	/**
	 * The auto-login URL the common SSO filter sends a signed-in user to; there the CAS server
	 * signs the principal in for the token, and shows its form for another.
	 */
	@Test
	public void theAutoLoginUrlCarriesTheEncryptedServiceAccountTimeIpAndToken() throws Exception {
		String autoLogin = get("/secure/whoami", "sso_user", "sample.sso").getHeaderField("Location");
		assertTrue(autoLogin, autoLogin.matches(casLogin.replace("?", "\\?") + "[A-Za-z0-9%]+&portal=sso&principal=sample"
				+ "&password=sample&timestamp=\\d+&ip=127\\.0\\.0\\.1&token=[0-9A-Fa-f]+"));
		String back = get(autoLogin, null).getHeaderField("Location");
		assertTrue(back, back.matches("http://127\\.0\\.0\\.1:" + PasmWebApp.start() + "/pasm/secure/whoami(;jsessionid=\\w+)?\\?ticket=ST-.+"));
		assertTrue(body(get(autoLogin.replaceFirst("token=\\w+", "token=00"), null)).startsWith("<form"));
	}

	/**
	 * The servlet filters after the chain see the CAS-signed-in user: the P3P header, the user's
	 * style, and the URL parameters against the dimension rule of sample.role (region GZ).
	 */
	@Test
	public void theFiltersAfterTheChainSeeTheSignedInUser() throws Exception {
		User ann = new User("s11.ann");
		ann.setStyle("blue");
		ann.setPass("s11pass");
		service.addUserPassEncryption(ann);
		service.addUserRole("s11.ann", Arrays.asList("sample.role"));
		String session = casSignIn("s11.ann");
		HttpURLConnection page = get("/secure/index.html?action=view&region=GZ", session);
		assertTrue(page.getHeaderField("P3P").startsWith("CP="));
		assertTrue(body(page).contains("secure"));
		assertEquals("blue", PasmWebApp.session(session).getAttribute("userStyle"));
		assertTrue(body(get("/secure/index.html?action=view&region=SZ", session)).contains("access denied"));
	}

	/** The common SSO filter: a mapped header name, an encrypted account; unknown ones refused. */
	@Test
	public void aPassedNameSignsInTheMappedAccountAndAnUnknownOneIsRefused() throws Exception {
		assertEquals("sample [sample.role]", signedIn(get("/secure/whoami", "sso_user", "sample.sso")));
		String encrypted = URLEncoder.encode(new DecryptProviderImpl().DESEncrypt("s10.user", "pasm-sso"), "UTF-8");
		assertEquals("s10.user [s10.role]", signedIn(get("/secure/whoami?sso_account=" + encrypted, null)));

		assertTrue(get("/secure/whoami", "sso_user", "nobody").getHeaderField("Location").startsWith(casLogin));
		String unknown = URLEncoder.encode(new DecryptProviderImpl().DESEncrypt("s10.nobody", "pasm-sso"), "UTF-8");
		assertTrue(get("/secure/whoami?sso_account=" + unknown, null).getHeaderField("Location").startsWith(casLogin));
	}

	/** GetUserUtil inside the chain. */
	@Test
	public void getUserUtilAnswersTheSignedInUser() throws Exception {
		assertEquals("s10.user en_US 127.0.0.1", body(get("/secure/whoami", casSignIn("s10.user"))));
	}

	/** A failed lookup at the security server refuses the sign-in. */
	@Test(expected = AuthenticationServiceException.class)
	public void aFailedLookupRefusesTheUser() {
		UserDetailsServiceExtImpl users = new UserDetailsServiceExtImpl();
		users.setSecurityService((SecurityService) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SecurityService.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						throw new ConnectException("refused");
					}
				}));
		users.loadUserByUsername("s10.user");
	}

	/**
	 * An anonymous request goes to the CAS login with the service encrypted, signs in there as account
	 * with locale en_US and brings the ticket back to /secure/whoami; answers the session.
	 */
	private static String casSignIn(String account) throws Exception {
		HttpURLConnection page = get("/secure/whoami", null);
		String login = page.getHeaderField("Location");
		assertTrue(login, login.startsWith(casLogin));
		assertFalse(login, login.startsWith(casLogin + "http"));
		String cookie = page.getHeaderField("Set-Cookie");
		String session = cookie.substring(cookie.indexOf('=') + 1, cookie.indexOf(';'));
		String back = get(login + "&username=" + account + "&locale=en_US", null).getHeaderField("Location");
		assertTrue(get(back, session).getHeaderField("Location").endsWith("/pasm/secure/whoami"));
		return session;
	}

	private static String body(HttpURLConnection connection) throws Exception {
		return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	/** The account and roles the response's session is signed in with. */
	private static String signedIn(HttpURLConnection connection) throws Exception {
		String cookie = connection.getHeaderField("Set-Cookie");
		UserDetailsImpl user = (UserDetailsImpl) context(cookie.substring(cookie.indexOf('=') + 1, cookie.indexOf(';')))
				.getAuthentication().getPrincipal();
		return user.getUsername() + " " + user.getAuthorities();
	}

	private static SecurityContext context(String session) throws Exception {
		return (SecurityContext) PasmWebApp.session(session).getAttribute("SPRING_SECURITY_CONTEXT");
	}

	private static HttpURLConnection get(String url, String session) throws Exception {
		return get(url, "Cookie", session == null ? null : "JSESSIONID=" + session);
	}

	private static HttpURLConnection get(String url, String header, String value) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url.startsWith("http") ? url
				: "http://127.0.0.1:" + PasmWebApp.start() + "/pasm" + url).openConnection();
		connection.setInstanceFollowRedirects(false);
		if (value != null) {
			connection.setRequestProperty(header, value);
		}
		connection.getResponseCode();
		return connection;
	}
}
