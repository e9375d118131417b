/*
 * Caches, per role id, a map from resource id to that role's DResourcePrivilege entries, loading
 * from DResourcePrivilegeDao on a miss. getElement(Object) builds the map by grouping the DAO rows
 * by getdResourceId, and getElement(String, String) reads one resource's list out of that map.
 * putElement and updateElement overwrite without checking presence, and putElement stores only Map
 * values. Most write methods return 0 whatever they store, and removeElement returns 0 when a key
 * was removed.
 */
package com.dalritra.pasm.cache.impl;

import com.dalritra.pasm.app.dimensionacl.dao.DResourcePrivilegeDao;
import com.dalritra.pasm.app.dimensionacl.model.DResourcePrivilege;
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

@Service("dResourcePrivilegeCacheManager")
public class DResourcePrivilegeCacheManagerImpl implements CacheManager {
	private static Log log = LogFactory.getLog(DResourcePrivilegeCacheManagerImpl.class);
	/**
	 * Injected by the bean named dResourcePrivilegeCache; holds one resource-id map per role.
	 */
	@Autowired
	@Qualifier("dResourcePrivilegeCache")
	private Ehcache dResourcePrivilegeCache;
	@Autowired
	private DResourcePrivilegeDao dResourcePrivilegeDao;
	
	
	@Override
	public int addElements(Map elements) {
		if (elements == null) {
			return 0;
		}
		Iterator keyIter = elements.keySet().iterator();
		while (keyIter.hasNext()) {
			// Each value must already be a resource-id map, the shape getElement caches. It is
			// stored as is, and 0 is returned whatever the count.
			String roleId = (String) keyIter.next();
			Map<String, List<DResourcePrivilege>> dResourcePrivilegeMap = (Map<String, List<DResourcePrivilege>>)elements.get(roleId);
			Element elem = new Element(roleId, dResourcePrivilegeMap);
			dResourcePrivilegeCache.put(elem);
		}
		return 0;
	}

	@Override
	public void clear() {
		dResourcePrivilegeCache.removeAll();
	}

	@Override
	public List getAllElements() {
		// Keys listed by getKeys can expire before the get below, so null elements are skipped and
		// the result can be shorter than the key list.
		List keys = dResourcePrivilegeCache.getKeys();
		List values = new ArrayList(keys.size());
		for (int i = 0; i < keys.size(); i++) {
			Element elem = dResourcePrivilegeCache.get(keys.get(i));
			if (elem == null) {
				continue;
			}
			values.add((Map<String,List<DResourcePrivilege>>)elem.getValue());
		}
		return values;
	}

	@Override
	public int getDataSize() {
		int size = 0;
		List keys = dResourcePrivilegeCache.getKeys();
		new ArrayList<>(keys.size());
		for (int i = 0; i < keys.size(); i++) {
			Element elem = dResourcePrivilegeCache.get(keys.get(i));
			if (elem == null) {
				continue;
			}
			// Sums resource ids over all cached roles: two roles holding 3 and 2 resource ids give
			// 5.
			size += ((Map<String,List<DResourcePrivilege>>)elem.getValue()).size();
		}
		return size;
	}

	@Override
	public Object getElement(Object key) {
		String type = (String) key;
		Element elem = dResourcePrivilegeCache.get(type);
		// This map is returned on a miss with no DAO rows and after a DAO failure, so this method
		// answers a miss with a map, empty or not, rather than null.
		Map<String, List<DResourcePrivilege>> dresourcePrivilegeMap= new HashMap<String,List<DResourcePrivilege>>();
		if (elem != null) {
			return elem.getValue();
		}
		try {
			List <DResourcePrivilege> dResourcePrivilegeList = null;
				dResourcePrivilegeList = dResourcePrivilegeDao.getDResourcePrivilegeByRoleId(key.toString());
			// 重新建立element
			
			if(dResourcePrivilegeList != null &&  dResourcePrivilegeList.size() > 0){
				// Groups rows by resource id: rows for resources A, A, B become {A: two rows, B:
				// one row}, keeping DAO order within each list.
				for(DResourcePrivilege dResourcePrivilege : dResourcePrivilegeList) {
					 List<DResourcePrivilege> tmp = dresourcePrivilegeMap.get(dResourcePrivilege.getdResourceId());	
					 if(tmp == null) {
						 tmp = new ArrayList<DResourcePrivilege>();
						 dresourcePrivilegeMap.put(dResourcePrivilege.getdResourceId(), tmp) ;
					 }
					 tmp.add(dResourcePrivilege);								
				}
			}
			// Only a non-empty map is cached, so a role with no privileges reaches the DAO on
			// every call.
			if(dresourcePrivilegeMap!= null &&  dresourcePrivilegeMap.size() > 0){
				elem = new Element(type, dresourcePrivilegeMap);
				dResourcePrivilegeCache.put(elem);
			}
			
			return dresourcePrivilegeMap;

		} catch (Exception e) {
			// The exception is logged and swallowed, and the method returns whatever the map held
			// when it was thrown, without caching it.
			log.error("Failed to load privileges for role " + type, e);
			e.printStackTrace();
		}
		return dresourcePrivilegeMap;
	}

	/**
	 * Looks up the role's map through getElement and returns the list for one resource id, which
	 * is null when the role has no entry for it. The DAO lookup by resource id runs only when the
	 * role lookup yields null.
	 */
	public List<DResourcePrivilege> getElement(String roleId,String dresourceId){
      Object obj = this.getElement(roleId);
      Map<String, List<DResourcePrivilege>> dresourcePrivilegeMap = (Map<String, List<DResourcePrivilege>>) obj;
      List <DResourcePrivilege> dResourcePrivilegeList = new ArrayList<DResourcePrivilege>() ; 
      if(null == dresourcePrivilegeMap){
    	  try{
    	     dResourcePrivilegeList = dResourcePrivilegeDao.getDResourcePrivilege(dresourceId);
    	    
    	  }catch (Exception e) {
    		 // A failure here is only logged, and the empty list created above is returned.
    		 log.info(e); 
    	  }
      }
      else{
    	 dResourcePrivilegeList =  dresourcePrivilegeMap.get(dresourceId);
      }
      return dResourcePrivilegeList ;  
	}
	@Override
	public List getElements(List keys) {
		return null;
	}

	@Override
	public Long getMemoryStoreSize() {
		return dResourcePrivilegeCache.getMemoryStoreSize();
	}

	@Override
	public int getSize() {
		return dResourcePrivilegeCache.getSize();
	}

	@Override
	public int putElement(Object key, Object obj) {
		// Values that are not Maps are dropped without notice; 0 is returned either way.
		if (obj instanceof Map) {
			Element element = new Element(key, obj);
			dResourcePrivilegeCache.put(element);
		}
		return 0;
	}

	@Override
	public int putElements(List elements) {
		try {
			throw new Exception();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public int removeElement(Object key) {
		boolean remove = dResourcePrivilegeCache.remove(key);
		// Returns 0 when an element was removed and 1 when none was.
		return remove ? 0 : 1;
	}

	@Override
	public int updateElement(Object key, Object value) {
		// Puts whether or not the key was cached, so this also inserts new roles.
		Element elem = new Element(key, value);
		dResourcePrivilegeCache.put(elem);
		return 0;
	}

	@Override
	public int updateElements(Map elements) {
		try {
			throw new Exception();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

}
