/*
 * Holds one CurrentUserInfo per key, one entry for each logged-in user session, in an Ehcache set
 * through setUserLoginedCache. Values are stored and replaced one key at a time, through
 * putElement and updateElement. No method here takes a lock, and the return codes are 0 in every
 * case shown.
 */
package com.dalritra.pasm.cache.impl;

import com.dalritra.accredit.common.value.CurrentUserInfo;
import com.dalritra.pasm.cache.CacheManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Title: 用户单点登录缓存管理类
 * Description: 所有与用户单点登录相关的缓存功能方法
 *
 */
public class UserLoginedCacheManagerImpl implements CacheManager {
	private static Log log = LogFactory.getLog(UserLoginedCacheManagerImpl.class);
	/**
	 * Must be set before use, since the methods read it without a null check.
	 */
	private Ehcache userLoginedCache;

	public int addElements(Map elements) {
		return 0;
	}

	public void clear() {
		userLoginedCache.removeAll();

	}
	
	/**
	 * Casts every value to CurrentUserInfo, so putting any other type through putElement makes
	 * this throw ClassCastException. Entries gone by the time of the get are skipped.
	 */
	public List getAllElements() {
		List<CurrentUserInfo> result = new ArrayList<CurrentUserInfo>();
		List keys = userLoginedCache.getKeys();
		for (Object key : keys) {
			Element e = userLoginedCache.get(key);
			if (null != e)
				result.add((CurrentUserInfo) e.getValue());
		}
		return result;
	}

	public Object getElement(Object key) {
		Element e = userLoginedCache.get(key);
		if (null != e)
			return e.getValue();
		return null;
	}

	public List getElements(List keys) {

		return null;
	}

	public int getSize() {
		return userLoginedCache.getSize();
	}

	public int putElement(Object key, Object obj) {
		Element element = new Element(key, obj);
		userLoginedCache.put(element);
		return 0;
	}

	public int putElements(List elements) {
		return 0;
	}

	/**
	 * Returns 0 whether or not the key was present.
	 */
	public int removeElement(Object key) {
		userLoginedCache.remove(key);
		return 0;
	}

	/**
	 * Ends with the key mapped to the new value, as putElement would. Because the remove and put
	 * are two unlocked steps, a getElement between them returns null.
	 */
	public int updateElement(Object key, Object value) {
		Element element=new Element(key, value);
		userLoginedCache.remove(key);
		userLoginedCache.put(element);
	    return 0;
	}

	public int updateElements(Map elements) {
		return 0;
	}

	public Ehcache getUserLoginedCache() {
		return userLoginedCache;
	}

	public void setUserLoginedCache(Ehcache userLoginedCache) {
		this.userLoginedCache = userLoginedCache;
	}

	public Long getMemoryStoreSize() {
				return userLoginedCache.getMemoryStoreSize();
	}

	public int getDataSize() {
		return 0;
	}
}
