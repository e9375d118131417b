/*
 * Drives the acegi chain of the running web application over real HTTP, with redirects never
 * followed, so each test can read every Location and Set-Cookie itself. seed must run first: it
 * puts a role, two security-server users, a resource and that role's privilege on it into the
 * security service and MemoryStore, then rebuilds the cached URL rules from them. Tests then fetch
 * beans from the shared context, or sign in and inspect the server-side session that
 * PasmWebApp.session finds by JSESSIONID. The helpers at the end build URLs under /pasm on the
 * started port and pull the redirect target and session id out of responses.
 */
package com.dalritra.accredit.common.acegi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.api.server.PasmWebApp;
import com.dalritra.accredit.common.acegi.providers.portal.PortalAuthenticationToken;
import com.dalritra.accredit.common.acegi.providers.tam.TAMAuthenticationToken;
import com.dalritra.accredit.common.value.Resource;
import com.dalritra.accredit.common.value.Role;
import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.value.acegi.UserDetailsImpl;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.cache.PermissionCacheManager;
import com.dalritra.pasm.core.listener.SpringBeansListener;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Calendar;

import javax.sql.DataSource;

import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationManager;
import org.acegisecurity.context.SecurityContext;
import org.acegisecurity.providers.AuthenticationProvider;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;
import org.acegisecurity.userdetails.UserDetailsService;
import org.acegisecurity.userdetails.UsernameNotFoundException;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The acegi chain of /pasm/acegi/*: form login (database and security-server users), portal and
 * TAM tokens, URL authorization from the security server, CAS tickets of the CAS stand-in.
 * sample (the shipped SECURITY_ULTRA_USER row, password 123456, role sample.role; on the security
 * server with another password, so the form login reaches JdbcDaoImplU), a8.rmi (security server,
 * role a8.boss);
 * /acegi/index.html is a PASM resource of a8.boss.
 */
public class AcegiWebSecurityTest {

	/**
	 * The application context of the running web application, set once in seed; tests look up the
	 * authentication beans, the data source and the URL definition source in it by bean name.
	 */
	private static ApplicationContext context;

	@BeforeClass
	public static void seed() throws Exception {
		SecurityService service = PasmWebApp.securityService();
		context = SpringBeansListener.getApplicationContext();
		service.addRole(role("a8.boss"));
		User rmi = new User("a8.rmi");
		rmi.setPass("a8pass");
		service.addUserPassEncryption(rmi);
		service.addUserRole("a8.rmi", Arrays.asList("a8.boss"));
		// sample gets a security-server password other than the database row's 123456, so a form
		// login with 123456 can only succeed through the database provider.
		User sample = new User("sample");
		sample.setPass("sample.rmi");
		service.addUserPassEncryption(sample);
		service.addUserRole("sample", Arrays.asList("sample.role"));
		MemoryStore.<Resource>table("resource").put("a8.index",
				new Resource("a8.index", "index", "/acegi/index.html", null, "a8.page", null, 0, 0, "PASM"));
		// The privilege entry joins the resource id and the operation with "|"; here it gives
		// a8.boss view on a8.index.
		MemoryStore.related("rolePrivilege", "a8.boss").add("a8.index|view");
		// The definition source caches URL-to-role rules, and a later test shows that a new
		// privilege has no effect until a reload. Without this call, /acegi/index.html would not
		// be restricted to a8.boss.
		context.getBean("rmiFilterInvocationDefinitionSource", PermissionCacheManager.class).reloadPermissionCache();
	}

	/** Form login through the DAO providers (JdbcDaoImplU, RmiUserDetailsService). */
	@Test
	public void formLoginSignsInWithTheRolesAndRefusesWithTheMessages() throws Exception {
		Authentication jdbc = authentication(formLogin("sample", "123456", "/acegi/index.html"));
		assertEquals("Sample", ((UserDetailsImpl) jdbc.getPrincipal()).getRealname());
		assertEquals("[sample.role]", Arrays.toString(jdbc.getAuthorities()));
		// a8.rmi exists only on the security server, so its roles come from there rather than from
		// the database.
		assertEquals("[a8.boss]", Arrays.toString(authentication(formLogin("a8.rmi", "a8pass", "/acegi/index.html")).getAuthorities()));

		// A failed login redirects to login.html?login_error=1, and acegi leaves the exception in
		// the session, where lastException reads its message.
		assertEquals("Bad credentials", lastException(formLogin("sample", "wrong", "/acegi/login.html?login_error=1")));
		assertEquals("无此帐户!", lastException(formLogin("a8.nobody", "a8pass", "/acegi/login.html?login_error=1")));
	}

