package com.dalritra.accredit.api.server;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.rmiclient.RmiClientApplication;
import com.dalritra.pasm.common.spring.PropertyPlaceholderConfigurer;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Scanner;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Constants;
import org.apache.catalina.startup.ContextConfig;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

/**
 * The pasm web application (src/main/webapp, context /pasm) started once per JVM in an embedded
 * Tomcat 7 on 127.0.0.1, for the tests that drive the running context.
 */
public final class PasmWebApp {

	private static int port;

	private PasmWebApp() {
	}

	/**
	 * Starts the web application on first use; returns its HTTP port.
	 */
	public static synchronized int start() throws Exception {
		if (port == 0) {
			ServerSocket free = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
			int httpPort = free.getLocalPort();
			free.close();
			Tomcat tomcat = new Tomcat();
			tomcat.setBaseDir(new File("target/embedded-tomcat").getAbsolutePath());
			tomcat.setPort(httpPort);
			tomcat.getConnector().setAttribute("address", "127.0.0.1");
			Context context = tomcat.addContext("/pasm", new File("src/main/webapp").getAbsolutePath());
			ContextConfig config = new ContextConfig();
			config.setDefaultWebXml(Constants.NoDefaultWebXml);
			context.addLifecycleListener(config);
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
	 * The RMI securityManager of the running web application, as its clients reach it.
	 */
	public static SecurityService securityService() throws Exception {
		start();
		return RmiClientApplication.getInstance().getSecurityService("127.0.0.1",
				PropertyPlaceholderConfigurer.props.getProperty("iam.rmiPort"));
	}
}
