/*
 * Exercises the messaging of the running application against its embedded broker. One test
 * subscribes to the topic and changes an organisation through the security service. Another sends
 * each message type with MessageSender and polls until the listeners have evicted caches, reached
 * a handler or reloaded rules. The last test changes permissions and waits for the URL definitions
 * to reload, both by message and by the timer task. The await helper is what lets these
 * asynchronous listeners be checked at all.
 */
package com.dalritra.pasm.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.api.server.PasmWebApp;
import com.dalritra.accredit.common.acegi.RmiFilterInvocationDefinitionSource;
import com.dalritra.accredit.common.value.GroupUser;
import com.dalritra.accredit.common.value.Organise;
import com.dalritra.accredit.common.value.Resource;
import com.dalritra.accredit.common.value.Role;
import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.common.value.UserRole;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.dimensionacl.drools.DroolsRuleManager;
import com.dalritra.pasm.app.dimensionacl.model.Rule;
import com.dalritra.pasm.core.listener.SpringBeansListener;
import com.dalritra.pasm.jms.consumer.JmsPermissionTimesClient;
import com.dalritra.pasm.jms.consumer.PASMMessageConsumer;
import com.dalritra.pasm.jms.convert.PASMMessageConverter;
import com.dalritra.pasm.jms.po.MessageType;
import com.dalritra.pasm.jms.po.PASMMessage;
import com.dalritra.pasm.jms.util.MessageSender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.MessageConsumer;
import javax.jms.Session;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The JMS messaging of the running web application (applicationContext-jms.xml): what the
 * security server publishes and what its listeners do with it.
 */
public class JmsMessagesTest {

	private static final String ACCOUNT = "j3.ann";

	/**
	 * Every message check seeds all four caches; any cache not named as evicted must still hold
	 * the entry afterwards.
	 */
	private static final List<String> CACHES = Arrays.asList("outUserCache", "userIpBindCache", "detailLoginUserCache", "userRoleCache");

	/**
	 * Set once before any test and shared by the tests that make changes through the security
	 * server.
	 */
	private static SecurityService service;

	@BeforeClass
	public static void connect() throws Exception {
		service = PasmWebApp.securityService();
	}

	@SuppressWarnings("unchecked")
	private static <T> T bean(String name) {
		return (T) SpringBeansListener.getApplicationContext().getBean(name);
	}

