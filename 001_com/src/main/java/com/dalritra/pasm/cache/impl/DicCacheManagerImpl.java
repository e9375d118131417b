/*
 * Caches dictionary content lists keyed by dictionary type id, loading a type from DicContenDao
 * the first time it is asked for. getElement, putElements and updateElements store lists of
 * DicContent per type, and addElements wraps each single DicContent in a one-item list, so these
 * methods leave the same value shape in the cache. Most writes return 0 rather than a count, and
 * removeElement returns 0 on success. addElements, removeElement, updateElement and updateElements
 * are synchronized on this manager; getElement and putElements are not.
 */
package com.dalritra.pasm.cache.impl;

import com.dalritra.pasm.app.common.dao.DicContenDao;
import com.dalritra.pasm.app.common.model.DicContent;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("dicCacheManager")
public class DicCacheManagerImpl implements CacheManager {
	private static Log log = LogFactory.getLog(DicCacheManagerImpl.class);
	@Autowired
	@Qualifier("dicCache")
	private Ehcache dicCache;
	private DicContenDao dicContenDao;

	public DicContenDao getDicContenDao() {
		return dicContenDao;
	}

	/**
	 * Injected through this setter rather than on the field.
	 */
	@Autowired
	public void setDicContenDao(DicContenDao dicContenDao) {
		this.dicContenDao = dicContenDao;
	}

	public Ehcache getDicCache() {
		return dicCache;
	}

	public void setDicCache(Ehcache dicCache) {
		this.dicCache = dicCache;
	}

	@Override
	public synchronized int addElements(Map elements) {
		if (elements == null) {
			return 0;
		}
		Iterator keyIter = elements.keySet().iterator();
		while (keyIter.hasNext()) {
			String type = (String) keyIter.next();
			// Each map value is a single DicContent, not a list; it becomes a one-item list that
			// replaces any list already cached for that type.
			List<DicContent> accesstype = new ArrayList<DicContent>();
			accesstype.add((DicContent) elements.get(type));
			Element elem = new Element(type, accesstype);
			dicCache.put(elem);
		}
		return 0;
	}

	@Override
	public void clear() {
		dicCache.removeAll();
	}

	@Override
	public List getAllElements() {
		List keys = dicCache.getKeys();
		List values = new ArrayList(keys.size());
		for (int i = 0; i < keys.size(); i++) {
			// Elements that expired after getKeys returned are skipped.
			Element elem = dicCache.get(keys.get(i));
			if (elem != null) {
				values.add((List<DicContent>) elem.getValue());
			}
		}
		return values;
	}

	@Override
	public Object getElement(Object key) {
		String type = (String) key;
		Element elem = dicCache.get(type);
		// Kept as the return value when the DAO throws, so a failed load yields an empty list.
		List<DicContent> dicContents = new ArrayList<DicContent>();
		if (elem != null) {
			return elem.getValue();
		}
		try {
			// A null or empty DAO result is returned uncached, so such a type reaches the DAO on
			// every call.
			dicContents = dicContenDao.qryByDicTypeId(type);
			//重新建立element
			if(dicContents != null && dicContents.size() > 0){
				elem = new Element(type, dicContents);
				dicCache.put(elem);
			}
			
			return dicContents;

		} catch (Exception e) {
			// The exception is logged and swallowed, and the empty list is returned.
			log.error("Dictionary load failed for type " + type, e);
			e.printStackTrace();
		}
		return dicContents;
	}

	@Override
	public List getElements(List keys) {
		return null;
	}

	@Override
	public int getSize() {
		return dicCache.getSize();
	}

	@Override
	public int putElement(Object key, Object obj) {
		Element elem = new Element(key, obj);
		dicCache.put(elem);
		return 0;
	}

	@Override
	public int putElements(List elements) {
		if (elements == null) {
			return 0;
		}
		// Contents are grouped by getDicTypeId(), the key getElement looks up; each group replaces
		// the cached list of its type.
		Map<String, List<DicContent>> byType = new HashMap<String, List<DicContent>>();
		Iterator dicContents = elements.iterator();
		while (dicContents.hasNext()) {
			DicContent dicContent = (DicContent) dicContents.next();
			// Three contents of types T1, T1, T2 give two puts: T1 with two items and T2 with one.
			if (byType.get(dicContent.getDicTypeId()) == null) {
				byType.put(dicContent.getDicTypeId(), new ArrayList<DicContent>());
			}
			byType.get(dicContent.getDicTypeId()).add(dicContent);
		}
		for (Map.Entry<String, List<DicContent>> entry : byType.entrySet()) {
			dicCache.put(new Element(entry.getKey(), entry.getValue()));
		}
		return 0;
	}

	@Override
	public synchronized int removeElement(Object key) {
		boolean remove = dicCache.remove(key);
		// Returns 0 when an element was removed and 1 when the key was absent.
		return remove ? 0 : 1;
	}

	@Override
	public synchronized int updateElement(Object key, Object value) {
		// Puts whether or not the type was cached, so this also inserts.
		Element elem = new Element(key, value);
		dicCache.put(elem);
		return 0;
	}

	@Override
	public synchronized int updateElements(Map elements) {
		if (elements == null) {
			return 0;
		}
		Iterator keyIter = elements.keySet().iterator();
		// Every key is written whether or not it was cached. Values must be Lists of DicContent.
		while (keyIter.hasNext()) {
			String type = (String) keyIter.next();
			List<DicContent> dicContents = (List<DicContent>) elements.get(type);
			Element elem = new Element(type, dicContents);
			dicCache.put(elem);
		}
		return 0;
	}

	@Override
	public Long getMemoryStoreSize() {
		return dicCache.getMemoryStoreSize();
	}

	@Override
	public int getDataSize() {
		// Always 0; no disk store count is read.
		return 0;
	}

}
