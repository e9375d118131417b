/*
 * Caches lists of Operation records in Ehcache keyed by object class id, loading a missing id's
 * list from OperationDao on first read. addElements and putElement store unconditionally, whereas
 * updateElement and updateElements replace only ids already cached and return how many they
 * replaced. getElement caches only a non-empty DAO result, so an id with no operations queries the
 * DAO each time. Bulk reads and putElements throw UnsupportedOperationException.
 */
package com.dalritra.pasm.cache.impl;

import com.dalritra.pasm.app.dimensionacl.dao.OperationDao;
import com.dalritra.pasm.app.dimensionacl.model.Operation;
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

@Service("operationCacheManager")
public class OperationCacheManagerImpl implements CacheManager{

	private static Log log = LogFactory.getLog(OperationCacheManagerImpl.class);
	
	@Autowired
	@Qualifier("operationCache")
	private Ehcache operationCache;

	@Autowired
	private OperationDao operationDao;
	
	@Override
	public int addElements(Map elements) {
		// A null or empty map returns 0 and leaves the cache unchanged.
		if(null == elements || elements.isEmpty()) return 0;
		
		int count = 0;
		Iterator it = elements.keySet().iterator();
		while(it.hasNext()){
			// Keys must be String ids; each key stored adds one, so 5 ids return 5.
			String objectClassId = (String)it.next();
			List<Operation> operationList = (List<Operation>)elements.get(objectClassId);
			Element el = new Element(objectClassId,operationList);
			operationCache.put(el);
			count ++;
		}
		
		return count;
	}

	@Override
	public int updateElement(Object key, Object value) {
		if(null == key || null == value) return 0;
		// Replaces only a cached id; a null key or value, or an uncached id, returns 0.
		if(null == operationCache.get(key)) return 0;
		Element el = new Element(key,value);
		operationCache.put(el);
		return 1;
	}

	@Override
	public int updateElements(Map elements) {
		if(null == elements || elements.isEmpty()) return 0;
		
		int count = 0;
		Iterator it = elements.keySet().iterator();
		while(it.hasNext()){
			String objectClassId = (String)it.next();
			// Ids not already cached are skipped: 3 ids with none cached return 0.
			if(null == operationCache.get(objectClassId)) continue;
			List<Operation> operationList = (List<Operation>)elements.get(objectClassId);
			Element el = new Element(objectClassId,operationList);
			operationCache.put(el);
			count ++;
		}
		
		return count;
	}

	
	@Override
	public int putElement(Object key, Object obj) {
		Element el = new Element(key,obj);
		operationCache.put(el);
		return 1;
	}

	@Override
	public int putElements(List elements) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public int removeElement(Object key) {
		// Returns 1 when an entry was removed and 0 when the id was absent.
		return operationCache.remove(key) ? 1 : 0;
	}
	
	@Override
	public Object getElement(Object key) {
		String objectClassId;

		if(null == key){
			return null;
		}else{
			// A non-String key throws ClassCastException.
			objectClassId = (String)key;
		}
		
		Element el = operationCache.get(objectClassId);
		if(null != el){
			return el.getValue();
		}else{//如果缓存中没有,就从dao查询并放入缓存
			List<Operation> operationList=new ArrayList<Operation>();
			// A DAO exception is logged and rethrown, so it is not mistaken for an empty result.
			try {
				operationList=operationDao.getOperationByOcId(objectClassId);
			} catch (Exception e) {
				log.error("objectClassDao.getObjectClassByAppName is error!"+e);
				e.printStackTrace();
				throw new RuntimeException("operationDao.getOperationByOcId failed for objectClassId " + objectClassId, e);
			}
			// A null or empty list is not cached and the method returns null.
			if(null!=operationList&&!operationList.isEmpty()){
				putElement(objectClassId, operationList);
				return operationList;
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
		return operationCache.getSize();
	}

	@Override
	public void clear() {
		operationCache.removeAll();
	}

	@Override
	public Long getMemoryStoreSize() {
		return operationCache.getMemoryStoreSize();
	}

	@Override
	public int getDataSize() {
		// This is Ehcache's disk-store count, not a count of Operation records.
		return operationCache.getDiskStoreSize();
	}

}
