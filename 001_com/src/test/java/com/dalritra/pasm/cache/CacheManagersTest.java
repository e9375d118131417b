/*
 * Starts the web application once and checks its cache managers against the in-memory store. The
 * first test seeds a row for each loading manager and reads it through the manager. It then
 * removes the row and expects the same cached instance back. Last, it removes the cache entry and
 * expects an empty answer from the now-empty store. The second test checks the shapes that
 * putElements, addElements, putElement and getElements leave behind, so that getElement and
 * getAllElements can read them back.
 */
package com.dalritra.pasm.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalritra.accredit.api.server.PasmWebApp;
import com.dalritra.accredit.common.value.AccessType;
import com.dalritra.accredit.common.value.Resource;
import com.dalritra.accredit.common.value.dimension.DResource;
import com.dalritra.accredit.common.value.dimension.DResourceField;
import com.dalritra.accredit.common.value.dimension.DimensionScope;
import com.dalritra.pasm.app.account.model.Organise;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.common.model.DicContent;
import com.dalritra.pasm.app.dimensionacl.model.DResourcePrivilege;
import com.dalritra.pasm.app.dimensionacl.model.Dimension;
import com.dalritra.pasm.app.dimensionacl.model.DimensionValue;
import com.dalritra.pasm.app.dimensionacl.model.MenuPermission;
import com.dalritra.pasm.app.dimensionacl.model.ObjectClass;
import com.dalritra.pasm.app.dimensionacl.model.Operation;
import com.dalritra.pasm.app.dimensionacl.model.Rule;
import com.dalritra.pasm.cache.impl.DResourcePrivilegeCacheManagerImpl;
import com.dalritra.pasm.core.listener.SpringBeansListener;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import net.sf.ehcache.Ehcache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.BeanWrapperImpl;

/**
 * The cache managers of the running web application (applicationContext-cache.xml, ehcache.xml)
 * over the stand-in business layer.
 */
public class CacheManagersTest {

	/**
	 * The c1 prefix keeps these seeds apart from other tests' rows; the checks below key the
	 * managers by application, role, object class or account.
	 */
	private static final String APP = "c1.app", ROLE = "c1.role", OC = "c1.oc", ACCOUNT = "c1.account";

	@BeforeClass
	public static void start() throws Exception {
		PasmWebApp.start();
	}

	@SuppressWarnings("unchecked")
	private static <T> T bean(String name) {
		// The cast is unchecked: a bean of another type fails with ClassCastException where the
		// result is assigned.
		return (T) SpringBeansListener.getApplicationContext().getBean(name);
	}

	/** Each loading manager answers a miss from the layer, then from Ehcache; a removed entry is loaded again. */
	@Test
	public void loadingManagersReadThroughEhcache() throws Exception {
		// Seeded before the checks and never removed, so it stays in the store for the rest of
		// this test.
		MemoryStore.related("rolePrivilege", ROLE).add("c1.resource|c1.op");
		// Stored under c1.dim.scope, the key that put builds, which the dvalue check below names
		// as its dscopeId; like the relation above, it is not removed.
		put("dim.scope", new DimensionScope(), "appname", APP);
		// No properties are set; the key c1.accessType is the one put gives the row: c1. plus the
		// table name.
		check("accessTypeCacheManager", "c1.accessType", put("accessType", new AccessType()));
		check("resourceCacheManager", APP, put("resource", new Resource(), "resourceId", "c1.resource", "appName", APP));
		// Each resource check puts a fresh row under c1.resource, because the check before it has
		// already run the removal that the previous put returned.
		check("roleAppCacheManager", ROLE, put("resource", new Resource(), "resourceId", "c1.resource", "appName", APP));
		check("rolePrivilegeCacheManager", ROLE, put("resource", new Resource(), "resourceId", "c1.resource", "appName", APP));
		MemoryStore.related("userRole", ACCOUNT).add(ROLE);
		// This manager reads a relation, not a table row, so its removal step clears the account's
		// role set.
		check("userRoleCacheManager", ACCOUNT, () -> MemoryStore.related("userRole", ACCOUNT).clear());
		check("dicCacheManager", "c1.dicType", put("dic.content", new DicContent(), "dicTypeId", "c1.dicType"));
		check("dimensionCacheManager", OC, put("dim.dimension", new Dimension(), "objectClassId", OC));
		check("dvalueCacheManager", APP, put("dim.dvalue", new DimensionValue(), "dscopeId", "c1.dim.scope"));
		check("objectClassCacheManager", APP, put("dim.objectClass", new ObjectClass(), "appName", APP));
		check("operationCacheManager", OC, put("dim.operation", new Operation(), "objectClassId", OC));
		check("menuPermissionCacheManager", ROLE, put("dim.menuPermission", new MenuPermission(), "roleId", ROLE, "appName", APP, "menuId", "c1.menu"));
		check("dResourceFieldCacheManager", APP, put("dim.dresource", new DResource(), "id", "c1.dresource", "appName", APP));
		check("dResourceFieldValueCacheManager", APP, put("dim.dresourceField", new DResourceField(), "id", "c1.field", "appName", APP));
		check("dResourcePrivilegeCacheManager", ROLE, put("dim.dresourcePrivilege", new DResourcePrivilege(), "roleId", ROLE, "dResourceId", "c1.dresource"));
		check("roleRuleCacheManager", ROLE, put("dim.rule", new Rule(), "roleId", ROLE));

		Ehcache rolePrivileges = bean("rolePrivilegeCache");
		// The cache is non-empty after the checks above, and the cache-message page must report
		// this same size in its text.
		assertTrue(rolePrivileges.getSize() > 0);
		assertTrue(PasmWebApp.get("/getCacheMessage").contains("缓存角色总数：" + rolePrivileges.getSize() + "个"));
	}

