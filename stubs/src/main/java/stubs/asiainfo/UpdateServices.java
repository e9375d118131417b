/*
 * Stands in for the AsiaInfo 4A update services that PASM pushes role, organisation and
 * account-role changes to (AsiaInfoMessageConsumer with PushRoleData, PushOrgData and
 * PushAcctRoleData; pasm.asiainfo.ws.*.url of common.properties): the JDK's HTTP server on
 * 127.0.0.1 answering their Axis calls. Each request (the RequestInfo parameter) is kept under the
 * service name, the last part of the path (UpdateAppRoleServices, UpdateAppOrgServices,
 * UpdateAppAcctRoleServices), and answered with RSP 0 (success).
 * Start: java stubs.asiainfo.UpdateServices [port, default 8094]
 */
package stubs.asiainfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class UpdateServices implements HttpHandler {

	private final HttpServer server;

	private final Map<String, List<String>> received = new HashMap<String, List<String>>();

	public UpdateServices(int port) throws IOException {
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

	/**
	 * The requests the service received, oldest first.
	 */
	public synchronized List<String> received(String service) {
		List<String> requests = received.get(service);
		return requests == null ? new ArrayList<String>() : new ArrayList<String>(requests);
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String service = path.substring(path.lastIndexOf('/') + 1);
		String request;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(read(exchange.getRequestBody())));
			NodeList infos = envelope.getElementsByTagNameNS("*", "RequestInfo");
			request = infos.getLength() == 0 ? null : infos.item(0).getTextContent();
		} catch (Exception e) {
			request = null;
		}
		byte[] bytes;
		if (request == null) {
			bytes = new byte[0];
			exchange.sendResponseHeaders(400, -1);
		} else {
			synchronized (this) {
				if (received.get(service) == null) {
					received.put(service, new ArrayList<String>());
				}
				received.get(service).add(request);
			}
			String root = request.replaceAll("(?s)^\\s*(<\\?.*?\\?>)?\\s*<([\\w.-]+).*$", "$2");
			String response = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + root + "><BODY><RSP>0</RSP></BODY></" + root + ">";
			bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
					+ "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
					+ "<ns1:" + service + "Response xmlns:ns1=\"" + service + "\"><ResponseInfo>"
					+ response.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
					+ "</ResponseInfo></ns1:" + service + "Response></soapenv:Body></soapenv:Envelope>").getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=UTF-8");
			exchange.sendResponseHeaders(200, bytes.length);
		}
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		UpdateServices server = new UpdateServices(args.length > 0 ? Integer.parseInt(args[0]) : 8094);
		System.out.println("4A update services stand-in on 127.0.0.1:" + server.getPort());
	}
}
