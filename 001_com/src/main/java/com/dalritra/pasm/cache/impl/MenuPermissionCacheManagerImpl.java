/*
 * Caches menu-permission maps in Ehcache, each value a Map keyed by String, under keys that the
 * debug logs call role ids. getElement reads through to MenuPermissionDao on a miss and stores
 * whatever it returns. The add, update and put methods put without checking for existing keys and
 * always return 0, so updateElement acts like putElement. Mutators lock either this instance
 * (synchronized methods) or the Ehcache object (synchronized blocks). putElements holds the cache
 * lock and then calls addElements, which takes the instance lock, so those two locks are taken in
 * that order.
 */
package com.dalritra.pasm.cache.impl;

import com.dalritra.pasm.app.dimensionacl.dao.MenuPermissionDao;
import com.dalritra.pasm.app.dimensionacl.model.MenuPermission;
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

@Service("menuPermissionCacheManager")
public class MenuPermissionCacheManagerImpl implements CacheManager{

	private static Log logger=LogFactory.getLog(MenuPermissionCacheManagerImpl.class);
	
	@Autowired
	@Qualifier("menuPermissionCache")
	private Ehcache menuPermissionCache;
	
	@Autowired
	private MenuPermissionDao menuPermissionDao;

	
	@Override
	public synchronized int addElements(Map elements) {
		if (elements == null) {
			return 0;
		}
		Iterator keyIter = elements.keySet().iterator();
		while (keyIter.hasNext()) {
			String key = (String) keyIter.next();
			// Each value is cast to Map, and a non-Map throws ClassCastException. The method
			// returns 0 however many entries were stored.
			Map res = (Map) elements.get(key);
			Element elem = new Element(key, res);
			menuPermissionCache.put(elem);
		}
		return 0;
	}
	
	@Override
	public synchronized int updateElement(Object key, Object value) {
		// There is no existence check, so a missing key is inserted.
		Element elem = new Element(key, value);
		menuPermissionCache.put(elem);
		return 0;
	}
	
	@Override
	public synchronized int updateElements(Map elements) {
		if (elements == null) {
			return 0;
		}
		Iterator keyIter = elements.keySet().iterator();
		while (keyIter.hasNext()) {
			String key = (String) keyIter.next();
			Map res = (Map) elements.get(key);
			Element elem = new Element(key, res);
			menuPermissionCache.put(elem);
		}
		return 0;
	}
	
	@Override
	public int putElement(Object key, Object obj) {
		synchronized (menuPermissionCache) {
			Element elem = new Element(key, obj);
			menuPermissionCache.put(elem);
		}
		return 0;
	}

	@Override
	public int putElements(List elements) {	
		synchronized (menuPermissionCache) {
			if (elements == null) {
				return 0;
			}
			
			// Each list item must itself be a Map from key to permission map; its entries enter
			// the cache through addElements.
			for (int i = 0; i < elements.size(); i++) {
				Map menuPermissionMap = (Map) elements.get(i);
				addElements(menuPermissionMap);

			}
			menuPermissionCache.getSize();
			return 0;
		}
	}
	
	@Override
	public synchronized int removeElement(Object key) {
		if (logger.isDebugEnabled()) {
			logger.debug(" remove MenuPermissionCache by roleId:" + key);
		}
		boolean remove = menuPermissionCache.remove(key);
		// Returns 0 when an entry was removed and 1 when the key was absent, the reverse of the
		// list-based managers here.
		return remove ? 0 : 1;
	}
	
	@Override
	public Object getElement(Object key) {
		Element ele = menuPermissionCache.get(key);
		if (null != ele) {
			if (logger.isDebugEnabled()) {
				logger.debug(" Get menuPermissionMap from menuPermissionCache ----by roleId" + key);
			}
			return ele.getValue();
		}
		
		//缓存中不存在，则从数据库获取并更新缓存
		Map<String,Map> result = menuPermissionDao.getMenuPermission((String)key);
		// On a miss the key must be a String for the DAO call. The result is stored with no null
		// or empty check, so later reads of that key hit the cache.
		putElement(key, result);
		return result;
	}

	@Override
	public List getElements(List keys) {
		List values;
		if (keys == null) {
			return null;
		} else {
			values = new ArrayList(keys.size());
		}
		Iterator keyIter = keys.iterator();
		Object key = null;
		Element ele = null;
		while (keyIter.hasNext()) {
			key = keyIter.next();
			ele = menuPermissionCache.get(key);
			if (ele != null) {
				// Collects the Element wrappers themselves, not their values. Uncached keys are
				// skipped, so the list can be shorter than keys.
				values.add(ele);
			}
		}
		return values;
	}
	
	
	@Override
	public List getAllElements() {
		List values;
		synchronized (menuPermissionCache) {
			// The cache lock keeps putElement and putElements from writing during the scan, but an
			// entry can still be gone by the time get runs, hence the null check.
			List keys = menuPermissionCache.getKeys();
			values = new ArrayList(keys.size());
			for (int i = 0; i < keys.size(); i++) {
				Element elem = menuPermissionCache.get(keys.get(i));
				if (elem != null) {
					values.add((Map) elem.getValue());
				}
				
			}
		}
		return values;
	}
	
	

	@Override
	public int getSize() {
		return menuPermissionCache.getSize();
		
	}
	
	@Override
	public void clear() {
		menuPermissionCache.removeAll();
		
	}
	
	@Override
	public Long getMemoryStoreSize() {
		return menuPermissionCache.getMemoryStoreSize();
	}
	
	@Override
	public int getDataSize() {
		int size=0;
		List keys = menuPermissionCache.getKeys();
		List values = new ArrayList(keys.size());
		for (int i = 0; i < keys.size(); i++) {
			// Sums the sizes of each cached key's non-empty inner maps. For example, a role whose
			// map holds two menus with 3 and 0 entries adds 3. Values are read through getElement,
			// so a key that vanished after getKeys triggers a DAO load.
			Map<String,Map<String,MenuPermission>> menuPermissionMap=(Map)getElement(keys.get(i));
			for(String key:menuPermissionMap.keySet()){
				if(menuPermissionMap.get(key)!=null&&menuPermissionMap.get(key).size()>0){
					size+= menuPermissionMap.get(key)!=null?menuPermissionMap.get(key).size():0;
				}
			}
		}
		return size;
	}

}
