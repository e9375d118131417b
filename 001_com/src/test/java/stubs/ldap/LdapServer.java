/*
 * Stand-in for the directory server of the LDAP parts (LDAP login, LdapUtil, TAM user lookup):
 * UnboundID's in-memory LDAP server on 127.0.0.1, at the port and suffix of iam.ldap.url with the
 * manager iam.ldap.managerDn / iam.ldap.managerPassword of security.properties, seeded from
 * ldap/seed.ldif. Run it for the web application with: LdapServer.
 */
package stubs.ldap;

import com.dalritra.pasm.util.PropertiesUtil;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldif.LDIFReader;

import java.net.InetAddress;
import java.net.URI;
import java.util.Properties;

public final class LdapServer {

	private static InMemoryDirectoryServer server;

	private LdapServer() {
	}

	/**
	 * Starts the directory once per JVM.
	 */
	public static synchronized void start() throws Exception {
		if (server == null) {
			Properties settings = PropertiesUtil.loadProperties("security.properties");
			URI url = new URI(settings.getProperty("iam.ldap.url"));
			InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(url.getPath().substring(1));
			config.addAdditionalBindCredentials(settings.getProperty("iam.ldap.managerDn"), settings.getProperty("iam.ldap.managerPassword"));
			config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), url.getPort(), null));
			InMemoryDirectoryServer directory = new InMemoryDirectoryServer(config);
			directory.importFromLDIF(true, new LDIFReader(LdapServer.class.getResourceAsStream("/ldap/seed.ldif")));
			directory.startListening();
			server = directory;
		}
	}

	public static void main(String[] args) throws Exception {
		start();
	}
}
