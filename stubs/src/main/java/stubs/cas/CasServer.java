/*
 * Stands in for the CAS server (the single sign-on server "ucas" that the CAS filters of the web
 * application send users to), as a servlet: GET /login?service= without a username answers a
 * sign-in form; with username (and, if given, locale and timezoneId) it signs the account in and
 * sends the browser back to the service with a service ticket. So does the auto-login of the
 * single sign-on filters (portal=sso, principal, timestamp and the token their entry point computes
 * for the two; another token gets the form). /serviceValidate and /proxyValidate
 * accept a ticket once, for the service it was issued for (compared without ;jsessionid=, as CAS
 * does), and answer the CAS 2 XML with cas:user and cas:locale, cas:timezoneId and cas:ip (the
 * address the sign-in came from, also as cas:ipAddress) in cas:attributes. A service the CAS entry
 * point of Spring Security sent AES-encrypted (AESEncode_Decode_Util) is decrypted first. GET
 * /logout?username= signs the account out: each service its validated tickets were for gets the
 * single sign-out POST (logoutRequest with the ticket as SessionIndex).
 * The tests host it at /ucas in the Tomcat of the web application, where casWebServer and
 * casWebPort point by default, and over https at casValidatorPort (PasmWebApp).
 */
package stubs.cas;

import com.dalritra.accredit.common.token.util.cipher.DESPlus;
import com.dalritra.accredit.util.AESEncode_Decode_Util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CasServer extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/** ticket -> account, service, locale, timezoneId, ip */
	private final Map<String, String[]> tickets = Collections.synchronizedMap(new HashMap<String, String[]>());

	/** validated ticket -> account, service, ... (for the single sign-out) */
	private final Map<String, String[]> validated = Collections.synchronizedMap(new HashMap<String, String[]>());

	/**
	 * A service ticket for the account, valid once for the service; null locale or time zone are
	 * left out of the answer.
	 */
	public String issueTicket(String account, String service, String locale, String timezoneId, String ip) {
		String ticket = "ST-" + UUID.randomUUID();
		tickets.put(ticket, new String[] { account, withoutSessionId(service), locale, timezoneId, ip });
		return ticket;
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String path = request.getPathInfo();
		String service = request.getParameter("service");
		if ("/login".equals(path)) {
			try {
				service = AESEncode_Decode_Util.aesDecrypt(service, "AES_KEY_PLACEHOLDER");
			} catch (Exception plain) {
				// a service in plain text (acegi's entry point)
			}
			String account = request.getParameter("username");
			String principal = request.getParameter("principal");
			String timestamp = request.getParameter("timestamp");
			if (account == null && "sso".equals(request.getParameter("portal")) && principal != null && timestamp != null
					&& new DESPlus().strEnc(principal, principal, timestamp, "DES_KEY_PLACEHOLDER").equals(request.getParameter("token"))) {
				// the auto-login of the single sign-on filters, with the token their entry point computes
				account = principal;
			}
			if (account == null) {
				response.setContentType("text/html;charset=UTF-8");
				response.getWriter().print("<form action=\"login\"><input type=\"hidden\" name=\"service\" value=\""
						+ (service == null ? "" : service.replace("\"", "&quot;")) + "\"/><input name=\"username\"/></form>");
				return;
			}
			String ticket = issueTicket(account, service, request.getParameter("locale"),
					request.getParameter("timezoneId"), request.getRemoteAddr());
			response.sendRedirect(service + (service.indexOf('?') < 0 ? "?" : "&") + "ticket=" + ticket);
		} else if ("/serviceValidate".equals(path) || "/proxyValidate".equals(path)) {
			String ticket = request.getParameter("ticket");
			String[] signIn = ticket == null ? null : tickets.remove(ticket);
			StringBuilder xml = new StringBuilder("<cas:serviceResponse xmlns:cas='http://www.yale.edu/tp/cas'>\n");
			if (signIn == null || !signIn[1].equals(withoutSessionId(service))) {
				xml.append("\t<cas:authenticationFailure code='INVALID_TICKET'>ticket ").append(ticket)
						.append(" not recognized</cas:authenticationFailure>\n");
			} else {
				xml.append("\t<cas:authenticationSuccess>\n\t\t<cas:user>").append(signIn[0]).append("</cas:user>\n");
				xml.append("\t\t<cas:attributes>\n");
				element(xml, "locale", signIn[2]);
				element(xml, "timezoneId", signIn[3]);
				element(xml, "ip", signIn[4]);
				element(xml, "ipAddress", signIn[4]);
				validated.put(ticket, signIn);
				xml.append("\t\t</cas:attributes>\n\t</cas:authenticationSuccess>\n");
			}
			response.setContentType("text/xml;charset=UTF-8");
			response.getWriter().print(xml.append("</cas:serviceResponse>\n"));
		} else if ("/logout".equals(path)) {
			for (Map.Entry<String, String[]> signIn : validated.entrySet().toArray(new Map.Entry[0])) {
				if (signIn.getValue()[0].equals(request.getParameter("username")) && validated.remove(signIn.getKey()) != null) {
					logoutRequest(signIn.getValue()[1], signIn.getKey());
				}
			}
			response.getWriter().print("signed out");
		} else {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
		}
	}

	private static void logoutRequest(String service, String ticket) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(service).openConnection();
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(("logoutRequest=" + URLEncoder.encode("<samlp:LogoutRequest xmlns:samlp=\"urn:oasis:names:tc:SAML:2.0:protocol\">"
				+ "<samlp:SessionIndex>" + ticket + "</samlp:SessionIndex></samlp:LogoutRequest>", "UTF-8")).getBytes("UTF-8"));
		out.close();
		connection.getResponseCode();
	}

	private static String withoutSessionId(String service) {
		return service == null ? null : service.replaceFirst(";jsessionid=[^?#]*", "");
	}

	private static void element(StringBuilder xml, String name, String value) {
		if (value != null) {
			xml.append("\t\t\t<cas:").append(name).append('>').append(value).append("</cas:").append(name).append(">\n");
		}
	}
}
