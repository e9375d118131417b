/*
 * Caches lists of ObjectClass records in Ehcache keyed by app name, and fills a miss from
 * ObjectClassDao on first read. addElements and putElement write unconditionally, while
 * updateElement and updateElements only overwrite keys already cached and report how many they
 * changed. getElement caches a DAO result only when it is non-empty, so an app with no object
 * classes reaches the DAO on each read. Bulk reads and putElements throw
 * UnsupportedOperationException.
 */
package com.dalritra.pasm.cache.impl;

import com.dalritra.pasm.app.dimensionacl.dao.ObjectClassDao;
import com.dalritra.pasm.app.dimensionacl.model.ObjectClass;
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

@Service("objectClassCacheManager")
public class ObjectClassCacheManagerImpl implements CacheManager{

	private static Log log = LogFactory.getLog(ObjectClassCacheManagerImpl.class);
	
	@Autowired
	@Qualifier("objectClassCache")
	private Ehcache objectClassCache;

	@Autowired
	private ObjectClassDao objectClassDao;
	
	@Override
	public int addElements(Map elements) {
		// A null or empty map returns 0 before any cache access.
		if(null == elements || elements.isEmpty()) return 0;
		
		int count = 0;
		Iterator it = elements.keySet().iterator();
		while(it.hasNext()){
			// Keys must be Strings; the count is one per key, so a map of 2 apps returns 2.
			String appName = (String)it.next();
			List<ObjectClass> objectClassList = (List<ObjectClass>)elements.get(appName);
			Element el = new Element(appName,objectClassList);
			objectClassCache.put(el);
			count ++;
		}
		
		return count;
	}

	@Override
	public int updateElement(Object key, Object value) {
		if(null == key || null == value) return 0;
		// A key not in the cache is left out and 0 is returned; a null key or value also returns
		// 0.
		if(null == objectClassCache.get(key)) return 0;
		Element el = new Element(key,value);
		objectClassCache.put(el);
		return 1;
	}

	@Override
	public int updateElements(Map elements) {
		if(null == elements || elements.isEmpty()) return 0;
		
		int count = 0;
		Iterator it = elements.keySet().iterator();
		while(it.hasNext()){
			String appName = (String)it.next();
			// Absent keys are skipped without counting: 4 keys with 2 cached gives 2.
			if(null == objectClassCache.get(appName)) continue;
			List<ObjectClass> objectClassList = (List<ObjectClass>)elements.get(appName);
			Element el = new Element(appName,objectClassList);
			objectClassCache.put(el);
			count ++;
		}
		
		return count;
	}
	
	@Override
	public int putElement(Object key, Object obj) {
		Element el = new Element(key,obj);
		objectClassCache.put(el);
		return 1;
	}

	@Override
	public int putElements(List elements) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public int removeElement(Object key) {
		// Returns 1 if Ehcache removed an entry and 0 if none existed.
		return objectClassCache.remove(key) ? 1 : 0;
	}
	
	@Override
	public Object getElement(Object key) {
		String appName;

		if(null == key){
			return null;
		}else{
			// A non-String key throws ClassCastException.
			appName = (String)key;
		}
		
		Element el = objectClassCache.get(appName);
		if(null != el){
			return el.getValue();
		}else{//如果缓存中没有,就从dao查询并放入缓存
			List<ObjectClass> objectClassList=new ArrayList<ObjectClass>();
			// A DAO exception is logged and rethrown, so it is not mistaken for an empty result.
			try {
				objectClassList=objectClassDao.getObjectClassByAppName(appName);
			} catch (Exception e) {
				log.error("objectClassDao.getObjectClassByAppName is error!"+e);
				e.printStackTrace();
				throw new RuntimeException("objectClassDao.getObjectClassByAppName failed for appName " + appName, e);
			}
			// A null or empty list is neither cached nor returned; the method then returns null.
			if(null!=objectClassList&&!objectClassList.isEmpty()){
				putElement(appName, objectClassList);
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
		return objectClassCache.getSize();
	}

	@Override
	public void clear() {
		objectClassCache.removeAll();
	}

	@Override
	public Long getMemoryStoreSize() {
		return objectClassCache.getMemoryStoreSize();
	}

	@Override
	public int getDataSize() {
		// Reports Ehcache's disk-store size, not the number of ObjectClass records.
		return objectClassCache.getDiskStoreSize();
	}

}
