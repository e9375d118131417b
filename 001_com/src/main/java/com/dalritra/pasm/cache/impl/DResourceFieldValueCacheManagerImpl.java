/*
 * Keeps, for each application name, a map of string keys to string lists in an Ehcache region,
 * falling back to DResourceValueDao.getFieldValueMapByAppName on a miss. Bulk loading via
 * addElements overwrites every key, whereas updateElement and updateElements change only names
 * already present, so first loads go through addElements, putElement or getElement. Write methods
 * return the number of elements written, and the list-based lookups and putElements throw
 * UnsupportedOperationException.
 */
package com.dalritra.pasm.cache.impl;

import com.dalritra.pasm.app.dimensionacl.dao.DResourceValueDao;
import com.dalritra.pasm.cache.CacheManager;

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

/**
 * 象限的缓存管理
 */
@Service("dResourceFieldValueCacheManager")
public class DResourceFieldValueCacheManagerImpl implements CacheManager {

	private static Log log = LogFactory.getLog(DResourceFieldValueCacheManagerImpl.class);
	/**
	 * Injected by the bean named dResourceFieldValueCache; all reads and writes here use only this
	 * region.
	 */
	@Autowired
	@Qualifier("dResourceFieldValueCache")
	private Ehcache dResourceFieldValueCache;
	@Autowired
	private DResourceValueDao dResourceValueDao;
	
	/**
	 * 加载所有缓存
	 */
	@Override
	public int addElements(Map elements) {
		if(null == elements || elements.isEmpty()){
			return 0;
		}
		int count = 0;
		Iterator it = elements.keySet().iterator();
		while(it.hasNext()){
			// A non-String key fails this cast. Each entry is put whether or not it was cached, so
			// two entries return 2.
			String appName = (String)it.next();
			Map<String, List<String>> fieldValueMap = (Map<String, List<String>>)elements.get(appName);
			Element el = new Element(appName, fieldValueMap);
			dResourceFieldValueCache.put(el);
			count ++;
		}
		return count;
	}

	@Override
	public int updateElement(Object key, Object value) {
		if(null == key || null == value){
			return 0;
		}
		// Presence check only: an uncached key returns 0 without being inserted, and a cached one
		// is replaced by a new element.
		Element el = dResourceFieldValueCache.get(key);
		if(null == el){
			return 0;
		}else{
			el = new Element(key, value);
			dResourceFieldValueCache.put(el);
			return 1;
		}
	}

	@Override
	public int updateElements( Map elements) {
		if(null == elements || elements.isEmpty()){
			return 0;
		}
		int count = 0;
		Iterator it = elements.keySet().iterator();
		while(it.hasNext()){
			String appName = (String)it.next();
			// Names not yet cached are skipped and not counted, so an update batch never adds
			// entries.
			Element el0 = dResourceFieldValueCache.get(appName);
			if(null != el0){
				Map<String, List<String>> fieldValueMap = (Map<String, List<String>>)elements.get(appName);
				Element el = new Element(appName, fieldValueMap);
				dResourceFieldValueCache.put(el);
				count ++;
			}
		}
		return count;
	}

	@Override
	public int putElement(Object key, Object obj) {
		Element el = new Element(key, obj);
		dResourceFieldValueCache.put(el);
		return 1;
	}

	@Override
	public int putElements( List elements) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int removeElement(Object key) {
		// Returns 1 only when an element was removed, 0 when the key was absent.
		return dResourceFieldValueCache.remove(key) ? 1 : 0;
	}

	/**
	 * 如果维度属性缓存中不存在，则从数据库中查找，如果数据库中存在，则加载到缓存中
	 */
	@Override
	public Object getElement(Object key) {
		if(null == key){
			return null;
		}
		String appName = (String)key;
		Element el = dResourceFieldValueCache.get(appName);
		if(null != el){
			return el.getValue();
		}else{
			// A null or empty DAO result is returned as null and not cached, so the DAO is hit
			// again on the next call for that name.
			Map<String, List<String>> fieldValueMap = dResourceValueDao.getFieldValueMapByAppName(appName);
			if(null != fieldValueMap && !fieldValueMap.isEmpty()){
				this.putElement(appName, fieldValueMap);
				return fieldValueMap;
			}
		}
		return null;
	}

	@Override
	public List getElements( List keys) {
		throw new UnsupportedOperationException();
	}

	@Override
	public List getAllElements() {
		throw new UnsupportedOperationException();
	}

	@Override
	public int getSize() {
		return dResourceFieldValueCache.getSize();
	}

	@Override
	public void clear() {
		dResourceFieldValueCache.removeAll();
	}

	@Override
	public Long getMemoryStoreSize() {
		return dResourceFieldValueCache.getMemoryStoreSize();
	}

	@Override
	public int getDataSize() {
		// Returns the disk store element count, not a size in bytes.
		return dResourceFieldValueCache.getDiskStoreSize();
	}
}
