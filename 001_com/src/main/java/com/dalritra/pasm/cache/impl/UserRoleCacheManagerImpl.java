/*
 * Caches each account's list of UserRole objects in an Ehcache keyed by account string, loading
 * misses through RoleDao. getElement is the read path: the administrator account gets a freshly
 * built one-role list, and other accounts come from the cache or are fetched and stored on a miss.
 * The cache and DAO are injected through setters and must be set before any call.
 */
package com.dalritra.pasm.cache.impl;

import com.dalritra.accredit.common.value.UserRole;
import com.dalritra.accredit.util.Administrator;
import com.dalritra.pasm.app.permission.dao.RoleDao;
import com.dalritra.pasm.cache.CacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserRoleCacheManagerImpl implements CacheManager {

	private static Log log = LogFactory.getLog(UserRoleCacheManagerImpl.class);

	private Ehcache userRoleCache;

	private RoleDao roleDao;

	public UserRoleCacheManagerImpl() {
		log.info("User-Role Cache init");
	}

	/**
	 * Keys must be String accounts and values role lists, and existing entries are replaced.
	 * Returns 0 even for a null map.
	 */
	public synchronized int addElements(Map elements) {
		if (elements == null)
			return 0;
		Iterator keyIter = elements.keySet().iterator();
		while (keyIter.hasNext()) {
			String key = (String) keyIter.next();
			List userRoles = (List) elements.get(key);
			Element elem = new Element(key, userRoles);
			userRoleCache.put(elem);
		}
		return 0;
	}

	public Object getElement(Object key) {
		if (key == null)
			return null;
		String account = (String) key;
		List<UserRole> userRoles = null;
		// 超级管理员
		if (Administrator.getAdministrator().equals(account)) {
			userRoles = new ArrayList<UserRole>();
			UserRole ur = new UserRole();
			ur.setRoleId(Administrator.getSuperRole());
			ur.setUserId(account);
			userRoles.add(ur);
			this.putElement(account, userRoles);
			return userRoles;
		}

		// Cache hits skip the DAO entirely.
		Element elem = userRoleCache.get(key);
		if (elem != null)
			return elem.getValue();
		try {
			userRoles = roleDao.getUserRolesByAccount(account);
			// A null DAO result is not cached, so the next call queries again; exceptions are
			// logged and also yield null.
			if (userRoles == null)
				return null;
			this.putElement(account, userRoles);
			return userRoles;
		} catch (Exception e) {
			log.error("Failed to load user roles for account " + account, e);
			return null;
		}
	}

	public List getElements(List keys) {
		if (keys == null)
			return null;
		List userRoles = new ArrayList();
		// Unresolved keys are skipped, so positions can shift: keys [a, b, c] with b unresolved
		// give two lists, for a and c.
		for (int i = 0; i < keys.size(); i++) {
			List res = (List) this.getElement(keys.get(i));
			if (res != null)
				userRoles.add(res);
		}
		return userRoles;
	}

	public int removeElement(Object key) {
		// 0 means an entry was removed, 1 that none existed.
		boolean remove = userRoleCache.remove(key);
		return remove ? 0 : 1;
	}

	public synchronized int updateElement(Object key, Object value) {
		userRoleCache.put(new Element(key, value));
		return 0;
	}

	public synchronized int updateElements(Map elements) {
		throw new RuntimeException("unusred");
	}

	public Ehcache getUserRoleCache() {
		return userRoleCache;
	}

	public void setUserRoleCache(Ehcache userRoleCache) {
		this.userRoleCache = userRoleCache;
	}

	public List getAllElements() {
		throw new RuntimeException("unusred");
	}

	public int getSize() {
		return userRoleCache.getSize();
	}

	public int putElement(Object key, Object obj) {
		userRoleCache.put(new Element(key, obj));
		return 0;
	}

	public int putElements(List elements) {
		if (elements == null)
			return 1;
		Map<String, List<UserRole>> userRoleMap = new HashMap<String, List<UserRole>>();
		// Groups the flat list by user id, skipping nulls, so each account gets one entry that
		// replaces its cached list rather than merging with it.
		for (int i = 0; i < elements.size(); i++) {
			UserRole userRole = (UserRole) elements.get(i);
			if (userRole != null) {
				String account = userRole.getUserId();
				List<UserRole> urs = userRoleMap.get(account);
				if (urs == null) {
					urs = new ArrayList<UserRole>();
					userRoleMap.put(account, urs);
				}
				urs.add(userRole);
			}
		}
		Iterator iter = userRoleMap.keySet().iterator();
		while (iter.hasNext()) {
			String account = (String) iter.next();
			this.putElement(account, userRoleMap.get(account));
		}
		return 0;
	}

	public RoleDao getRoleDao() {
		return roleDao;
	}

	public void setRoleDao(RoleDao roleDao) {
		this.roleDao = roleDao;
	}

	public void clear() {
		userRoleCache.removeAll();
	}

	public Long getMemoryStoreSize() {
		return userRoleCache.getMemoryStoreSize();
	}

	public int getDataSize() {
		return 0;
	}

}
