package com.dalritra.accredit.api.server;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.rmiclient.RmiClientApplication;
import com.dalritra.pasm.common.spring.PropertyPlaceholderConfigurer;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Properties;
import java.util.Scanner;

import javax.servlet.Servlet;
import javax.servlet.http.HttpSession;

import org.apache.catalina.Context;
import org.apache.catalina.Session;
import org.apache.catalina.connector.Connector;
import org.apache.catalina.startup.Constants;
import org.apache.catalina.startup.ContextConfig;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

import stubs.asiainfo.UpdateServices;
import stubs.cas.CasServer;

/**
 * The pasm web application (src/main/webapp, context /pasm) started once per JVM in an embedded
 * Tomcat 7 on 127.0.0.1, for the tests that drive the running context; beside it the CAS server
 * stand-in (stubs.cas.CasServer) at /ucas and the AsiaInfo 4A update services stand-in
 * (stubs.asiainfo.UpdateServices) on the port of common.properties.
 */
public final class PasmWebApp {

	private static int port;

	/** the HTTP port main asks for; 0: a free port */
	private static int fixedPort;

	private static Context context;

	private static UpdateServices updateServices;

	private PasmWebApp() {
	}

	/**
	 * Starts the web application with its stand-ins on the port given (8080 by default) and keeps
	 * it running; run from 001_com (see README).
	 */
	public static void main(String[] args) throws Exception {
		fixedPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		start();
		Thread.currentThread().join();
	}

	/**
	 * Starts the web application on first use; returns its HTTP port.
	 */
	public static synchronized int start() throws Exception {
		if (port == 0) {
			int httpPort = fixedPort;
			if (httpPort == 0) {
				ServerSocket free = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
				httpPort = free.getLocalPort();
				free.close();
			}
			Tomcat tomcat = new Tomcat();
			tomcat.setBaseDir(new File("target/embedded-tomcat").getAbsolutePath());
			tomcat.setPort(httpPort);
			tomcat.getConnector().setAttribute("address", "127.0.0.1");
			// URIs in UTF-8, as a Tomcat installation for this application is set up
			tomcat.getConnector().setURIEncoding("UTF-8");
			// as in a Tomcat installation: engine Catalina (the connector MBean the code reads), the
			// default servlet for the static files, the CAS server at /ucas (stand-in)
			tomcat.getEngine().setName("Catalina");
			CasServer cas = new CasServer();
			startCasOverHttps(cas);
			Context ucas = tomcat.addContext("/ucas", new File("target").getAbsolutePath());
			Tomcat.addServlet(ucas, "cas", cas);
			ucas.addServletMapping("/*", "cas");
			Properties common = new Properties();
			common.load(PasmWebApp.class.getResourceAsStream("/common.properties"));
			updateServices = new UpdateServices(new URL(common.getProperty("pasm.asiainfo.ws.UpdateAppRoleServices.url")).getPort());
			context = tomcat.addContext("/pasm", new File("src/main/webapp").getAbsolutePath());
			ContextConfig config = new ContextConfig();
			config.setDefaultWebXml(Constants.NoDefaultWebXml);
			context.addLifecycleListener(config);
			Tomcat.addServlet(context, "default", "org.apache.catalina.servlets.DefaultServlet");
			context.addServletMapping("/", "default");
			((StandardJarScanner) context.getJarScanner()).setScanClassPath(false);
			tomcat.start();
			if (!context.getState().isAvailable()) {
				throw new IllegalStateException("the pasm web application did not start");
			}
			port = httpPort;
		}
		return port;
	}

	/**
	 * The 4A update services stand-in the web application pushes to.
	 */
	public static UpdateServices updateServices() throws Exception {
		start();
		return updateServices;
	}

	/**
	 * The CAS stand-in also in a Tomcat of its own (engine ucas) over https on casValidatorPort of
	 * security.properties, where the Yale CAS client validates tickets (only over https). The JVM
	 * trusts its certificate (made once by keytool).
	 */
	private static void startCasOverHttps(CasServer cas) throws Exception {
		Properties settings = new Properties();
		settings.load(PasmWebApp.class.getResourceAsStream("/security.properties"));
		File keystore = new File("target/cas-keystore.p12").getAbsoluteFile();
		if (!keystore.exists()) {
			new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
					"-alias", "cas", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
					"-storetype", "PKCS12", "-keystore", keystore.getPath(), "-storepass", "changeit").inheritIO().start().waitFor();
		}
		System.setProperty("javax.net.ssl.trustStore", keystore.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		Tomcat server = new Tomcat();
		server.setBaseDir(new File("target/embedded-cas").getAbsolutePath());
		server.getEngine().setName("ucas");
		server.setPort(Integer.parseInt(settings.getProperty("casValidatorPort")));
		Connector https = server.getConnector();
		https.setScheme("https");
		https.setSecure(true);
		https.setAttribute("address", "127.0.0.1");
		https.setAttribute("SSLEnabled", "true");
		https.setAttribute("keystoreFile", keystore.getPath());
		https.setAttribute("keystorePass", "changeit");
		https.setAttribute("keystoreType", "PKCS12");
		Context ucas = server.addContext("/ucas", new File("target").getAbsolutePath());
		Tomcat.addServlet(ucas, "cas", cas);
		ucas.addServletMapping("/*", "cas");
		server.start();
	}

	/**
	 * The body of GET /pasm + pathAndQuery.
	 */
	public static String get(String pathAndQuery) throws Exception {
		InputStream in = new URL("http://127.0.0.1:" + start() + "/pasm" + pathAndQuery).openStream();
		try {
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			in.close();
		}
	}

	/**
	 * The HTTP session of the web application with this id (the JSESSIONID cookie), or null.
	 */
	public static HttpSession session(String id) throws Exception {
		start();
		Session session = context.getManager().findSession(id);
		return session == null ? null : session.getSession();
	}

	/**
	 * Has servlet answer pattern in the running web application, in place of a page the web
	 * application does not have (the first servlet given under a name stays).
	 */
	public static synchronized void addServlet(String name, Servlet servlet, String pattern) throws Exception {
		start();
		if (context.findChild(name) == null) {
			Tomcat.addServlet(context, name, servlet);
			context.addServletMapping(pattern, name);
		}
	}

	/**
	 * The RMI securityManager of the running web application, as its clients reach it.
	 */
	public static SecurityService securityService() throws Exception {
		start();
		return RmiClientApplication.getInstance().getSecurityService("127.0.0.1",
				PropertyPlaceholderConfigurer.props.getProperty("iam.rmiPort"));
	}
}
