/*
 * Fetches the server settings from the running web application and splits the body on '&' and then
 * '=' into a map, checks the reported RMI address and port and the two multi-IP map entries, then
 * builds a Spring RMI proxy from that reported address and port and calls securityManager through
 * it.
 */
package com.dalritra.accredit.api.server;

import static org.junit.Assert.assertEquals;

import com.dalritra.accredit.api.SecurityService;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.remoting.rmi.RmiProxyFactoryBean;

/**
 * GET /pasm/getIpAndPort.do answers the RMI address and port and the multi-IP maps, and a
 * client reaches securityManager there.
 */
public class ServerConfigServletTest {

	@Test
	public void answersTheRmiAddressThatServesSecurityManager() throws Exception {
		// trim drops trailing whitespace or a newline, so the last value in the body compares
		// exactly.
		String body = PasmWebApp.get("/getIpAndPort.do?app_context=/pasm&ip_port=127.0.0.1:8080").trim();
		Map<String, String> pairs = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			// The limit of 2 keeps any '=' inside a value; a pair with no '=' would make kv[1]
			// throw.
			String[] kv = pair.split("=", 2);
			pairs.put(kv[0], kv[1]);
		}
		assertEquals("127.0.0.1", pairs.get("iam.rmi.server.ip"));
		assertEquals("52099", pairs.get("iam.rmiPort"));
		assertEquals("127.0.0.1:8080@127.0.0.1:8080;localhost:8080@localhost:8080", pairs.get("pasm.network.map"));
		assertEquals("127.0.0.1:8080;localhost:8080", pairs.get("pasm.local.map"));

		RmiProxyFactoryBean proxy = new RmiProxyFactoryBean();
		proxy.setServiceUrl("rmi://" + pairs.get("iam.rmi.server.ip") + ":" + pairs.get("iam.rmiPort") + "/securityManager");
		proxy.setServiceInterface(SecurityService.class);
		// afterPropertiesSet prepares the proxy before getObject is used.
		proxy.afterPropertiesSet();
		assertEquals("root", ((SecurityService) proxy.getObject()).getAdministrator());
	}
}
