/*
 * Stands in for the AsiaInfo 4A token-check service CheckAiuapTokenSoap
 * (pasm.asiainfo.ws.CheckAiuapTokenSoap.url of common.properties), which AsiaInfoAuthenticationProvider
 * calls through Axis with the USERREQ XML (TOKEN, APPACCTID) as RequestInfo: the JDK's HTTP server on
 * 127.0.0.1. issueToken gives a token for an application account; the answer (ResponseInfo) is
 * RSP 0 with that APPACCTID for a token it issued for the account asked about, RSP 1 otherwise.
 * Start: java stubs.sso.AiuapTokenServer [port, default 8096] [account ...] (prints a token per account)
 */
package stubs.sso;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class AiuapTokenServer implements HttpHandler {

	private final HttpServer server;

	/** token -> application account */
	private final Map<String, String> tokens = Collections.synchronizedMap(new HashMap<String, String>());

	public AiuapTokenServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public String issueToken(String appAcctId) {
		String token = "4A" + UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, appAcctId);
		return token;
	}

	public void handle(HttpExchange exchange) throws IOException {
		String account;
		try {
			Document request = parse(new ByteArrayInputStream(text(parse(exchange.getRequestBody()), "RequestInfo").getBytes("UTF-8")));
			account = tokens.get(text(request, "TOKEN"));
			if (account != null && !account.equals(text(request, "APPACCTID"))) {
				account = null;
			}
		} catch (Exception e) {
			account = null;
		}
		String response = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><USERRSP><BODY>"
				+ (account == null ? "<RSP>1</RSP>" : "<RSP>0</RSP><APPACCTID>" + account + "</APPACCTID>") + "</BODY></USERRSP>";
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ "<ns1:CheckAiuapTokenSoapResponse xmlns:ns1=\"CheckAiuapTokenSoap\"><ResponseInfo>"
				+ response.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				+ "</ResponseInfo></ns1:CheckAiuapTokenSoapResponse></soapenv:Body></soapenv:Envelope>").getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static Document parse(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return factory.newDocumentBuilder().parse(in);
	}

	private static String text(Document document, String name) {
		NodeList nodes = document.getElementsByTagNameNS("*", name);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
	}

	public static void main(String[] args) throws IOException {
		AiuapTokenServer server = new AiuapTokenServer(args.length > 0 ? Integer.parseInt(args[0]) : 8096);
		System.out.println("4A token-check stand-in on 127.0.0.1:" + server.getPort());
		for (int i = 1; i < args.length; i++) {
			System.out.println(args[i] + ": token=" + server.issueToken(args[i]));
		}
	}
}
