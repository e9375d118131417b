/*
 * Keeps Organise records in an Ehcache with no database fallback, so getElement returns null on a
 * miss. The class carries no Spring annotations; its cache is supplied through setOrganiseCache
 * and must be set before any other call. putElements keys each record by its getDept_id value, and
 * putElement uses the key it is given. Mutators lock either this instance or the cache object, and
 * the add, update and put methods return 0 regardless of what they store.
 */
package com.dalritra.pasm.cache.impl;

import com.dalritra.pasm.app.account.model.Organise;
import com.dalritra.pasm.cache.CacheManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OrganiseCacheMangerImpl implements CacheManager {

	private static Log log = LogFactory
			.getLog(OrganiseCacheMangerImpl.class);
	
	private Ehcache organiseCache;
	
	
	public OrganiseCacheMangerImpl() {
		log.debug("Organise Cache init");
	}

	@Override
	public synchronized int addElements(Map elements) {
		if (elements == null) {
			return 0;
		}
		Iterator keyIter = elements.keySet().iterator();
		while (keyIter.hasNext()) {
			Object key = keyIter.next();
			// Each value must be an Organise, or the cast throws ClassCastException.
			Organise org = (Organise) elements.get(key);
			Element ele = new Element(key, org);
			organiseCache.put(ele);
		}
		return 0;
	}
	
	@Override
	public Object getElement(Object key) {
		Element ele = organiseCache.get(key);
		if (null != ele) {
			if (log.isDebugEnabled()) {
				log.debug(" Get Orgaise from organiseCache ----");
			}
			return ele.getValue();
		}
		return null;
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
			ele = organiseCache.get(key);
			if (ele != null) {
				// Unlike the menu-permission manager, this collects the stored values; keys not
				// cached are skipped.
				values.add(ele.getValue());
			}
		}
		return values;
	}

	@Override
	public synchronized int removeElement(Object key) {
		boolean remove = organiseCache.remove(key);
		// Returns 0 when an entry was removed and 1 when the key was absent.
		return remove ? 0 : 1;
	}

	@Override
	public synchronized int updateElement(Object key, Object value) {
		// Puts unconditionally, so a missing key is inserted.
		organiseCache.put(new Element(key,value));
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
			Organise org = (Organise) elements.get(key);
			Element elem = new Element(key, org);
			organiseCache.put(elem);
		}
		return 0;
	}

public Ehcache getOrganiseCache() {
		return organiseCache;
	}
	
	public void setOrganiseCache(Ehcache organiseCache) {
		this.organiseCache = organiseCache;
	}

	@Override
	public List getAllElements() {
		List values;
		// The cache lock blocks putElement and putElements during the scan; the null check covers
		// entries that are gone by the time get runs.
		synchronized (organiseCache) {
			List keys = organiseCache.getKeys();
			values = new ArrayList(keys.size());
			for (int i = 0; i < keys.size(); i++) {
				Element elem = organiseCache.get(keys.get(i));
				if (elem != null) {
					values.add((Organise) elem.getValue());
				}
			}
		}
		return values;
	}

	@Override
	public int getSize() {
		return organiseCache.getSize();
	}

	@Override
	public int putElement(Object key, Object obj) {
		synchronized (organiseCache) {
			// A null key or value stores nothing.
			if (key == null || obj == null) {
				return 0;
			}
			
			Organise org = (Organise) obj;
			
			Element elem = new Element(key, org);
			organiseCache.put(elem);
			return 0;
		}
	}

	@Override
	public int putElements(List elements) {
		synchronized (organiseCache) {
			if (elements == null) {
				return 0;
			}
			Organise org;
			for (int i = 0; i < elements.size(); i++) {
				org = (Organise) elements.get(i);
				// Entries are keyed by department id, so two records with the same id leave only
				// the later one.
				Element elem = new Element(org.getDept_id(), org);
				organiseCache.put(elem);
			}
			organiseCache.getSize();
			return 0;
		}
	}

	@Override
	public void clear() {
		organiseCache.removeAll();
	}

	@Override
	public Long getMemoryStoreSize() {
		return organiseCache.getMemoryStoreSize();
	}

	@Override
	public int getDataSize() {
		// Always reports 0; no record count is kept.
		return 0;
	}
}
