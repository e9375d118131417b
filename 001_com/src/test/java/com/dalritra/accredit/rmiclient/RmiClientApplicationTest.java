package com.dalritra.accredit.rmiclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.api.server.PasmWebApp;
import com.dalritra.accredit.common.PasmResourceParser;
import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.common.value.dimension.Menu;
import com.dalritra.pasm.common.spring.PropertyPlaceholderConfigurer;
import com.dalritra.pasm.core.dbpwddecrypt.DecryptionFactory;
import com.dalritra.pasm.util.PropertiesUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.GenericXmlApplicationContext;

/**
 * Jobs of the RMI client (RmiClientApplication, rmiClientContext.xml, cluster/rmi/rmiClientContext.xml,
 * PropertyPlaceholderConfigurer) against the securityManager of the running web application.
 */
public class RmiClientApplicationTest {

	private static RmiClientApplication client = RmiClientApplication.getInstance();

	private static String rmiPort;

	@BeforeClass
	public static void startServer() throws Exception {
		PasmWebApp.start();
		rmiPort = PropertyPlaceholderConfigurer.props.getProperty("iam.rmiPort");
	}

	/** getInstance() reaches securityManager as security.properties and rmiClientContext.xml say. */
	@Test
	public void clientReachesTheServerOfItsSettings() throws Exception {
		client.removeService();
		assertEquals(0, client.getSecurityService().addUser(new User("rc1.ann")));
		assertEquals("rc1.ann", client.getUserByAccount("rc1.ann").getUserAccount());
	}

	/**
	 * enabled.cluster=true (read once when the class loads, so set here on the field) with a
	 * dead address before the server's in iam.rmi.cluster.uri: the calls go through the second one.
	 */
	@Test
	public void clusterClientMovesOnToTheNextServer() throws Exception {
		Properties settings = PropertiesUtil.loadProperties("security.properties");
		String uri = settings.getProperty("iam.rmi.cluster.uri");
		Field cluster = RmiClientApplication.class.getDeclaredField("enabledCluster");
		cluster.setAccessible(true);
		settings.setProperty("iam.rmi.cluster.uri", "127.0.0.1:" + freePort() + ",127.0.0.1:" + rmiPort);
		cluster.set(null, Boolean.TRUE);
		try {
			assertEquals(0, client.getSecurityService().addUser(new User("rc2.bob")));
			assertEquals("rc2.bob", client.getUserByAccount("rc2.bob").getUserAccount());
		} finally {
			cluster.set(null, Boolean.FALSE);
			settings.setProperty("iam.rmi.cluster.uri", uri);
		}
	}

	/** getSecurityService(host, port); a wrong address gives null and is not kept. */
	@Test
	public void directClientReachesTheGivenAddress() throws Exception {
		client.removeService();
		assertNull(client.getSecurityService("127.0.0.1", String.valueOf(freePort())));
		assertEquals("root", client.getSecurityService("127.0.0.1", rmiPort).getAdministrator());
	}

	/**
	 * With iam.relief.config=true the client context takes the RMI address from
	 * /pasm/getIpAndPort.do (its own iam.rmiPort is wrong), and with iam.jdbc.isDbPwdDecrypt=true the
	 * password goes through the DecryptionFactory.
	 */
	@Test
	public void clientContextTakesTheAddressTheServerAnswers() throws Exception {
		Properties local = new Properties();
		local.setProperty("iam.relief.config", "true");
		local.setProperty("iam.http.port", String.valueOf(PasmWebApp.start()));
		local.setProperty("iam.rmiPort", String.valueOf(freePort()));
		local.setProperty("iam.jdbc.isDbPwdDecrypt", "true");
		local.setProperty("iam.jdbc.password", "terces");
		Properties saved = PropertyPlaceholderConfigurer.props;
		GenericXmlApplicationContext context = new GenericXmlApplicationContext();
		context.load("classpath:" + RmiClientApplication.RMI_CLIENT_CONTEXT);
		context.getBeanDefinition("propertyConfigurer").getPropertyValues().add("properties", local)
				.add("localOverride", true).add("decryptionFactory", new Reversed());
		try {
			context.refresh();
			assertEquals("root", context.getBean("rmiProxy", SecurityService.class).getAdministrator());
			assertEquals("secret", PropertyPlaceholderConfigurer.props.getProperty("iam.jdbc.password"));
		} finally {
			context.close();
			PropertyPlaceholderConfigurer.props = saved;
			PropertiesUtil.putProperties("security.properties", saved);
			PropertiesUtil.putProperties("common.properties", saved);
		}
	}

	/**
	 * An application registers its resources (rcapp_pp_zh_CN.xml, rcapp_accessType_zh_CN.xml)
	 * and its dimension file; the server then answers for them. Missing files are a failure.
	 */
	@Test
	public void applicationRegistersFromItsXmlFiles() throws Exception {
		File dir = new File(getClass().getResource("/rmiclient").toURI());
		assertEquals(1, PasmResourceParser.initResourceByAppClient(dir, "rcnone"));
		assertEquals(0, PasmResourceParser.initResourceByAppClient(dir, "rcapp"));
		assertTrue(client.initDimensionByApp("rcapp", new File(dir, "rcapp-dimension.xml")));

		assertEquals(2, client.getUrlResourcesByApp("rcapp").size());
		assertEquals(new HashSet<String>(Arrays.asList("view", "edit")),
				client.getPrivilegeMap("rc5.nobody", "rcapp", "rc5.report").keySet());
		Set<String> menus = new HashSet<String>();
		for (Menu menu : client.getSecurityService().getMenuPermissions("root", "rcapp")) {
			menus.add(menu.getId());
		}
		assertEquals(new HashSet<String>(Arrays.asList("rc5.inbox", "rc5.setup")), menus);
	}

	private static int freePort() throws Exception {
		ServerSocket socket = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
		try {
			return socket.getLocalPort();
		} finally {
			socket.close();
		}
	}

	/** The plain text is the cipher text reversed. */
	public static class Reversed implements DecryptionFactory {
		public String decryption(String ciphertext) {
			return new StringBuilder(ciphertext).reverse().toString();
		}
	}
}
