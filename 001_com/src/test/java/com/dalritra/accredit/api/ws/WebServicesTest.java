/*
 * Drives the SOAP services over HTTP against the embedded application and checks each result
 * twice: once in the SOAP answer and once in the application's state. call wraps name/value pairs
 * in a SOAP 1.1 envelope and POSTs them, and text pulls one element's text out of the answer. The
 * state is read through the RMI SecurityService, MemoryStore, the data source or Spring beans, all
 * reachable because the application runs in this JVM. connect must run before the tests so that
 * service is set. Account ids carry a per-test prefix, ws1. to ws6.
 */
package com.dalritra.accredit.api.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.asiainfo.uap.util.des.EncryptInterface;
import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.api.server.PasmWebApp;
import com.dalritra.accredit.common.value.Resource;
import com.dalritra.accredit.common.value.Role;
import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.service.CqPortalSsoManagerHandler;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.core.listener.SpringBeansListener;
import com.dalritra.pasm.log.core.query.LogQuery;
import com.dalritra.pasm.util.SystemPathUtil;
import com.dalritra.secure.CipherUtil;

import java.io.FileWriter;
import java.io.InputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.sql.DataSource;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.xml.sax.InputSource;

/**
 * The SOAP services: SOAP requests POSTed to the running web application
 * (/pasm/services/...). Each test uses its own accounts.
 */
public class WebServicesTest {

	/**
	 * The application's security service reached over RMI, used to create accounts and roles and
	 * to read them back.
	 */
	private static SecurityService service;

	@BeforeClass
	public static void connect() throws Exception {
		// Starting the application happens inside securityService on first use, so every test then
		// finds it running.
		service = PasmWebApp.securityService();
	}

