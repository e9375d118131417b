/*
 * Keeps each role's list of Rule objects in an Ehcache, keyed by role id. getElement is the only
 * read that falls back to RuleDao: on a miss it loads the role's rules and caches them only when
 * at least one rule comes back. Every write wraps the value in a new Element and puts it, which
 * replaces any entry already under that key. The map-based writes and removal lock this manager,
 * while putElements locks the cache object. The int-returning writes return 0 in every case shown,
 * except removeElement, which returns 1 when nothing was removed.
 */
package com.dalritra.pasm.cache.impl;

import com.dalritra.pasm.app.dimensionacl.dao.RuleDao;
import com.dalritra.pasm.app.dimensionacl.model.Rule;
import com.dalritra.pasm.cache.CacheManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("roleRuleCacheManager")
public class RoleRuleCacheManager implements CacheManager {
	private static Log log = LogFactory.getLog(RoleRuleCacheManager.class);
	/**
	 * Spring injects the cache bean qualified as roleRuleCache. Each entry holds a role id mapped
	 * to that role's rule list.
	 */
	@Autowired
	@Qualifier("roleRuleCache")
	private Ehcache roleRuleCache = null;
	/**
	 * Used only by getElement, to load a role that is not yet cached.
	 */
	@Autowired
	private RuleDao ruleDao;
 
	/**
	 * A null map returns 0 with no change. A key that is not a String throws ClassCastException
	 * partway through, and the roles already put stay cached.
	 */
	public synchronized int addElements(Map objectMap) {
		if(objectMap == null){
			return 0;
		}
		Iterator keyIter = objectMap.keySet().iterator();
		while (keyIter.hasNext()) {
			String roleId = (String) keyIter.next();
			// This generic cast is unchecked, so a List of any element type is stored as is. Only
			// a value that is not a List fails here.
			List<Rule> ruleList = (List<Rule>)objectMap.get(roleId);
			Element elem = new Element(roleId, ruleList);
			roleRuleCache.put(elem);
		}
		return 0;
	}

	public void clear() {
		roleRuleCache.removeAll();
	}

	/**
	 * Returns one rule list per key, in getKeys order. A key whose entry is gone by the time of
	 * the get yields null and is skipped, so the result can be shorter than the key count.
	 */
	public List getAllElements() {
		List  keys = roleRuleCache .getKeys();
		List values = new ArrayList (keys.size());
		for (int i = 0; i < keys.size(); i++) { 
			Element elem = roleRuleCache.get(keys.get(i));
			if (elem == null) continue;
			values.add((List<Rule>)elem.getValue());	
		}
		return values;
	}

	/**
	 * A hit returns the cached value without a DAO call. On a miss this returns whatever the DAO
	 * gave, which may be null or empty. If the DAO throws, the empty list created below is
	 * returned. An empty result is never cached, so a role with no rules queries the DAO on every
	 * call.
	 */
	public Object getElement(Object obj) {
		// A key that is not a String throws ClassCastException here, before any lookup.
		String type = (String)obj;
		Element elem = roleRuleCache.get(type);
		List<Rule> ruleList = new ArrayList<Rule>();
		if (elem != null) {
			return elem.getValue();
		}else{
			try {
				ruleList = ruleDao.getRuleListByRoleId(obj.toString());
				if(ruleList != null && ruleList.size()>0)
				{
					elem = new Element(type, ruleList);
				    roleRuleCache.put(elem);
				}
			} catch(Exception e) {						
				log.error("Role rule load failed for role " + type, e);
				e.printStackTrace();
			}
		}
		return ruleList;
	}

	public List getElements(List keys) {
		return null;
	}

	public int getSize() {
		return roleRuleCache.getSize();
	}

	public int putElement(Object key, Object element) {
		Element elem = new Element(key, element);
		roleRuleCache.put(elem);
		return 0;
	}

	/**
	 * Locks the cache object, not this manager, so it does not exclude the synchronized methods.
	 * Each list is keyed by its first Rule's role id, and null or empty lists are skipped.
	 */
	public int putElements(List objectlist) {
		synchronized(roleRuleCache) {	
			if(objectlist == null){
				return 0;
			}
			for(int i=0; i<objectlist.size(); i++){
				List<Rule> ruleList = (List<Rule>)objectlist.get(i);
				if(ruleList!=null && ruleList.size()>0)
				{
					String roleId = ruleList.get(0).getRoleId();
					Element elem = new Element(roleId, ruleList);
				    roleRuleCache.put(elem);
				}
			}
			return 0;
		}
	}

	/**
	 * Returns 0 when an entry existed and was removed, and 1 when the key was absent.
	 */
	public synchronized int removeElement(Object obj) {
		boolean remove = roleRuleCache.remove(obj);
		return (remove?0:1);
	}

	/**
	 * Has the same effect as putElement, except that this version holds the manager lock.
	 */
	public synchronized int updateElement(Object key, final Object value) {
		Element elem = new Element(key, value);
		roleRuleCache.put(elem);
		return 0;
	}

	public synchronized int updateElements(Map objectMap) {
		if(objectMap == null){
			return 0;
		}
		
		Iterator keyIter = objectMap.keySet().iterator();
		while (keyIter.hasNext()) {
			String roleId = (String) keyIter.next();
			List<Rule> ruleList = (List<Rule>)objectMap.get(roleId);
			Element elem = new Element(roleId, ruleList);
			roleRuleCache.put(elem);
		}
		return 0;
	}

	public Long getMemoryStoreSize() {
		return roleRuleCache.getMemoryStoreSize();
	}

	/**
	 * Counts rules rather than roles. For example, two roles with 3 and 5 rules give 8, while
	 * getSize gives 2. Keys whose entry is gone by the time of the get add nothing.
	 */
	public int getDataSize() {
		int size = 0;
		List keys = roleRuleCache.getKeys();
		List values = new ArrayList (keys.size());
		for (int i = 0; i < keys.size(); i++) {
			Element elem = roleRuleCache.get(keys.get(i));
			if (elem == null) continue;
			size += ((List<Rule>)elem.getValue()).size();
		}
		return size;
	}
}
