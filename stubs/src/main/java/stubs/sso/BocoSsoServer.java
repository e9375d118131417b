/*
 * Stands in for the Boco single sign-on server (boco.sso.server.url of common.properties), which the
 * Boco client (com.boco.sso.client.utils.RequestMsg) asks: issueToken gives a token for an account
 * in an application; /boco/checkTokenAndApp?token=&app= answers messagecode=OK and the account for a
 * token it issued for that application, messagecode=ERROR otherwise. Answers are properties text.
 * Start: java stubs.sso.BocoSsoServer [port, default 8097] [account@app ...] (prints a token per account)
 */
package stubs.sso;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stubs.login.StubServer;

public class BocoSsoServer extends StubServer {

	/** token -> account, application */
	private final Map<String, String[]> tokens = Collections.synchronizedMap(new HashMap<String, String[]>());

	public BocoSsoServer(int port) throws IOException {
		super(port, "text/plain");
	}

	public String issueToken(String account, String app) {
		String token = UUID.randomUUID().toString();
		tokens.put(token, new String[] { account, app });
		return token;
	}

	protected String answer(String path, Map<String, String> params) {
		if (!path.endsWith("/checkTokenAndApp")) {
			return null;
		}
		String[] issued = tokens.get(params.get("token"));
		return issued != null && issued[1].equals(params.get("app")) ? "messagecode=OK\naccount=" + issued[0] : "messagecode=ERROR";
	}

	public static void main(String[] args) throws IOException {
		BocoSsoServer server = new BocoSsoServer(args.length > 0 ? Integer.parseInt(args[0]) : 8097);
		System.out.println("Boco SSO stand-in on 127.0.0.1:" + server.getPort());
		for (int i = 1; i < args.length; i++) {
			String[] accountApp = args[i].split("@");
			System.out.println(args[i] + ": Token=" + server.issueToken(accountApp[0], accountApp[1]));
		}
	}
}
