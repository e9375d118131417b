package org.acegisecurity.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.asiainfo.uap.util.des.EncryptInterface;
import com.dalritra.accredit.api.server.PasmWebApp;
import com.dalritra.accredit.common.value.TokenInfo;
import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.service.CqPortalSsoManagerHandler;
import com.dalritra.pasm.core.listener.SpringBeansListener;
import com.dalritra.pasm.util.SystemPathUtil;
import com.dalritra.secure.CipherUtil;

import java.io.FileInputStream;
import java.io.FileWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

import javax.servlet.http.HttpSession;

import org.acegisecurity.Authentication;
import org.acegisecurity.context.SecurityContext;
import org.acegisecurity.userdetails.UserDetails;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.sso.AiuapTokenServer;
import stubs.sso.BocoSsoServer;
import stubs.sso.CaspServer;
import stubs.sso.ResoftSsoServer;

/**
 * The single sign-on filters of /pasm/acegi/sso/* (applicationContext-sso.xml) with the stand-ins of
 * the other systems on the ports their settings name. A valid ticket, token or header signs the
 * security server's user s9.sso in (the filter's session attribute) and sends the browser to the
 * CAS server's login with the account; an invalid one goes to the filter's failure URL.
 */
public class SingleSignOnTest {

	private static CaspServer casp;

	private static AiuapTokenServer aiuap;

	private static BocoSsoServer boco;

	private static ResoftSsoServer resoft;

	@BeforeClass
	public static void start() throws Exception {
		Properties settings = new Properties();
		// Both files load into one Properties object, so a key present in both takes its value
		// from the second file.
		settings.load(SingleSignOnTest.class.getResourceAsStream("/common.properties"));
		settings.load(new FileInputStream("src/main/webapp/WEB-INF/casp_client_config.properties"));
		casp = new CaspServer(new URL(settings.getProperty("casp.server.url")).getPort());
		aiuap = new AiuapTokenServer(new URL(settings.getProperty("pasm.asiainfo.ws.CheckAiuapTokenSoap.url")).getPort());
		boco = new BocoSsoServer(new URL(settings.getProperty("boco.sso.server.url")).getPort());
		resoft = new ResoftSsoServer(new URL(settings.getProperty("resoft.sso.server.url")).getPort());
		User user = new User("s9.sso");
		user.setPass("s9pass");
		// The emergency test encrypts "s9pass", so this stored password has to match it.
		PasmWebApp.securityService().addUserPassEncryption(user);
	}

	@AfterClass
	public static void stop() {
		casp.stop();
		aiuap.stop();
		boco.stop();
		resoft.stop();
	}

	@Test
	public void amsTicket() throws Exception {
		assertEquals("s9.sso", account(signIn("/acegi/sso/ams/a.html?ticket=" + casp.issueTicket("s9.sso")), "ams_yn_nop"));
		refused("/acegi/sso/ams/a.html?ticket=AMS-forged", "ams_error=1");
	}

	@Test
	public void asiaInfoToken() throws Exception {
		HttpSession session = signIn("/acegi/sso/asiainfo/a.html?flag=1&appAcctId=s9.sso&token=" + aiuap.issueToken("s9.sso"));
		assertEquals("sso_success s9.sso", session.getAttribute("authenticatedToken") + " " + session.getAttribute("subAccount"));
		// A valid token issued for another account: it must not sign in s9.sso, which is named in
		// appAcctId.
		String other = aiuap.issueToken("s9.other");
		assertEquals("sso_failed", refused("/acegi/sso/asiainfo/a.html?flag=1&appAcctId=s9.sso&token=" + other, "asiainfo_error=1").getAttribute("authenticatedToken"));
	}

	@Test
	public void asiaInfoEmergencyLogin() throws Exception {
		String path = "/acegi/sso/emergency/a.html?flag=0&appAcctId=s9.sso&passwd=";
		// The encrypted password is URL-encoded so that characters special in a query string reach
		// the filter unchanged.
		assertEquals("emergency_success", signIn(path + URLEncoder.encode(EncryptInterface.desEncryptData("s9pass"), "UTF-8")).getAttribute("emergencyToken"));
		assertEquals("login_failed", refused(path + URLEncoder.encode(EncryptInterface.desEncryptData("wrong"), "UTF-8"), "emergency_error=1").getAttribute("emergencyToken"));
	}

	@Test
	public void bocoToken() throws Exception {
		// The token is issued for application "PASM"; the same user's token for "OTHER" is refused
		// below and leaves Token set to "no_sso".
		String token = boco.issueToken("s9.sso", "PASM");
		HttpSession session = signIn("/acegi/sso/boco/a.html?Token=" + token);
		assertEquals(token + " s9.sso", session.getAttribute("Token") + " " + ((UserDetails) session.getAttribute("sso_account")).getUsername());
		assertEquals("no_sso", refused("/acegi/sso/boco/a.html?Token=" + boco.issueToken("s9.sso", "OTHER"), "boco_error=1").getAttribute("Token"));
	}