	/**
	 * A password older than its passtype months is refused also for an account without an expiry
	 * date: database (JdbcDaoImplU, PortalJdbcDaoImplU), security server (RmiUserDetailsService) and
	 * the Spring Security form (UserDetailsServiceExtImpl: a disabled user).
	 */
	@Test
	public void aPasswordPastItsAgeIsRefusedWhereTheAccountNeverExpires() throws Exception {
		// Worked case: passtype 1 and a last change two months ago, so the password is past its
		// one-month age even though the inserted row sets no expiry.
		Calendar changed = Calendar.getInstance();
		changed.add(Calendar.MONTH, -2);
		new JdbcTemplate((DataSource) context.getBean("dataSource")).update("insert into SECURITY_ULTRA_USER"
				+ " (ACCOUNT, PASS, USER_NAME, LASTMODIFYPASSTIME, PASSTYPE) values (?, ?, ?, ?, ?)",
				"a8.aged", "E10ADC3949BA59ABBE56E057F20F883E", "Aged", changed.getTimeInMillis(), 1);
		// The same account and age on the security server, so the RMI-backed service sees the same
		// aged password.
		User aged = new User("a8.aged");
		aged.setPass("a8pass");
		aged.setPassType(1);
		aged.setLastModifyPassTime(changed.getTimeInMillis());
		PasmWebApp.securityService().addUser(aged);
		// Each acegi service must throw UsernameNotFoundException with the expiry message; a
		// returned user reaches the AssertionError below.
		for (String bean : new String[] { "jdbcUserDetailsService", "portalUserDetailsService", "rmiUserDetailsService" }) {
			try {
				context.getBean(bean, UserDetailsService.class).loadUserByUsername("a8.aged");
				throw new AssertionError(bean + " accepted the aged password");
			} catch (UsernameNotFoundException expected) {
				assertEquals("密码过期!", expected.getMessage());
			}
		}
		// The Spring Security service does not throw for this case; it returns the user marked as
		// disabled.
		assertFalse(context.getBean("secureUserDetailsService", org.springframework.security.core.userdetails.UserDetailsService.class)
				.loadUserByUsername("a8.aged").isEnabled());
	}

	/** Portal (PortalJdbcDaoImplU) and TAM (RmiUserDetailsService) tokens. */
	@Test
	public void portalAndTamTokensAreAuthenticated() throws Exception {
		// The manager authenticates portal and TAM tokens from the account name alone, with no
		// password check.
		AuthenticationManager manager = context.getBean("acegiAuthenticationManager", AuthenticationManager.class);
		assertEquals("[sample.role]", Arrays.toString(manager.authenticate(new PortalAuthenticationToken("sample")).getAuthorities()));
		assertEquals("[a8.boss]", Arrays.toString(manager.authenticate(new TAMAuthenticationToken("a8.rmi")).getAuthorities()));
		try {
			// An unknown portal account fails with the same unknown-account message as the form
			// login.
			manager.authenticate(new PortalAuthenticationToken("a8.nobody"));
			throw new AssertionError("unknown portal user signed in");
		} catch (UsernameNotFoundException expected) {
			assertEquals("无此帐户!", expected.getMessage());
		}
	}

