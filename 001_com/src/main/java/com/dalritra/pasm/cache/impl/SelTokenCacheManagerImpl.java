/*
 * Caches String values under String keys in an Ehcache that must be set through setselTokenCache,
 * because every other method uses it without a null check. addElements, updateElements and
 * removeElement lock the manager. putElement, putElements and getPagingElements lock the cache
 * object instead, so the two groups do not exclude each other. The single and bulk reads take no
 * lock and never load anything on a miss. A put replaces any existing entry under the same key.
 */
package com.dalritra.pasm.cache.impl;

import com.dalritra.accredit.common.value.User;
import com.dalritra.pasm.cache.CacheManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelTokenCacheManagerImpl implements CacheManager {
	private static Log log = LogFactory.getLog(SelTokenCacheManagerImpl.class);
	/**
	 * Stays null until setselTokenCache is called.
	 */
	private Ehcache selTokenCache=null;

	public SelTokenCacheManagerImpl() {
		log.debug("OutUser Cache init");
	}

	/**
	 * 添加元素到缓存中
	 */
	public synchronized int addElements(Map map) {
		if(map == null){
			return 0;
		}
		Iterator keyIter = map.keySet().iterator();
		while (keyIter.hasNext()) {
			String key = (String) keyIter.next();
			String user = (String) map.get(key);
			Element elem = new Element(key, user);
			selTokenCache.put(elem);
		}
		return 0;
	}
    //获取根据key获取具体对象
	public Object getElement(Object key) {
		// A key that is not a String throws ClassCastException, and a miss returns null.
		String account = (String) key;
		Element elem = selTokenCache.get(account);
		if (elem != null) {
			if (log.isDebugEnabled()) {
				log.debug("========================PASM get outUser from outUserCache=============================");
			}
			return elem.getValue();
		}
		return null;
	}

	/**
	 * 根据key集合获取相应对象的VALUE集合
	 */
	public List getElements(List list) {
		// Values follow the order of the given keys, and misses are skipped, so positions need not
		// line up. For example, keys a, b and c with only a and c cached give two values.
		if(list == null) {
			return null;
		}
		List values = new ArrayList(list.size());
		for (int i = 0; i <list.size(); i++) {
			Element elem = selTokenCache.get(list.get(i));
			if(elem != null){
				values.add(elem.getValue());
			}
		}
		return values;
	}

	/**
	 * 将指定账号的元素从缓存中删除
	 */
	public synchronized int removeElement(Object obj) {
		// Returns 0 if the key was present and removed, and 1 otherwise.
		boolean isSuccess = selTokenCache.remove(obj);
		return (isSuccess?0:1);
	}

	/**
	 * 更新缓存中一组元素 map：key为账号，value为账号对应的外部用户
	 */
	public synchronized int updateElements(Map map) {
		// Has the same effect as addElements, since each put overwrites the entry under its key.
		if(map == null){
			return 0;
		}
		Iterator keyIter = map.keySet().iterator();
		while (keyIter.hasNext()) {
			String key = (String) keyIter.next();
			String user = (String)map.get(key);
			Element elem = new Element(key, user);
			selTokenCache.put(elem);
		}
		return 0;
	}

	public Ehcache getselTokenCache() {
		return selTokenCache;
	}

	public void setselTokenCache(Ehcache selTokenCache) {
		this.selTokenCache = selTokenCache;
	}

	/**
	 * Runs without a lock. A key removed between getKeys and get is skipped.
	 */
	public List<User> getAllElements() {
		List<String> keys = selTokenCache.getKeys();  
		List values = new ArrayList(keys.size()); 
		for (int i = 0; i < keys.size(); i++) { 
			Element elem = selTokenCache.get(keys.get(i));
			if(elem != null){
				values.add(elem.getValue());	
			}
		}
		return values;
	}

	public int getSize() {
		return selTokenCache.getSize();
	}

	public int putElement(Object key, Object obj) {
		synchronized (selTokenCache) {
			// Returns 0 for a null key or value without storing anything, which is the same result
			// as a successful put.
			if (key == null || obj == null) {
				return 0;
			}
			String account = (String) key;
			String user = (String) obj;
			Element elem = new Element(account, user);
			selTokenCache.put(elem);
			return 0;
		}
	}

	public int putElements(List list) {
		synchronized (selTokenCache) {
			if (list == null) {
				return 0;
			}
			for (int i = 0; i < list.size(); i++) {
				// Each String is used as both key and value. For example, an element t1 is stored
				// as t1 mapped to t1. An element that is not a String throws ClassCastException
				// after the earlier ones are stored.
				String user = (String) list.get(i);
				Element elem = new Element(user, user);
				selTokenCache.put(elem);
			}
			return 0;
		}
	}

	public int updateElement(Object key, Object value) {
		// Takes no lock and does no casts, so a key or value of any type is stored.
		selTokenCache.put(new Element(key, value));
		return 0;
	}

	public void clear() {
		selTokenCache.removeAll();
	}

	/**
	 * pageNum counts from 1. A page that starts past the last key returns an empty list.
	 */
	public List<User> getPagingElements(int pageSize, int pageNum) {
		List values ;

		// 分页逻辑：startRecord=pageSize*(pageNum - 1) pageSize:页大小
		// pageNum:页码
		// 同步代码块在synchronized中标识的对象上同步，所以此处用selTokenCache对象作锁
		synchronized (selTokenCache) {
			List keys = selTokenCache.getKeys();
			values = new ArrayList(keys.size());
			// With pageSize 10, pageNum 3 and 25 keys, this reads indexes 20 to 24. A pageNum of 0
			// makes the start negative, and keys.get then throws IndexOutOfBoundsException.
			int startRecord = (pageNum - 1) * pageSize;
			int endRecord = startRecord + pageSize;
			int rowCount = keys.size();
			if (endRecord > rowCount)
				endRecord = rowCount;
			for (int i = startRecord; i < endRecord; i++) {
				Element elem = selTokenCache.get(keys.get(i));
				if(elem != null){
					values.add(elem.getValue());
				}
			}
		}
		return values;
	}

	public Long getMemoryStoreSize() {
		return selTokenCache.getMemoryStoreSize();
	}

	public int getDataSize() {
		return 0;
	}

}