	/** Puts bean, its properties set, into the layer's table; returns what takes it out again. */
	private static Runnable put(final String table, Object bean, Object... properties) {
		// Properties come in name, value pairs: (resourceId, c1.resource, appName, APP) makes two
		// setPropertyValue calls, and an odd count ends in ArrayIndexOutOfBoundsException.
		BeanWrapperImpl wrapper = new BeanWrapperImpl(bean);
		for (int i = 0; i < properties.length; i += 2) {
			wrapper.setPropertyValue((String) properties[i], properties[i + 1]);
		}
		// There is one row per table: a second put to dim.rule, for example, replaces c1.dim.rule.
		MemoryStore.table(table).put("c1." + table, bean);
		return () -> MemoryStore.table(table).remove("c1." + table);
	}

	private static void check(String name, String key, Runnable unseed) {
		CacheManager manager = bean(name);
		// The first read misses the cache and loads from the store; an empty answer means the
		// manager did not find the seed.
		Object loaded = manager.getElement(key);
		assertFalse(name, empty(loaded));
		// The seed is removed before the second read so that only Ehcache can answer it; getting
		// the same instance back proves it came from the cache.
		unseed.run();
		assertSame(name, loaded, manager.getElement(key));
		// After removal, the next read reloads from the store, which no longer has the row, so it
		// must come back empty.
		manager.removeElement(key);
		assertTrue(name, empty(manager.getElement(key)));
	}

	/**
	 * Managers answer a miss as null, an empty collection or an empty map, so all three count as
	 * empty.
	 */
	private static boolean empty(Object value) {
		return value == null || value instanceof Collection && ((Collection<?>) value).isEmpty()
				|| value instanceof Map && ((Map<?, ?>) value).isEmpty();
	}

	/** The members besides getElement keep the key and value form getElement reads. */
	@Test
	public void otherMembersKeepTheCachedForm() {
		Rule rule = new Rule();
		rule.setId("c2.rule");
		rule.setRoleId("c2.role");
		CacheManager roleRules = bean("roleRuleCacheManager");
		// Here putElements takes lists of rules, and the rule is found again under its roleId as a
		// list.
		roleRules.putElements(Arrays.asList(Arrays.asList(rule)));
		assertEquals(Arrays.asList(rule), roleRules.getElement("c2.role"));

		DicContent dic = new DicContent();
		dic.setDicTypeId("c2.type");
		CacheManager dics = bean("dicCacheManager");
		// A flat list of dictionary entries comes back grouped by dicTypeId, and getAllElements
		// holds the group lists.
		dics.putElements(Arrays.asList(dic));
		assertEquals(Arrays.asList(dic), dics.getElement("c2.type"));
		assertTrue(dics.getAllElements().contains(Arrays.asList(dic)));
		DicContent added = new DicContent();
		added.setDicTypeId("c2.added");
		// addElements takes a map from key to entry; the entry is still read back as a one-element
		// list.
		dics.addElements(Collections.singletonMap("c2.added", added));
		assertEquals(Arrays.asList(added), dics.getElement("c2.added"));
		assertTrue(dics.getAllElements().contains(Arrays.asList(added)));

		CacheManager secrets = bean("aseTokenCacheManager");
		// Token caches keep the plain string, and getElements answers one value per key in the
		// order asked.
		secrets.putElement("c2.account", "c2.secret");
		assertEquals(Arrays.asList("c2.secret"), secrets.getElements(Arrays.asList("c2.account")));
		assertTrue(secrets.getAllElements().contains("c2.secret"));
		CacheManager tokens = bean("selTokenCacheManager");
		tokens.putElement("c2.account", "c2.token");
		assertEquals(Arrays.asList("c2.token"), tokens.getElements(Arrays.asList("c2.account")));
		assertTrue(tokens.getAllElements().contains("c2.token"));

		Organise organise = new Organise();
		organise.setDept_id("c2.dept");
		CacheManager organises = bean("organiseCacheManager");
		organises.putElement("c2.key", organise);
		// Organisations are stored as given, not wrapped, so getElement returns the very same
		// instance.
		assertSame(organise, organises.getElement("c2.key"));
		assertEquals(Arrays.asList(organise), organises.getElements(Arrays.asList("c2.key")));

		DResourcePrivilege privilege = new DResourcePrivilege();
		privilege.setdResourceId("c2.dresource");
		MemoryStore.table("dim.dresourcePrivilege").put("c2.privilege", privilege);
		DResourcePrivilegeCacheManagerImpl dResourcePrivileges = bean("dResourcePrivilegeCacheManager");
		// After updateElement with a null value, the privilege put straight into the store is
		// found under c2.role and its dResourceId.
		dResourcePrivileges.updateElement("c2.role", null);
		assertEquals(Collections.singletonList(privilege), dResourcePrivileges.getElement("c2.role", "c2.dresource"));
	}
}
