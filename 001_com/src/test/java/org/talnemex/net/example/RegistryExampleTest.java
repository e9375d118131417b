/*
 * Starts two nodes, each a Spring context built from the example configuration, once for the whole
 * class, and closes them in reverse order afterwards. The first test uses both registries of node
 * A and listens for notices with Recorder. It registers an item, checks that it is discovered,
 * marks it invalid, and then unregisters it. The second test writes to the distributed cache on
 * node A and polls node B until the value shows up. Recorder collects notices in a queue that
 * await drains with a per-event timeout.
 */
package org.talnemex.net.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.talnemex.net.cache.SimpleCache;
import org.talnemex.net.exchange.CommunicationHelper;
import org.talnemex.net.exchange.spi.ItemEntry;
import org.talnemex.net.exchange.spi.RegistryEventProcessor;
import org.talnemex.net.registry.ConsumingRegistry;
import org.talnemex.net.registry.ProvidingRegistry;

/**
 * Two nodes of the registry example (registry-example.xml), multicasting on 127.0.0.1 only.
 */
@SuppressWarnings("unchecked")
public class RegistryExampleTest {

	/**
	 * The key and RMI URL match those RegistryExample publishes.
	 */
	private static final String KEY = "securityManager";
	private static final String URL = "rmi://127.0.0.1:52099/securityManager";

	private static ClassPathXmlApplicationContext nodeA;
	private static ClassPathXmlApplicationContext nodeB;

	@BeforeClass
	public static void startNodes() {
		nodeA = new ClassPathXmlApplicationContext(RegistryExample.CONFIG);
		nodeB = new ClassPathXmlApplicationContext(RegistryExample.CONFIG);
	}

	@AfterClass
	public static void closeNodes() {
		nodeB.close();
		nodeA.close();
	}

	/** The providing and the consuming registry of one node: their helpers are built on one thread. */
	@Test(timeout = 15000)
	public void consumingRegistryDiscoversItemsAndLearnsOfTheirEnd() throws Exception {
		ProvidingRegistry<String, String> providing = nodeA.getBean("providingRegistry", ProvidingRegistry.class);
		ConsumingRegistry<String, String> consuming = nodeA.getBean("consumingRegistry", ConsumingRegistry.class);
		Recorder toProvider = new Recorder();
		// Attached to the provider's helper, this recorder sees the invalid notice the consuming
		// side sends.
		nodeA.getBean("providerHelper", CommunicationHelper.class).addRegistryEventProcessor(toProvider);
		Recorder fromConsuming = new Recorder();
		consuming.addRegistryEventProcessor(fromConsuming);

		providing.registerItem(KEY, URL);
		// getItems returns a set, here exactly the one published URL.
		assertEquals(Collections.singleton(URL), consuming.getItems(KEY));

		consuming.markItemInvalid(KEY, URL);
		toProvider.await("invalid " + KEY + "=" + URL);

		// still published, so it is discovered again
		assertEquals(Collections.singleton(URL), consuming.getItems(KEY));
		// Unregistering must reach the consuming registry's processors as an "unregistered"
		// notice.
		providing.unRegisterItem(KEY);
		fromConsuming.await("unregistered " + KEY + "=" + URL);
	}

	@Test(timeout = 15000)
	public void objectSavedOnOneNodeIsReadOnAnother() throws Exception {
		SimpleCache<String, String> cacheB = nodeB.getBean("distributedCache", SimpleCache.class);
		nodeA.getBean("distributedCache", SimpleCache.class).saveObject("greeting", "hello");
		// Polls every 20 ms until the value crosses to node B; the test timeout of 15000 ms bounds
		// the wait.
		while (cacheB.getObject("greeting") == null) {
			Thread.sleep(20);
		}
		assertEquals("hello", cacheB.getObject("greeting"));
	}

	/** Records the notifications a processor is given. */
	private static class Recorder implements RegistryEventProcessor<String, String> {
		/**
		 * A blocking queue lets notices delivered on another thread reach the test thread.
		 */
		private final BlockingQueue<String> fEvents = new LinkedBlockingQueue<String>();

		public void processItemRegistered(ItemEntry<String, String> e) {
			fEvents.add("registered " + e.getKey() + "=" + e.getValue());
		}

		public void processItemUnregistered(ItemEntry<String, String> e) {
			fEvents.add("unregistered " + e.getKey() + "=" + e.getValue());
		}

		public void processItemInvalid(ItemEntry<String, String> e) {
			fEvents.add("invalid " + e.getKey() + "=" + e.getValue());
		}

		public void processItemsRequest(ItemEntry<String, String> e) {
			fEvents.add("request " + e.getKey());
		}

		void await(String event) throws InterruptedException {
			// Non-matching events are dropped while searching; the wait fails when no event
			// arrives within 3 seconds of the last one.
			for (String e; (e = fEvents.poll(3, TimeUnit.SECONDS)) != null;) {
				if (e.equals(event)) {
					return;
				}
			}
			fail("not received: " + event);
		}
	}
}