	@Test
	public void resoftRandom() throws Exception {
		assertEquals("s9.sso", account(signIn("/acegi/sso/resoft/a.html?random=" + resoft.issueRandom("s9.sso", "S9")), "resoft_user_cd"));
		refused("/acegi/sso/resoft/a.html?random=forged", "resoft_error=1");
	}

	/** A token of CqSsoLoginService (CqPortalSsoManagerHandler) for an allowed IP, once. */
	@Test
	public void chongqingPortalToken() throws Exception {
		FileWriter ips = new FileWriter(SystemPathUtil.getWebinfPath() + "cqPortalIp.txt");
		ips.write("10.0.0.1,127.0.0.1");
		ips.close();
		TokenInfo token = new TokenInfo();
		token.setPortalUser("s9.sso");
		token.setPortalToken("135790");
		token.setCreateTime(System.currentTimeMillis());
		// The token is put straight into the handler bean that the filter checks, so no portal
		// call is needed.
		SpringBeansListener.getApplicationContext().getBean("cqPortalSsoManagerHandler", CqPortalSsoManagerHandler.class).addTokenInfo(token);
		// portalUser travels encrypted by CipherUtil and then URL-encoded; only portalToken varies
		// below.
		String path = "/acegi/sso/cqportal/a.html?portalUser=" + URLEncoder.encode(new CipherUtil().encode("s9.sso"), "UTF-8") + "&portalToken=";

		// The wrong token is tried first, so the valid token is still unused when it is tried
		// next.
		HttpSession wrong = refused(path + "246801", "cqportal_error=1");
		assertTrue(((Exception) wrong.getAttribute("ACEGI_SECURITY_LAST_EXCEPTION")).getMessage().startsWith("The token is invalid"));
		assertEquals("s9.sso", account(signIn(path + "135790"), "portalusercq"));
		// The same token a second time is refused: a token signs in only once.
		refused(path + "135790", "cqportal_error=1");
	}

	@Test
	public void smartdotHeader() throws Exception {
		HttpSession session = signIn("/acegi/sso/smartdot/a.html", "iv-user", "s9.sso");
		assertEquals("s9.sso", account(session, "smartdot"));
		Authentication signedIn = ((SecurityContext) session.getAttribute("ACEGI_SECURITY_CONTEXT")).getAuthentication();
		// The header sign-in sets credentials to the principal itself.
		assertEquals(signedIn.getPrincipal(), signedIn.getCredentials());
		refused("/acegi/sso/smartdot/a.html", "smartdot_error=1", "iv-user", "s9.nobody");
	}

	/** GETs path (with the header, if given); checks the redirect to the CAS login as s9.sso from 127.0.0.1. */
	private static HttpSession signIn(String path, String... header) throws Exception {
		HttpURLConnection connection = get(path, header);
		String location = connection.getHeaderField("Location");
		// PasmWebApp.start() supplies the port of the running application that the redirect must
		// point at.
		assertTrue(location, location.startsWith("http://127.0.0.1:" + PasmWebApp.start() + "/ucas/login?service="));
		assertTrue(location, location.contains("&portal=sso&principal=s9.sso&") && location.contains("&ip=127.0.0.1&token="));
		return session(connection);
	}

	/** GETs path (with the header, if given); checks the redirect to /acegi/login.html?error. */
	private static HttpSession refused(String path, String error, String... header) throws Exception {
		HttpURLConnection connection = get(path, header);
		String location = connection.getHeaderField("Location");
		// A ";jsessionid=..." path parameter, if present, is removed before comparing, so
		// URL-rewritten redirects also match.
		assertTrue(location, location.replaceFirst(";jsessionid=[^?]*", "").endsWith("/pasm/acegi/login.html?" + error));
		return session(connection);
	}

	private static HttpURLConnection get(String path, String... header) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + PasmWebApp.start() + "/pasm" + path).openConnection();
		// Redirects are not followed, so the Location header of the filter's own response can be
		// inspected.
		connection.setInstanceFollowRedirects(false);
		// Only the first name/value pair of header is sent; an empty header array sends no extra
		// header.
		if (header.length > 0) {
			connection.setRequestProperty(header[0], header[1]);
		}
		// Reading the response code sends the request and waits for the reply before the headers
		// are read.
		connection.getResponseCode();
		return connection;
	}

	private static HttpSession session(HttpURLConnection connection) throws Exception {
		// The session id is the text between the first '=' and the first ';', e.g.
		// "JSESSIONID=abc; Path=/pasm" gives "abc"; a response without Set-Cookie ends in a
		// NullPointerException.
		String cookie = connection.getHeaderField("Set-Cookie");
		return PasmWebApp.session(cookie.substring(cookie.indexOf('=') + 1, cookie.indexOf(';')));
	}

	private static String account(HttpSession session, String attribute) {
		// The filter stores a UserDetails under attribute; the test compares its user name.
		return ((UserDetails) session.getAttribute(attribute)).getUsername();
	}
}
