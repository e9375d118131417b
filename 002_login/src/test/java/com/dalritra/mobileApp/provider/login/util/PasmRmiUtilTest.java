/*
 * Starts an RMI registry on a free local port that exports a SecuritySeviceImpl as
 * securityManager, and points login.pasmRmiPort at it. The test then checks that the proxy from
 * PasmRmiUtil.connectionServer can add a user and find it again. The context holds only
 * PasmRmiUtil and Settings, which binds the PropertiesUtil settings from
 * application-ssm.properties.
 */
package com.dalritra.mobileApp.provider.login.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.api.impl.SecuritySeviceImpl;
import com.dalritra.accredit.api.server.UltraRMIServerSocketFactory;
import com.dalritra.accredit.common.value.User;
import com.dalritra.mobileApp.provider.login.utils.PropertiesUtil;
import com.dalritra.pasm.app.account.manager.facade.UserManagerFacade;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.PropertySource;
import org.springframework.remoting.rmi.RmiServiceExporter;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * PasmRmiUtil.connectionServer() against a securityManager at login.pasmRmiIp and a free
 * login.pasmRmiPort: the real SecuritySeviceImpl of 001_com over its stand-in business layer,
 * exported here the way the security server's Spring context exports it.
 */
@SpringBootTest(classes = { PasmRmiUtil.class, PasmRmiUtilTest.Settings.class })
class PasmRmiUtilTest {

	@EnableConfigurationProperties(PropertiesUtil.class)
	@PropertySource("classpath:application-ssm.properties")
	static class Settings {
	}

	private static int port;

	private static RmiServiceExporter securityManager;

	@Autowired
	private PasmRmiUtil pasmRmiUtil;

	@BeforeAll
	static void exportSecurityManager() throws Exception {
		// Binding port 0 and closing the socket yields a port that is free at that moment for the
		// registry.
		ServerSocket free = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
		port = free.getLocalPort();
		free.close();
		SecuritySeviceImpl service = new SecuritySeviceImpl();
		service.setUserManagerFacade(new UserManagerFacade());
		UltraRMIServerSocketFactory sockets = new UltraRMIServerSocketFactory();
		sockets.setBindAddress("127.0.0.1");
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		securityManager = new RmiServiceExporter();
		securityManager.setServiceName("securityManager");
		securityManager.setService(service);
		securityManager.setServiceInterface(SecurityService.class);
		securityManager.setRegistryPort(port);
		// The exporter creates a new registry on the port instead of looking up one already there.
		securityManager.setAlwaysCreateRegistry(true);
		securityManager.setRegistryClientSocketFactory(sockets);
		securityManager.setClientSocketFactory(sockets);
		// This exports the service and binds it in the registry before the context starts, so the
		// property below already has the port.
		securityManager.afterPropertiesSet();
	}

	@AfterAll
	static void unexport() throws Exception {
		// Unbinds securityManager and removes the registry this exporter created.
		securityManager.destroy();
	}

	@DynamicPropertySource
	static void pointAtSecurityManager(DynamicPropertyRegistry registry) {
		registry.add("login.pasmRmiPort", () -> port);
	}

	/** Job: the proxy of connectionServer() reaches securityManager; a user added through it is found. */
	@Test
	void connectionServerReturnsAWorkingProxy() throws Exception {
		SecurityService service = pasmRmiUtil.connectionServer();
		// addUser returns 0 for the new account, and the lookup through the same remote object
		// finds it.
		assertEquals(0, service.addUser(new User("pr.ann")));
		assertEquals("pr.ann", service.getUserByAccount("pr.ann").getUserAccount());
	}
}