	/** URL authorization (RmiFilterInvocationDefinitionSource, /acegi/rdbms: SECURITY_ROLE). */
	@Test
	public void urlsAreAuthorizedByTheServersRolesAndReloaded() throws Exception {
		// staff holds sample.role and boss holds a8.boss; seed protects /acegi/index.html with
		// a8.boss only.
		String staff = formLogin("sample", "123456", "/acegi/index.html");
		String boss = formLogin("a8.rmi", "a8pass", "/acegi/index.html");
		assertEquals(403, get("/acegi/index.html", staff).getResponseCode());
		assertEquals(200, get("/acegi/index.html", boss).getResponseCode());
		// Under /acegi/rdbms the rules come from the SECURITY_ROLE table, where the outcome is
		// reversed: sample.role passes and a8.boss is refused.
		assertEquals(200, get("/acegi/rdbms/index.html", staff).getResponseCode());
		assertEquals(403, get("/acegi/rdbms/index.html", boss).getResponseCode());
		assertEquals(200, get("/acegi/login.html", null).getResponseCode());
		// exempt only where the URL starts with the exceptive
		assertTrue(location(get("/acegi/copy/acegi/login.html", null)).contains("/ucas/login?service="));

		// This grants sample.role the privilege only in the store, so the next request is still
		// refused; only reloadPermissionCache makes the definition source see it.
		MemoryStore.related("rolePrivilege", "sample.role").add("a8.index|view");
		assertEquals(403, get("/acegi/index.html", staff).getResponseCode());
		RmiFilterInvocationDefinitionSource definitions = context.getBean("rmiFilterInvocationDefinitionSource", RmiFilterInvocationDefinitionSource.class);
		definitions.reloadPermissionCache();
		assertEquals(200, get("/acegi/index.html", staff).getResponseCode());
		assertTrue(definitions.getSize() > 1);
	}

	/** CAS ticket processing with the CAS stand-in; the notice of a password near its end. */
	@Test
	public void aCasTicketSignsInWithLocaleTimeZoneAndIp() throws Exception {
		// The locale and timezone travel as CAS login parameters and end up on the principal,
		// together with the client address.
		UserDetailsImpl user = (UserDetailsImpl) authentication(casSignIn("&username=a8.rmi&locale=en_US&timezoneId=Asia/Shanghai")).getPrincipal();
		assertEquals("a8.rmi en_US Asia/Shanghai 127.0.0.1 [a8.boss]", user.getUsername() + " " + user.getLocale() + " "
				+ user.getTimezoneId() + " " + user.getIpAddress() + " " + Arrays.toString(user.getAuthorities()));
		// If no locale is passed, the principal's locale stays null.
		assertNull(((UserDetailsImpl) authentication(casSignIn("&username=sample")).getPrincipal()).getLocale());

		// A bad ticket redirects to login.html?cas_error=1; the message of the stored exception
		// starts with INVALID_TICKET.
		HttpURLConnection bad = get("/acegi/j_acegi_cas_security_check?t=&ticket=ST-bad", null);
		assertTrue(location(bad).endsWith("/acegi/login.html?cas_error=1"));
		assertTrue(lastException(session(bad)).startsWith("INVALID_TICKET"));

		// the provider keeps the request details
		String service = "http://127.0.0.1:" + PasmWebApp.start() + "/pasm/acegi/j_acegi_cas_security_check?t=";
		String back = get("http://127.0.0.1:" + PasmWebApp.start() + "/ucas/login?username=a8.rmi&service="
				+ URLEncoder.encode(service, "UTF-8"), null).getHeaderField("Location");
		// "_cas_stateful_" is the principal name the acegi CAS filter uses for a ticket from a
		// browser session; the details set on the token must come back unchanged on the result.
		UsernamePasswordAuthenticationToken ticket = new UsernamePasswordAuthenticationToken("_cas_stateful_",
				back.substring(back.indexOf("ticket=") + 7));
		ticket.setDetails("details");
		assertEquals("details", context.getBean("casAuthenticationProvider", AuthenticationProvider.class).authenticate(ticket).getDetails());

		// a t that is no path of this application leads to the default target, not to that site
		String outside = "http://127.0.0.1:" + PasmWebApp.start() + "/pasm/acegi/j_acegi_cas_security_check?t="
				+ URLEncoder.encode("http://example.org/", "UTF-8");
		// This request only creates a session that holds a saved target; the ticket returned for
		// the outside t is then presented with that session.
		HttpURLConnection start = get("/acegi/index.html", null);
		String returned = get("http://127.0.0.1:" + PasmWebApp.start() + "/ucas/login?username=a8.rmi&service="
				+ URLEncoder.encode(outside, "UTF-8"), null).getHeaderField("Location");
		assertEquals("/pasm/acegi/index.html", location(get(returned, session(start))));

		// a password that ends within the notice days of the shipped rules goes to the change page
		User old = new User("a8.old");
		// passType 1 with a last change three months back, moved forward two days.
		old.setPassType(1);
		Calendar changed = Calendar.getInstance();
		changed.add(Calendar.MONTH, -3);
		changed.add(Calendar.DAY_OF_MONTH, 2);
		old.setLastModifyPassTime(changed.getTimeInMillis());
		PasmWebApp.securityService().addUser(old);
		HttpURLConnection page = get("/acegi/index.html", null);
		// The chain goes: the CAS login from the page's redirect, signed in as a8.old, then back
		// with the ticket and the page's session. The last redirect must lead to the CAS
		// password-change page instead of the saved target.
		String signedIn = location(get(location(get(location(page) + "&username=a8.old", null)), session(page)));
		assertTrue(signedIn, signedIn.startsWith("http://127.0.0.1:" + PasmWebApp.start() + "/ucas/user/transfer/edit/pass.htm?service="));
	}

