package org.talnemex.net.example;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.talnemex.net.cache.SimpleCache;
import org.talnemex.net.registry.ConsumingRegistry;
import org.talnemex.net.registry.ProvidingRegistry;

/**
 * Example of the multicast registry: two nodes on this machine, each a Spring context of
 * registry-example.xml. Node A publishes the RMI URL of a service and caches an object; node B
 * discovers the service and reads the object.
 */
public class RegistryExample {

	public static final String CONFIG = "org/talnemex/net/example/registry-example.xml";

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		ClassPathXmlApplicationContext nodeA = new ClassPathXmlApplicationContext(CONFIG);
		ClassPathXmlApplicationContext nodeB = new ClassPathXmlApplicationContext(CONFIG);
		try {
			ProvidingRegistry<String, String> providing = nodeA.getBean("providingRegistry", ProvidingRegistry.class);
			providing.registerItem("securityManager", "rmi://127.0.0.1:52099/securityManager");
			ConsumingRegistry<String, String> consuming = nodeB.getBean("consumingRegistry", ConsumingRegistry.class);
			System.out.println("Node B discovered securityManager: " + consuming.getItems("securityManager"));

			nodeA.getBean("distributedCache", SimpleCache.class).saveObject("greeting", "hello from node A");
			Thread.sleep(300);
			System.out.println("Node B cache greeting: " + nodeB.getBean("distributedCache", SimpleCache.class).getObject("greeting"));
		} finally {
			nodeB.close();
			nodeA.close();
		}
	}
}
