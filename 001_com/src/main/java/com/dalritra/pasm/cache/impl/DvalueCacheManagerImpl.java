/*
 * Keeps lists of DimensionValue records in an Ehcache keyed by app name, and loads a missing app's
 * list from DimensionValueDao the first time it is read. Writes go straight to the cache.
 * addElements and putElement store unconditionally, while updateElement and updateElements only
 * replace keys already present. getElement is the read-through path and caches only non-empty DAO
 * results, so an app with no values is queried again on every read. Bulk reads and putElements
 * throw UnsupportedOperationException.
 */
package com.dalritra.pasm.cache.impl;

import com.dalritra.pasm.app.dimensionacl.dao.DimensionValueDao;
import com.dalritra.pasm.app.dimensionacl.model.DimensionValue;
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

/**
 * The bean name lets callers choose this CacheManager among the several implementations by
 * qualifier.
 */
@Service("dvalueCacheManager")
public class DvalueCacheManagerImpl implements CacheManager{

	private static Log logger = LogFactory.getLog(DvalueCacheManagerImpl.class);
	
	/**
	 * The qualifier selects the dimension-value cache; each manager in this package injects its
	 * own cache.
	 */
	@Autowired
	@Qualifier("dValueCache")
	private Ehcache dValueCache;
	
	@Autowired
	private DimensionValueDao dimensionValueDao;
	
	@Override
	public int addElements(Map elements) {
		// A null or empty map returns 0 without touching the cache.
		if(null == elements || elements.isEmpty()) return 0;
		
		int count = 0;
		Iterator it = elements.keySet().iterator();
		while(it.hasNext()){
			// Keys must be Strings or the cast throws ClassCastException; values are stored as
			// given. The count is keys stored, so a map of 3 apps returns 3.
			String appname = (String)it.next();
			List<DimensionValue> dimensionValueList=(List<DimensionValue>)elements.get(appname);
			Element el = new Element(appname,dimensionValueList);
			dValueCache.put(el);
			count ++;
		}
		
		return count;
	}

	@Override
	public int updateElement(Object key, Object value) {
		if(null == key || null == value) return 0;
		// Only an existing key is replaced; a missing key returns 0 rather than being inserted, so
		// putElement is the way to add one.
		if(null == dValueCache.get(key)) return 0;
		Element el = new Element(key,value);
		dValueCache.put(el);
		return 1;
	}

	@Override
	public int updateElements(Map elements) {
		if(null == elements || elements.isEmpty()) return 0;
		
		int count = 0;
		Iterator it = elements.keySet().iterator();
		while(it.hasNext()){
			String appname = (String)it.next();
			// Uncached keys are skipped and not counted: with 3 keys of which 1 is cached, the
			// result is 1.
			if(null == dValueCache.get(appname)) continue;
			
			List<DimensionValue> dimensionValueList=(List<DimensionValue>)elements.get(appname);
			Element el = new Element(appname,dimensionValueList);
			dValueCache.put(el);
			count ++;
		}
		
		return count;
	}	
	
	@Override
	public int putElement(Object key, Object obj) {
		Element el = new Element(key,obj);
		dValueCache.put(el);
		return 1;
	}
	
	@Override
	public int putElements(List elements) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public int removeElement(Object key) {
		// Returns 1 when Ehcache removed an entry and 0 when the key was absent.
		return dValueCache.remove(key) ? 1 : 0;
	}	
	
	@Override
	public Object getElement(Object key) {
		String appname;

		if(null == key){
			return null;
		}else{
			// A non-String key throws ClassCastException here.
			appname = (String)key;
		}
		
		Element el = dValueCache.get(appname);
		if(null != el){
			return el.getValue();
		}else{//如果缓存中没有,就从dao查询并放入缓存
			List<DimensionValue> objectClassList=new ArrayList<DimensionValue>();
			// A DAO exception is logged and rethrown, so it is not mistaken for an empty result.
			try {
				objectClassList=dimensionValueDao.getDvsByAppname(appname);
			} catch (Exception e) {
				logger.error("operationDao.getOperationByObjectClassId is error!"+e);
				e.printStackTrace();
				throw new RuntimeException("dimensionValueDao.getDvsByAppname failed for appname " + appname, e);
			}
			// Only a non-empty list is cached and returned; a null or empty result falls through
			// to return null and is not cached.
			if(null!=objectClassList&&!objectClassList.isEmpty()){
				putElement(appname, objectClassList);
				return objectClassList;
			}
		}
		return null;
	}
	
	@Override
	public List getElements(List keys) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public List getAllElements() {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public int getSize() {
		return dValueCache.getSize();
	}
	
	@Override
	public void clear() {
		dValueCache.removeAll();
	}
	
	@Override
	public Long getMemoryStoreSize() {
		return dValueCache.getMemoryStoreSize();
	}

	@Override
	public int getDataSize() {
		// This is Ehcache's disk-store entry count, not a count of DimensionValue records.
		return dValueCache.getDiskStoreSize();
	}
}