	private static void await(Callable<Boolean> condition) throws Exception {
		// Polls every 50 ms for up to 10 s. The deadline is checked only after a false result, and
		// an exception from the condition ends the test.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	/** A change through the security server is published, its payload converted to the value classes. */
	@Test
	public void aChangeThroughTheServerIsPublished() throws Exception {
		// With create=false, the connection attaches to the broker the application already runs
		// instead of making a new one in this JVM.
		Connection connection = new ActiveMQConnectionFactory("vm://pasm?create=false").createConnection();
		try {
			connection.start();
			// The consumer subscribes before the changes, because a topic consumer gets only
			// messages published after it exists.
			MessageConsumer topic = connection.createSession(false, Session.AUTO_ACKNOWLEDGE)
					.createConsumer(SpringBeansListener.getApplicationContext().getBean("destination", Destination.class));
			Organise organise = new Organise();
			organise.setDept_id("j2.dept");
			organise.setDept_name("J2");
			assertTrue(service.addOrganise(organise));
			organise.setDept_name("J2 renamed");
			assertTrue(service.updateOrganise(organise));
			PASMMessage message;
			// The add publishes a message too, so messages are skipped until the update arrives.
			do {
				message = (PASMMessage) new PASMMessageConverter().fromMessage(topic.receive(10000));
			} while (!MessageType.ORGANISE_UPD.equals(message.getOpertaorType()));
			assertEquals("J2 renamed", ((Organise) message.getList().get(0)).getDept_name());
		} finally {
			connection.close();
		}
	}

	/**
	 * User, password, user-role, organisation and group messages drop the account's entries;
	 * organisation ones also reach their handler, drools ones reload the rules.
	 */
	@Test
	public void pasmMessagesAreConsumed() throws Exception {
		// Each line names the caches the message must empty: USER_UPDATE_PASS empties outUserCache
		// and detailLoginUserCache, and must leave userIpBindCache and userRoleCache holding the
		// entry.
		evicts(MessageType.USER_EDIT, new User(ACCOUNT), "outUserCache", "userIpBindCache", "detailLoginUserCache");
		evicts(MessageType.USER_UPDATE_PASS, Collections.singletonMap(ACCOUNT, "pass"), "outUserCache", "detailLoginUserCache");
		UserRole userRole = new UserRole();
		userRole.setUserId(ACCOUNT);
		evicts(MessageType.USER_ROLE_EDIT, userRole, "userRoleCache", "outUserCache", "detailLoginUserCache");
		Organise organise = new Organise();
		// The member entry ties j3.dept to the account, so the organisation message reaches that
		// account's entries.
		organise.setLeaguers(Arrays.asList(new GroupUser("j3.dept", ACCOUNT, 1)));
		evicts(MessageType.ORGANISE_UPD, organise, "detailLoginUserCache", "userRoleCache");
		evicts(MessageType.MEMBER_MANAGER, new GroupUser("j3.dept", ACCOUNT, 1), "detailLoginUserCache", "userRoleCache");
		organise.setDept_id("j3.dept");
		organise.setSuper_id("1");
		// The add handler creates a resource under the dept id, which is what the wait below looks
		// for.
		MessageSender.sendMessage(MessageType.ORGANISE_ADD, organise);
		await(() -> MemoryStore.table("resource").containsKey("j3.dept"));

		final Rule rule = new Rule();
		MemoryStore.table("dim.rule").put("j3.rule", rule);
		final DroolsRuleManager rules = bean("droolsRuleManager");
		// The empty list carries nothing; the rule put straight into the store must appear after
		// the reload.
		MessageSender.sendMessage(MessageType.DROOLS_UPDATE, new ArrayList<Object>());
		await(() -> rules.getRules().contains(rule));
		// Called directly with no type and an empty list; the test only needs it to return without
		// an exception.
		new PASMMessageConsumer().receiveMessage(new PASMMessage(null, new ArrayList<Object>()));
	}

	private static void evicts(String type, Object payload, final String... evicted) throws Exception {
		// Puts the same key and value into all four caches, so the comparison below has something
		// to lose.
		for (String cache : CACHES) {
			((Ehcache) bean(cache)).put(new Element(ACCOUNT, ACCOUNT));
		}
		MessageSender.sendMessage(type, payload);
		// Waits only for the named caches to empty; the other caches are checked once, after that.
		await(() -> {
			for (String cache : evicted) {
				if (((Ehcache) bean(cache)).get(ACCOUNT) != null) {
					return false;
				}
			}
			return true;
		});
		for (String cache : CACHES) {
			// True means kept: a cache not in evicted must still hold the entry, and one in it
			// must not.
			assertEquals(type + " " + cache, !Arrays.asList(evicted).contains(cache), ((Ehcache) bean(cache)).get(ACCOUNT) != null);
		}
	}

	/** A permission change of this application reloads its URL definitions; so does the timer when the counts differ. */
	@Test
	public void permissionChangesReloadTheUrlDefinitions() throws Exception {
		final RmiFilterInvocationDefinitionSource definitions = bean("rmiFilterInvocationDefinitionSource");
		Role role = new Role();
		role.setId("j4.role");
		// The service answers 0 for these changes.
		assertEquals(0, service.addRole(role));
		Resource page = new Resource("j4.page");
		page.setAppName("PASM");
		page.setUrl("/j4/page.htm");
		// The URL is absent before the grant, so the wait below proves that the message reloaded
		// the definitions.
		assertNull(definitions.getElement("/j4/page.htm"));
		assertEquals(0, service.addResourceByRole(page, "j4.role"));
		await(() -> definitions.getElement("/j4/page.htm") != null);

		store("/j4/inserted.htm");
		// The resource was stored without a message, so this execute is what makes the definitions
		// see it.
		JmsExecutorPool.execute("PASM", MessageType.INSERT);
		await(() -> definitions.getElement("/j4/inserted.htm") != null);

		store("/j4/timed.htm");
		// Setting -1 makes the local count differ from the server's, so run reloads the
		// definitions; afterwards both counts match.
		JmsPermissionTimesClient.set(-1);
		((PermissionTimerTask) bean("permissionTimerTask")).run();
		assertNotNull(definitions.getElement("/j4/timed.htm"));
		assertEquals(service.getUpdatePemissionTimes("PASM"), JmsPermissionTimesClient.get());
	}

	/** A resource of this application put straight into the layer, without a message. */
	private static void store(String url) {
		// The URL also serves as the resource id and as the store key.
		Resource resource = new Resource(url);
		resource.setAppName("PASM");
		resource.setUrl(url);
		MemoryStore.<Resource>table("resource").put(url, resource);
	}
}