	/**
	 * POSTs a SOAP 1.1 request of the operation (parameter name, value, ...) to /pasm/services/service;
	 * the answer's envelope.
	 */
	private static String call(String service, String namespace, String operation, String... params) throws Exception {
		// The operation element is put in the namespace given, and its parameter elements are left
		// unqualified.
		StringBuilder body = new StringBuilder("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><ns:"
				+ operation + " xmlns:ns=\"" + namespace + "\">");
		// params alternate name, value, name, value; an odd count makes params[i + 1] throw.
		for (int i = 0; i < params.length; i += 2) {
			// '&' is escaped before '<' so the '&' in an inserted "&lt;" is not escaped a second
			// time; element names are written as given.
			body.append('<').append(params[i]).append('>').append(params[i + 1].replace("&", "&amp;").replace("<", "&lt;"))
					.append("</").append(params[i]).append('>');
		}
		body.append("</ns:").append(operation).append("></s:Body></s:Envelope>");
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + PasmWebApp.start() + "/pasm/services/"
				+ service).openConnection();
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
		connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
		// On a non-200 status getInputStream throws, so the error stream is read instead and the
		// fault body reaches the assertion message below.
		InputStream in = connection.getResponseCode() == 200 ? connection.getInputStream() : connection.getErrorStream();
		// The "\\A" delimiter makes the whole stream one token; an empty body would throw
		// NoSuchElementException.
		String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		// The answer is the assertion message, so a SOAP fault shows its text when the status is
		// not 200.
		assertEquals(answer, 200, connection.getResponseCode());
		return answer;
	}

	/** The text of the first element of the name in the envelope. */
	private static String text(String envelope, String name) throws Exception {
		// The default factory is not namespace-aware, so name must match the tag as written,
		// prefix included; if no element matches, item(0) is null and this throws.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(envelope)))
				.getElementsByTagName(name).item(0).getTextContent();
	}

	/** The ResponseInfo of the 4A service (its operation has the same name) to the RequestInfo. */
	private static String fourA(String service, String requestInfo) throws Exception {
		// ResponseInfo holds an XML document as text, which callers check with contains rather
		// than parse.
		return text(call(service, "http://api.accredit.dalritra.com/", service, "RequestInfo", requestInfo), "ResponseInfo");
	}

	/** Grants the operation on the resource of the application to the account, through a role. */
	private static void grant(String account, String app, String resourceId, String operation) {
		// Writes straight into MemoryStore, bypassing the services. For example grant("ws2.bob",
		// "ws2app", "ws2.page", "view") links ws2.bob to role "ws2.bob.role" and gives that role
		// the privilege "ws2.page|view".
		Resource resource = new Resource(resourceId);
		resource.setAppName(app);
		MemoryStore.<Resource>table("resource").put(resourceId, resource);
		// Repeated calls for one account reuse this single role, so privileges accumulate on it.
		MemoryStore.related("userRole", account).add(account + ".role");
		MemoryStore.related("rolePrivilege", account + ".role").add(resourceId + "|" + operation);
	}

	/** BocoUserService finds an account, checks and changes its password. */
	@Test
	public void bocoUserService() throws Exception {
		User ann = new User("ws1.ann");
		ann.setPass("Pass#1");
		service.addUserPassEncryption(ann);
		String ns = "http://api.accredit.dalritra.com/";

		// The account is sent with surrounding spaces, and the answer still carries the bare uid.
		assertEquals("ws1.ann", text(call("BocoUserService", ns, "getAccount", "arg0", " ws1.ann "), "uid"));
		assertEquals("true", text(call("BocoUserService", ns, "checkUsernamePass", "arg0", "ws1.ann", "arg1", "Pass#1"), "return"));
		assertEquals("false", text(call("BocoUserService", ns, "checkUsernamePass", "arg0", "ws1.ann", "arg1", "wrong"), "return"));
		// Checking the new password afterwards shows the change was stored, not just acknowledged.
		assertEquals("true", text(call("BocoUserService", ns, "Modifypwd", "arg0", "ws1.ann", "arg1", "Pass#2"), "return"));
		assertEquals("true", text(call("BocoUserService", ns, "checkUsernamePass", "arg0", "ws1.ann", "arg1", "Pass#2"), "return"));
	}

	/** PASMWebService synchronises a user from XML, answers privileges, records a log. */
	@Test
	public void pasmWebService() throws Exception {
		String ns = "http://ws.accredit.dalritra.com/";
		// The account XML goes as the text of userInfos, so call escapes its '<' characters.
		String added = text(call("PASMWebService", ns, "addUserInfo", "userInfos", "<accounts><account><accId>ws2.bob</accId>"
				+ "<userName>Bob</userName><passwordModifiedDate>20200102030405Z</passwordModifiedDate></account></accounts>"), "return");
		assertTrue(added, added.contains("<result returncode=\"1300\"><accId>ws2.bob</accId></result>"));
		String found = text(call("PASMWebService", ns, "findUser", "userID", "ws2.bob"), "return");
		assertTrue(found, found.contains("<userName>Bob</userName>")
				&& found.contains("<passwordModifiedDate>20200102030405Z</passwordModifiedDate>"));
		// The expected time is built in the JVM's default time zone, with a zero-based month, from
		// the same fields as the stamp sent above.
		assertEquals(new GregorianCalendar(2020, 0, 2, 3, 4, 5).getTimeInMillis(),
				service.getUserByAccount("ws2.bob").getLastModifyPassTime());
		// No password was sent with the account, yet the test expects "123456" to be accepted for
		// it.
		assertEquals("true", text(call("PASMWebService", ns, "validateUserAndPassword", "account", "ws2.bob",
				"plainPassword", "123456"), "return"));

		grant("ws2.bob", "ws2app", "ws2.page", "view");
		// Only the granted operation passes; the same resource with operation "edit" is refused.
		assertEquals("true", text(call("PASMWebService", ns, "hasPrivilege", "account", "ws2.bob", "appName", "ws2app",
				"resId", "ws2.page", "operId", "view"), "return"));
		assertEquals("false", text(call("PASMWebService", ns, "hasPrivilege", "account", "ws2.bob", "appName", "ws2app",
				"resId", "ws2.page", "operId", "edit"), "return"));

		// Taken before the call, so the log query below only counts entries made from this moment
		// on.
		long from = System.currentTimeMillis();
		call("PASMWebService", ns, "recordOperateLog", "account", "ws2.bob", "host", "ws2.host", "ip", "127.0.0.1",
				"operateTypeId", "WS2-01-0001", "description", "ws2 log", "level", "1");
		// The dataSource bean of the running Spring context is used to read HANDLELOG directly.
		JdbcTemplate jdbc = new JdbcTemplate((DataSource) SpringBeansListener.getApplicationContext().getBean("dataSource"));
		// The map's toString lists the columns in select order, so the whole row is compared as
		// one string.
		assertEquals("{USERNAME=ws2.bob, HOSTNAME=ws2.host, USERIP=127.0.0.1, HANDLEMODULE=Other, HANDLETYPE=WS2-01-0001, HANDLELEVEL=1}",
				jdbc.queryForMap("select USERNAME, HOSTNAME, USERIP, HANDLEMODULE, HANDLETYPE, HANDLELEVEL from HANDLELOG"
						+ " where HANDLEDEPICT = ?", "ws2 log").toString());
		assertEquals(1, LogQuery.queryOperateLog("WS2-01", from, 0, "ws2.bob", null, null, null).size());
	}

	/** UserInfoWS registers, changes the password of, lists and deletes a user. */
	@Test
	public void userInfoWS() throws Exception {
		String ns = "http://ws.userinfo.dalritra.com/";
		assertEquals("success", text(call("UserInfoWS", ns, "Register", "userName", "ws3.cat", "password", "Pass#1",
				"eMail", "cat@mail.example"), "return"));
		// A mail value without the expected format is rejected with a message, and the call still
		// answers 200.
		assertEquals("The format of mail is wrong.", text(call("UserInfoWS", ns, "Register", "userName", "ws3.dog",
				"password", "Pass#1", "eMail", "dog"), "return"));
		assertEquals("the oldPassword is incorrect.", text(call("UserInfoWS", ns, "ModifyPwd", "userName", "ws3.cat",
				"oldPassword", "wrong", "newPassword", "Pass#2"), "return"));
		assertEquals("success", text(call("UserInfoWS", ns, "ModifyPwd", "userName", "ws3.cat", "oldPassword", "Pass#1",
				"newPassword", "Pass#2"), "return"));
		// The whole envelope is searched, since the listing holds many userName elements and text
		// would give only the first.
		assertTrue(call("UserInfoWS", ns, "GetPASMUsers", "username", "root").contains("<userName>ws3.cat</userName>"));
		// A wrong token refuses the deletion, so the account still exists for the next call.
		assertEquals("token is incorrect.", text(call("UserInfoWS", ns, "DeleteUser", "userName", "ws3.cat", "token", "token"), "return"));
		assertEquals("success", text(call("UserInfoWS", ns, "DeleteUser", "userName", "ws3.cat", "token",
				"<RECOVER_PWD_TOKEN>"), "return"));
		// The SOAP deletion is confirmed through the security service.
		assertNull(service.getUserByAccount("ws3.cat"));
	}

	/** SmartdotUserSyncService adds, modifies and deletes a user from XML. */
	@Test
	public void smartdotUserSyncService() throws Exception {
		String ns = "http://smartdot.ws.api.accredit.dalritra.com/";
		// The %s is the OPERATORNAME, filled per call.
		String user = "<root><data><USER><USERID>ws4.eve</USERID><OPERATORNAME>%s</OPERATORNAME></USER></data></root>";
		assertEquals("0", text(call("SmartdotUserSyncService", ns, "addUser", "arg0", String.format(user, "Eve")), "return"));
		assertEquals("0", text(call("SmartdotUserSyncService", ns, "modifyUser", "arg0", String.format(user, "Eve B")),
				"return"));
		assertEquals("Eve B", service.getUserByAccount("ws4.eve").getUserName());
		// Deletion needs only USERID here, so the name is left empty.
		assertEquals("0", text(call("SmartdotUserSyncService", ns, "deleteUser", "arg0", String.format(user, "")),
				"return"));
		assertNull(service.getUserByAccount("ws4.eve"));
		// The account is replaced before formatting, so the request names an account that never
		// existed and modifyUser answers with a failure message.
		assertEquals("user ws4.nobody is not exist, update user failure.", text(call("SmartdotUserSyncService", ns,
				"modifyUser", "arg0", String.format(user.replace("ws4.eve", "ws4.nobody"), "X")), "return"));
	}

	/** CqSsoLoginService gives an active user of an allowed IP a token, refuses a disabled one. */
	@Test
	public void cqSsoLoginService() throws Exception {
		FileWriter ips = new FileWriter(SystemPathUtil.getWebinfPath() + "cqPortalIp.txt");
		ips.write("10.0.0.1,127.0.0.1");
		ips.close();
		service.addUser(new User("ws5.fay"));
		User gus = new User("ws5.gus");
		// Status 1 is set on this account so its request can be checked for refusal.
		gus.setUserStatus(1);
		service.addUser(gus);
		CipherUtil cipher = new CipherUtil();
		String ns = "http://ws.cqPortal.providers.acegisecurity.org/";

		// The argument goes in encoded with CipherUtil and the answer comes back encoded, so both
		// ends pass through the same cipher.
		String token = cipher.decode(text(call("CqSsoLoginService", ns, "GetValidToken", "arg0", cipher.encode("ws5.fay")),
				"return"));
		assertTrue(token, token.matches("\\d{6}"));
		// The first stored token row for the account must carry the token just returned.
		Map<?, ?> stored = (Map<?, ?>) ((CqPortalSsoManagerHandler) SpringBeansListener.getApplicationContext()
				.getBean("cqPortalSsoManagerHandler")).loadTokenInfo("ws5.fay").get(0);
		assertEquals(token, stored.get("PORTALTOKEN"));
		// CREATETIME comes back as a BigDecimal of milliseconds and must lie within 60 seconds of
		// now.
		assertTrue(System.currentTimeMillis() - ((BigDecimal) stored.get("CREATETIME")).longValue() < 60000);
		// The account with status 1 gets this code instead of a token.
		assertEquals("002", cipher.decode(text(call("CqSsoLoginService", ns, "GetValidToken", "arg0",
				cipher.encode("ws5.gus")), "return")));
	}

	/** The 4A services add, change and delete an account and replace its roles. */
	@Test
	public void updateAppAcctSoap() throws Exception {
		// Gives the operator ws6.op privilege P001 on each of these resources, all through its one
		// role.
		for (String resourceId : Arrays.asList("A100101010201", "A100101010202", "A10001010203")) {
			grant("ws6.op", "PASM", resourceId, "P001");
		}
		// The %s slots are SERVICEID, MODIFYMODE and USERNAME in that order; the password is sent
		// DES-encrypted with EncryptInterface.
		String request = "<USERREQ><HEAD><SERVICEID>%s</SERVICEID></HEAD><BODY><MODIFYMODE>%s</MODIFYMODE>"
				+ "<OPERATORID>ws6.op</OPERATORID><USERINFO><LOGINNO>ws6.hal</LOGINNO><USERNAME>%s</USERNAME><PASSWORD>"
				+ EncryptInterface.desEncryptData("Pass#1") + "</PASSWORD><STATUS>1</STATUS></USERINFO></BODY></USERREQ>";

		assertTrue(fourA("UpdateAppAcctSoap", String.format(request, "CQNGBOMC", "add", "Hal")).contains("<RSP>0</RSP>"));
		// The stored password reads back as the plain text that was encrypted in the request.
		assertEquals("Pass#1", service.getUserByAccount("ws6.hal").getPass());
		// The same change sent with SERVICEID OTHER gets an ERRDES answer.
		assertTrue(fourA("UpdateAppAcctSoap", String.format(request, "OTHER", "change", "Hal B")).contains("<ERRDES>"));
		assertTrue(fourA("UpdateAppAcctSoap", String.format(request, "CQNGBOMC", "change", "Hal B")).contains("<RSP>0</RSP>"));
		assertEquals("Hal B", service.getUserByAccount("ws6.hal").getUserName());
		// Builds one add request holding two USERINFO blocks. The request for ws6.ida is copied,
		// its USERINFO is cut out and renamed to ws6.jon, and that copy is inserted before
		// </BODY>.
		String ida = String.format(request, "CQNGBOMC", "add", "Ida").replace("ws6.hal", "ws6.ida");
		String jon = ida.substring(ida.indexOf("<USERINFO>"), ida.indexOf("</BODY>")).replace("ws6.ida", "ws6.jon");
		assertTrue(fourA("UpdateAppAcctSoap", ida.replace("</BODY>", jon + "</BODY>")).contains("<RSP>0</RSP>"));
		assertNotNull(service.getUserByAccount("ws6.ida"));
		assertNotNull(service.getUserByAccount("ws6.jon"));

		for (String id : Arrays.asList("ws6.r1", "ws6.r2")) {
			Role role = new Role();
			role.setId(id);
			service.addRole(role);
		}
		// The account starts with ws6.r1 so the role update below can show replacement.
		service.addUserRole("ws6.hal", Arrays.asList("ws6.r1"));
		assertTrue(fourA("UpdateAppAcctRoleSoap", "<USERROLEREQ><HEAD><SERVICEID>CQNGBOMC</SERVICEID></HEAD><BODY>"
				+ "<OPERATORID>ws6.op</OPERATORID><USERID>ws6.hal</USERID><USERROLE><ROLE><ID>ws6.r2</ID></ROLE></USERROLE>"
				+ "</BODY></USERROLEREQ>").contains("<RSP>0</RSP>"));
		// A request without HEAD (no SERVICEID) gets an ERRDES answer.
		assertTrue(fourA("UpdateAppAcctRoleSoap", "<USERROLEREQ><BODY><OPERATORID>ws6.op</OPERATORID><USERID>ws6.hal</USERID>"
				+ "</BODY></USERROLEREQ>").contains("<ERRDES>"));
		// Only ws6.r2 remains, so the role update replaced ws6.r1 rather than adding to it.
		List<?> roles = service.getRolesByLogin("ws6.hal");
		assertEquals(1, roles.size());
		assertEquals("ws6.r2", ((Role) roles.get(0)).getId());

		// Delete mode needs no user name, so the slot is left empty.
		assertTrue(fourA("UpdateAppAcctSoap", String.format(request, "CQNGBOMC", "delete", "")).contains("<RSP>0</RSP>"));
		assertNull(service.getUserByAccount("ws6.hal"));
	}
}
