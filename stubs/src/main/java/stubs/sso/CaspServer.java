/*
 * Stands in for the CASP server of the maker's account management product, which the AMS filter's
 * client (com.dalritra.casp.client.LoginUtil, casp.server.url of WEB-INF/casp_client_config.properties)
 * asks: issueTicket gives a ticket for an account; /casp/analysTicket?ticket= answers retCode=1000 for
 * a ticket it issued (1001 otherwise), /casp/qryUserByTicket?ticket= also its accountID; /casp/alive
 * answers while it runs. Answers are properties text.
 * Start: java stubs.sso.CaspServer [port, default 8095] [account ...] (prints a ticket per account)
 */
package stubs.sso;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stubs.login.StubServer;

public class CaspServer extends StubServer {

	/** ticket -> account */
	private final Map<String, String> tickets = Collections.synchronizedMap(new HashMap<String, String>());

	public CaspServer(int port) throws IOException {
		super(port, "text/plain");
	}

	public String issueTicket(String account) {
		String ticket = "AMS-" + UUID.randomUUID();
		tickets.put(ticket, account);
		return ticket;
	}

	protected String answer(String path, Map<String, String> params) {
		String account = tickets.get(params.get("ticket"));
		if (path.endsWith("/alive")) {
			return "alive=true";
		} else if (path.endsWith("/analysTicket")) {
			return "retCode=" + (account == null ? "1001" : "1000");
		} else if (path.endsWith("/qryUserByTicket")) {
			return account == null ? "retCode=1001" : "retCode=1000\naccountID=" + account;
		}
		return null;
	}

	public static void main(String[] args) throws IOException {
		CaspServer server = new CaspServer(args.length > 0 ? Integer.parseInt(args[0]) : 8095);
		System.out.println("CASP stand-in on 127.0.0.1:" + server.getPort());
		for (int i = 1; i < args.length; i++) {
			System.out.println(args[i] + ": ticket=" + server.issueTicket(args[i]));
		}
	}
}
