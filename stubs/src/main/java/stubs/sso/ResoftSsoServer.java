/*
 * Stands in for the Resoft single sign-on server (resoft.sso.server.url of common.properties), which
 * the Resoft client (cn.com.resoft.integrate.sso.SSOClient) asks: issueRandom gives a random key for
 * a person; /resoft/getSSOUser?random= answers personid and personname (properties text) for a key it
 * issued, 404 otherwise.
 * Start: java stubs.sso.ResoftSsoServer [port, default 8098] [personid=personname ...] (prints a key per person)
 */
package stubs.sso;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stubs.login.StubServer;

public class ResoftSsoServer extends StubServer {

	/** random -> personid, personname */
	private final Map<String, String[]> randoms = Collections.synchronizedMap(new HashMap<String, String[]>());

	public ResoftSsoServer(int port) throws IOException {
		super(port, "text/plain");
	}

	public String issueRandom(String personId, String personName) {
		String random = UUID.randomUUID().toString();
		randoms.put(random, new String[] { personId, personName });
		return random;
	}

	protected String answer(String path, Map<String, String> params) {
		String[] person = path.endsWith("/getSSOUser") ? randoms.get(params.get("random")) : null;
		return person == null ? null : "personid=" + person[0] + "\npersonname=" + person[1];
	}

	public static void main(String[] args) throws IOException {
		ResoftSsoServer server = new ResoftSsoServer(args.length > 0 ? Integer.parseInt(args[0]) : 8098);
		System.out.println("Resoft SSO stand-in on 127.0.0.1:" + server.getPort());
		for (int i = 1; i < args.length; i++) {
			String[] person = args[i].split("=");
			System.out.println(args[i] + ": random=" + server.issueRandom(person[0], person[1]));
		}
	}
}