	/**
	 * An anonymous request to a protected page goes to the CAS login, signs in there with the
	 * parameters and brings the ticket back; answers the session.
	 */
	private static String casSignIn(String parameters) throws Exception {
		HttpURLConnection page = get("/acegi/index.html", null);
		String login = location(page);
		assertTrue(login, login.startsWith("http://127.0.0.1:" + PasmWebApp.start() + "/ucas/login?service="));
		// The session id comes from the first response; the CAS login request below is made
		// without it, because it goes to the CAS server.
		String session = session(page);
		HttpURLConnection back = get(login + parameters, null);
		String signedIn = location(get(location(back), session));
		assertTrue(signedIn, signedIn.endsWith("/acegi/index.html"));
		return session;
	}

	/** POSTs the login form; answers the session after checking where it redirects to. */
	private static String formLogin(String account, String password, String redirect) throws Exception {
		HttpURLConnection connection = open("/acegi/j_acegi_security_check", null);
		connection.setDoOutput(true);
		// Writing a body through an HttpURLConnection that has doOutput set turns the request into
		// a POST.
		connection.getOutputStream().write(("j_username=" + account + "&j_password=" + password).getBytes("UTF-8"));
		// Reading the Location header is what sends the request.
		assertTrue(location(connection), location(connection).endsWith(redirect));
		return session(connection);
	}

	private static HttpURLConnection get(String url, String session) throws Exception {
		HttpURLConnection connection = open(url, session);
		// getResponseCode sends the request and reads the headers, so a later call for a header or
		// cookie works on a finished response.
		connection.getResponseCode();
		return connection;
	}

	private static HttpURLConnection open(String url, String session) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url.startsWith("http") ? url
				: "http://127.0.0.1:" + PasmWebApp.start() + "/pasm" + url).openConnection();
		// With redirects off, each redirect shows up as its own Location header.
		connection.setInstanceFollowRedirects(false);
		if (session != null) {
			connection.setRequestProperty("Cookie", "JSESSIONID=" + session);
		}
		return connection;
	}

	/** Where the response redirects to, without ;jsessionid= (the first response of a session). */
	private static String location(HttpURLConnection connection) {
		// String.valueOf turns a missing header into "null" instead of throwing. For example,
		// "/pasm/acegi/login.html;jsessionid=AB12?login_error=1" becomes
		// "/pasm/acegi/login.html?login_error=1".
		return String.valueOf(connection.getHeaderField("Location")).replaceFirst(";jsessionid=[^?]*", "");
	}

	/** The JSESSIONID the response sets. */
	private static String session(HttpURLConnection connection) {
		String cookie = connection.getHeaderField("Set-Cookie");
		// Takes the text from the first "=" to the first ";", so "JSESSIONID=AB12; Path=/pasm"
		// gives AB12. It throws if the response sets no cookie or the cookie has no ";".
		return cookie.substring(cookie.indexOf('=') + 1, cookie.indexOf(';'));
	}

	private static Authentication authentication(String session) throws Exception {
		// Acegi keeps the security context in the server-side session under
		// ACEGI_SECURITY_CONTEXT; a session that was never signed in makes this throw.
		return ((SecurityContext) PasmWebApp.session(session).getAttribute("ACEGI_SECURITY_CONTEXT")).getAuthentication();
	}

	private static String lastException(String session) throws Exception {
		// The exception acegi left in the session after the last failed authentication.
		return ((Exception) PasmWebApp.session(session).getAttribute("ACEGI_SECURITY_LAST_EXCEPTION")).getMessage();
	}

	/**
	 * Builds a role whose id and name are both the given id.
	 */
	private static Role role(String id) {
		Role role = new Role();
		role.setId(id);
		role.setName(id);
		return role;
	}
}
