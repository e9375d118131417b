/*
 * Checks the LDAP side of sign-in and user upkeep against a directory stub that is started once
 * for the class. It covers form login over HTTP through the Acegi chain (with and without a user
 * cache), the LdapUtil user operations, a raw LdapTemplate search and a TAM token login. seed gets
 * the security service of the running web app and adds a role and a server user, and the login
 * tests rely on these for the authorities they expect. The Spring context is read once in seed and
 * shared through a static field, so every test depends on seed having succeeded.
 */
package com.dalritra.accredit.common.ldap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.api.server.PasmWebApp;
import com.dalritra.accredit.common.acegi.providers.tam.TAMAuthenticationToken;
import com.dalritra.accredit.common.value.Role;
import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.value.acegi.UserDetailsImpl;
import com.dalritra.pasm.common.spring.ldap.AttributesMapperExtCallbackHandler;
import com.dalritra.pasm.common.spring.ldap.NullDirContextProcessor;
import com.dalritra.pasm.core.listener.SpringBeansListener;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;

import org.acegisecurity.AuthenticationManager;
import org.acegisecurity.context.SecurityContext;
import org.acegisecurity.providers.dao.cache.EhCacheBasedUserCache;
import org.acegisecurity.providers.dao.cache.NullUserCache;
import org.acegisecurity.providers.ldap.LdapAuthenticationProviderExt;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.ldap.core.AttributesMapper;
import org.springframework.ldap.core.LdapTemplate;

import stubs.ldap.LdapServer;

/**
 * The LDAP parts against the directory stand-in (stubs.ldap.LdapServer, ldap/seed.ldif): lisi
 * (directory password dirpass) is also a user of the security server, with role a14.clerk and
 * another password; wangwu is only in the directory.
 */
public class LdapDirectoryTest {

	/**
	 * Shared by all tests and filled in seed after PasmWebApp.securityService() has been called,
	 * so it stays null if seed fails before that point.
	 */
	private static ApplicationContext context;

	@BeforeClass
	public static void seed() throws Exception {
		// The stub must be running before any bean that reaches LDAP is used by the seeding below
		// or by the tests.
		LdapServer.start();
		SecurityService service = PasmWebApp.securityService();
		context = SpringBeansListener.getApplicationContext();
		// Id and name are the same string, so the authority list later prints as [a14.clerk].
		Role clerk = new Role();
		clerk.setId("a14.clerk");
		clerk.setName("a14.clerk");
		service.addRole(clerk);
		User lisi = new User("lisi");
		// The server password differs from the directory one; a sign-in with the directory
		// password must still succeed, while the roles come from the server.
		lisi.setPass("serverpass");
		service.addUserPassEncryption(lisi);
		// This assignment is what formLogin later reports as the user's only authority.
		service.addUserRole("lisi", Arrays.asList("a14.clerk"));
	}

	/** The directory password signs in through the acegi chain; with a user cache too, a wrong one is refused. */
	@Test
	public void aDirectoryPasswordSignsInWithTheServersRoles() throws Exception {
		// formLogin answers Arrays.toString of the granted authorities, so one role gives
		// "[a14.clerk]"; a refused login gives null.
		assertEquals("[a14.clerk]", formLogin("lisi", "dirpass"));
		assertNull(formLogin("lisi", "wrong"));

		LdapAuthenticationProviderExt provider = context.getBean("ldapAuthenticationProvider", LdapAuthenticationProviderExt.class);
		// Arguments: name, 10 entries in memory, no overflow to disk, eternal, and 0 for
		// time-to-live and time-to-idle, so entries never expire during the test.
		Cache users = new Cache("a14.ldapUsers", 10, false, true, 0, 0);
		// An Ehcache Cache must be added to a CacheManager before it can be used, so this comes
		// before the cache is handed to the provider.
		CacheManager.getInstance().addCache(users);
		EhCacheBasedUserCache cache = new EhCacheBasedUserCache();
		cache.setCache(users);
		// Changes the shared provider bean, so every later login in this JVM sees the cache until
		// the finally block resets it.
		provider.setUserCache(cache);
		try {
			// The first login fills the cache; the wrong password that follows must still be
			// refused even though an entry for the account is cached.
			assertEquals("[a14.clerk]", formLogin("lisi", "dirpass"));
			assertNull(formLogin("lisi", "wrong"));
		} finally {
			// Done in finally so that a failed assertion does not leave a cached user for other
			// tests.
			provider.setUserCache(new NullUserCache());
		}
	}

