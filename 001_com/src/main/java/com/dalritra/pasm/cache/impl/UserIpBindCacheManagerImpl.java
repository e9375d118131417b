/*
 * Caches, for each account string, the Set of UserIpBind entries that make up that account's IP
 * whitelist, in an Ehcache set through setuserIpBindCache. Writers put a new Element that
 * overwrites any entry under the same key, and readers return the cached sets with no loading on a
 * miss. addElements, updateElements and removeElement lock the manager. putElement and
 * getPagingElements lock the cache object, so the two groups can run at the same time.
 * getAllElements, getElement and getElements take no lock.
 */
package com.dalritra.pasm.cache.impl;

import com.dalritra.pasm.app.account.model.UserIpBind;
import com.dalritra.pasm.cache.CacheManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Title: 用户IP绑定白名单缓存管理类
 * Description: 所有与用户IP绑定白名单相关的缓存功能方法
 *
 */
public class UserIpBindCacheManagerImpl implements CacheManager {
	private static Log log = LogFactory.getLog(UserIpBindCacheManagerImpl.class);
	/**
	 * Stays null until setuserIpBindCache is called. Every cache method depends on it.
	 */
	private Ehcache userIpBindCache = null;

	public UserIpBindCacheManagerImpl() {
		log.debug("UserIpBind Cache init");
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
			Set<UserIpBind> userIpBinds = (Set<UserIpBind>) map.get(key);
			Element elem = new Element(key, userIpBinds);
			userIpBindCache.put(elem);
		}
		return 0;
	}
    //获取根据key获取具体对象
	public Object getElement(Object key) {
		// A key that is not a String throws ClassCastException. An unknown account returns null
		// rather than an empty set.
		String account = (String) key;
		Element elem = userIpBindCache.get(account);
		if (elem != null) {
			if (log.isDebugEnabled()) {
				log.debug("========================PASM get userIpBinds from userIpBindCache=============================");
			}
			return elem.getValue();
		}
		return null;
	}

	/**
	 * 根据key集合获取相应对象的VALUE集合
	 */
	public List getElements(List list) {
		// Each found Set is appended in key order, and misses are dropped. For example, three
		// accounts with one uncached give a list of two sets.
		if(list == null) {
			return null;
		}
		List values = new ArrayList(list.size());
		for (int i = 0; i <list.size(); i++) {
			Element elem = userIpBindCache.get(list.get(i));
			if(elem != null){
				values.add((Set<UserIpBind>) elem.getValue());
			}
		}
		return values;
	}

	/**
	 * 将指定账号的元素从缓存中删除
	 */
	public synchronized int removeElement(Object obj) {
		// Returns 0 when the account's entry was removed, and 1 when there was none.
		boolean isSuccess = userIpBindCache.remove(obj);
		return (isSuccess?0:1);
	}

	/**
	 * 更新缓存中一组元素 map：key为账号，value为账号对应的IP绑定集合
	 */
	public synchronized int updateElements(Map map) {
		if(map == null){
			return 0;
		}
		Iterator keyIter = map.keySet().iterator();
		while (keyIter.hasNext()) {
			String key = (String) keyIter.next();
			Set<UserIpBind> userIpBinds = (Set<UserIpBind>)map.get(key);
			Element elem = new Element(key, userIpBinds);
			userIpBindCache.put(elem);
		}
		return 0;
	}

	public Ehcache getuserIpBindCache() {
		return userIpBindCache;
	}

	public void setuserIpBindCache(Ehcache userCache) {
		this.userIpBindCache = userCache;
	}

	/**
	 * Runs unlocked. Keys whose entry has gone by the time of the get are skipped, so the list can
	 * be shorter than getSize.
	 */
	public List<Set<UserIpBind>> getAllElements() {
		List<String> keys = userIpBindCache.getKeys();  
		List<Set<UserIpBind>> values = new ArrayList<Set<UserIpBind>>(keys.size()); 
		for (int i = 0; i < keys.size(); i++) { 
			Element elem = userIpBindCache.get(keys.get(i));
			if(elem != null){
				values.add((Set<UserIpBind>)elem.getValue());	
			}
		}
		return values;
	}

	public int getSize() {
		return userIpBindCache.getSize();
	}

	public int putElement(Object key, Object obj) {
		synchronized (userIpBindCache) {
			// A null account or set stores nothing and returns 0, which is the same code as a
			// successful put.
			if (key == null || obj == null) {
				return 0;
			}
			String account = (String) key;
			Set<UserIpBind> userIpBinds = (Set<UserIpBind>) obj;
			Element elem = new Element(account, userIpBinds);
			userIpBindCache.put(elem);
			return 0;
		}
	}

	public int updateElement(Object key, Object value) {
		// Unlike putElement, this takes no lock, does no casts and does not skip nulls.
		userIpBindCache.put(new Element(key, value));
		return 0;
	}

	public void clear() {
		userIpBindCache.removeAll();
	}

	/**
	 * Pages count from 1, and the last page is clipped to the key count.
	 */
	public List<Set<UserIpBind>> getPagingElements(int pageSize, int pageNum) {
		List<Set<UserIpBind>> values ;

		// 分页逻辑：startRecord=pageSize*(pageNum - 1) pageSize:页大小
		// pageNum:页码
		// 同步代码块在synchronized中标识的对象上同步，所以此处用userIpBindCache对象作锁
		synchronized (userIpBindCache) {
			List keys = userIpBindCache.getKeys();
			values = new ArrayList(keys.size());
			// For example, pageSize 5 and pageNum 4 with 17 keys give a start of 15 and an end
			// clipped from 20 to 17, so two sets. A pageNum below 1 gives a negative start, and
			// keys.get throws.
			int startRecord = (pageNum - 1) * pageSize;
			int endRecord = startRecord + pageSize;
			int rowCount = keys.size();
			if (endRecord > rowCount)
				endRecord = rowCount;
			for (int i = startRecord; i < endRecord; i++) {
				Element elem = userIpBindCache.get(keys.get(i));
				if(elem != null){
					values.add((Set<UserIpBind>) elem.getValue());
				}
			}
		}
		return values;
	}

	public Long getMemoryStoreSize() {
		return userIpBindCache.getMemoryStoreSize();
	}

	public int getDataSize() {
		return 0;
	}

	public int putElements(List elements) {
		return 0;
	}
}
