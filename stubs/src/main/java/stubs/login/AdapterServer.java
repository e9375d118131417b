/*
 * Stands in for the adapter server's EMOS password page (login.adapterServer* of 002_login):
 * /<name>/portal/password.action?loginname= answers the EMOS password kept for that login name, 404
 * for an unknown one. Start: java stubs.login.AdapterServer [port, default 8093] [loginname=password ...]
 */
package stubs.login;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdapterServer extends StubServer {

	private final Map<String, String> passwords = Collections.synchronizedMap(new HashMap<String, String>());

	public AdapterServer(int port) throws IOException {
		super(port, "text/plain");
	}

	public void put(String loginName, String password) {
		passwords.put(loginName, password);
	}

	protected String answer(String path, Map<String, String> params) {
		return path.endsWith("/portal/password.action") ? passwords.get(params.get("loginname")) : null;
	}

	public static void main(String[] args) throws IOException {
		AdapterServer server = new AdapterServer(args.length > 0 ? Integer.parseInt(args[0]) : 8093);
		for (int i = 1; i < args.length; i++) {
			server.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
		}
		System.out.println("adapter stand-in on 127.0.0.1:" + server.getPort());
	}
}