	/** LdapUtil with ldap/ldap.xml; LdapHelper's switches from the same file. */
	@Test
	public void ldapUtilAuthenticatesSearchesAddsChangesAndDeletesUsers() throws Exception {
		LdapUtil ldap = context.getBean("ldapUtil", LdapUtil.class);
		// The answer is a map of user attributes keyed by userAccount, userName and telephone.
		Map<?, ?> lisi = ldap.authenticate("lisi", "dirpass");
		assertEquals("lisi 李四 010-12345678", lisi.get("userAccount") + " " + lisi.get("userName") + " " + lisi.get("telephone"));
		// A mixed-case account must resolve to the stored lowercase account.
		assertEquals("lisi", ldap.authenticate("LiSi", "dirpass").get("userAccount"));
		try {
			// A wrong password must throw a RuntimeException with the message "user : " plus the
			// account. The AssertionError below is an Error, so the catch does not swallow it and
			// the test fails.
			ldap.authenticate("lisi", "wrong");
			throw new AssertionError("a wrong password authenticated");
		} catch (RuntimeException expected) {
			assertEquals("user : lisi", expected.getMessage());
		}

		// Only account and name are given on create; telephone is added later through the update.
		Map<String, String> user = new HashMap<String, String>();
		user.put("userAccount", "a14.new");
		user.put("userName", "New");
		assertTrue(ldap.createUserinLdap(user));
		// The search key is "username" in lower case, and the answer is a list of attribute maps.
		assertEquals("New", ((Map<?, ?>) ldap.searchDnByName("username", "a14.new").get(0)).get("userName"));
		user.put("userName", "Changed");
		user.put("telephone", "123");
		// The update reuses the same map, so the account identifies the entry to change.
		assertTrue(ldap.updateUserinLdap(user));
		Map<?, ?> changed = (Map<?, ?>) ldap.searchDnByName("username", "a14.new").get(0);
		assertEquals("Changed 123", changed.get("userName") + " " + changed.get("telephone"));
		assertTrue(ldap.deleteUserinLdap("a14.new"));
		// After the delete the search gives an empty list, not null.
		assertEquals(0, ldap.searchDnByName("username", "a14.new").size());

		// The three syn flags come from the same ldap.xml, and all three are expected to be true.
		LdapHelper helper = context.getBean("ldapHelper", LdapHelper.class);
		assertEquals("true true true", helper.synAdd + " " + helper.synUpdate + " " + helper.synDelete);
	}

	/** A search through ldapTemplate with AttributesMapperExtCallbackHandler. */
	@Test
	public void aTemplateSearchFillsIdAndDn() {
		// The mapper fills only "name" from sn, yet the assertion also expects id and dn, so the
		// handler must add those from each entry's name.
		AttributesMapperExtCallbackHandler handler = new AttributesMapperExtCallbackHandler(new AttributesMapper() {
			public Object mapFromAttributes(Attributes attributes) throws NamingException {
				Map<String, Object> user = new HashMap<String, Object>();
				user.put("name", attributes.get("sn").get());
				return user;
			}
		});
		SearchControls controls = new SearchControls();
		// One-level scope searches only the direct children of ou=people.
		controls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
		// The base is relative to the template's own base, yet the expected id and dn are the full
		// name ending in dc=pasm,dc=example.
		context.getBean("ldapTemplate", LdapTemplate.class).search("ou=people", "(cn=wangwu)", controls, handler, new NullDirContextProcessor());
		List<?> found = handler.getList();
		Map<?, ?> wangwu = (Map<?, ?>) found.get(0);
		// One match, and id and dn both hold the same full distinguished name.
		assertEquals("1 王五 cn=wangwu,ou=people,dc=pasm,dc=example cn=wangwu,ou=people,dc=pasm,dc=example",
				found.size() + " " + wangwu.get("name") + " " + wangwu.get("id") + " " + wangwu.get("dn"));
	}

	/** A TAM user only in the directory is loaded (TamJdbcDaoImplU) and created on the security server. */
	@Test
	public void aTamUserOnlyInTheDirectoryIsCreatedOnTheServer() throws Exception {
		AuthenticationManager manager = context.getBean("acegiAuthenticationManager", AuthenticationManager.class);
		// The token carries only an account and no password.
		UserDetailsImpl wangwu = (UserDetailsImpl) manager.authenticate(new TAMAuthenticationToken("wangwu")).getPrincipal();
		// Zero authorities, because the account was given no role on the server.
		assertEquals("wangwu 王五 0", wangwu.getUsername() + " " + wangwu.getRealname() + " " + wangwu.getAuthorities().length);
		// After the TAM login the account exists on the security server, and its real name was
		// copied from the directory.
		User created = PasmWebApp.securityService().getUserByAccount("wangwu");
		assertEquals("王五", created.getUserName());
	}

	/** POSTs the login form; answers the authorities of the user signed in, or null when refused. */
	private static String formLogin(String account, String password) throws Exception {
		// PasmWebApp.start() answers the HTTP port, which is used to build the login address.
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + PasmWebApp.start()
				+ "/pasm/acegi/j_acegi_security_check").openConnection();
		// Redirects are not followed, so the Location header can be read. A refused login
		// redirects to a target containing login_error.
		connection.setInstanceFollowRedirects(false);
		connection.setDoOutput(true);
		// With doOutput set, HttpURLConnection sends a POST as form-urlencoded. The values are not
		// URL-encoded, so they must not contain &, = or non-ASCII characters.
		connection.getOutputStream().write(("j_username=" + account + "&j_password=" + password).getBytes("UTF-8"));
		if (connection.getHeaderField("Location").contains("login_error")) {
			return null;
		}
		// The session id is the text between the first '=' and the first ';', e.g.
		// "JSESSIONID=abc123; Path=/pasm" gives "abc123".
		String cookie = connection.getHeaderField("Set-Cookie");
		// The server-side session is looked up directly, and the signed-in context is stored under
		// ACEGI_SECURITY_CONTEXT.
		SecurityContext signedIn = (SecurityContext) PasmWebApp.session(cookie.substring(cookie.indexOf('=') + 1, cookie.indexOf(';')))
				.getAttribute("ACEGI_SECURITY_CONTEXT");
		return Arrays.toString(signedIn.getAuthentication().getAuthorities());
	}
}
