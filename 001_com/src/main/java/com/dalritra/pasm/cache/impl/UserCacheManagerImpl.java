/*
 * Caches User objects by account in an Ehcache that setUltraUserCache must supply before any other
 * method is called. putElements derives each key from getUserAccount(), while the map-based and
 * single puts use the key the caller passes. addElements, updateElements and removeElement lock
 * the manager. putElement, putElements, getAllElements and getPagingElements lock the cache
 * object, so a locked read does not overlap those puts but can overlap the manager-locked writes.
 * A miss returns null, and nothing is loaded.
 */
package com.dalritra.pasm.cache.impl;

import com.dalritra.pasm.app.account.model.User;
import com.dalritra.pasm.cache.CacheManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserCacheManagerImpl implements CacheManager {
	private static Log log = LogFactory.getLog(UserCacheManagerImpl.class);
	/**
	 * Stays null until setUltraUserCache is called.
	 */
	private Ehcache ultraUserCache = null;

	public UserCacheManagerImpl() {
		log.debug("User Cache init");
	}

	/**
	 * 添加元素到缓存中
	 */
	public synchronized int addElements(Map map) {
		if (map == null) {
			return 0;
		}
		Iterator keyIter = map.keySet().iterator();
		while (keyIter.hasNext()) {
			String key = (String) keyIter.next();
			User user = (User) map.get(key);
			Element elem = new Element(key, user);
			ultraUserCache.put(elem);
		}
		return 0;
	}

	// 获取根据key获取具体对象
	public Object getElement(Object key) {
		// The key is passed through uncast, so a key of any type works, and a miss returns null.
		Element elem = ultraUserCache.get(key);
		if (elem != null) {
			if (log.isDebugEnabled()) {
				log.debug(" Get user from ultraUserCache ----");
			}
			return elem.getValue();
		}
		return null;
	}

	/**
	 * 根据key集合获取相应对象的VALUE集合
	 */
	public List getElements(List list) {
		// Results follow the order of the given keys and leave out misses. A null list returns
		// null, while an empty list returns an empty list.
		if (list == null) {
			return null;
		}
		List values = new ArrayList(list.size());
		for (int i = 0; i < list.size(); i++) {
			Element elem = ultraUserCache.get(list.get(i));
			if (elem != null) {
				values.add((User) elem.getValue());
			}
		}
		return values;
	}

	/**
	 * 将指定账号的元素从缓存中删除
	 */
	public synchronized int removeElement(Object obj) {
		// Returns 0 when a User was removed, and 1 when the key was absent.
		boolean isSuccess = ultraUserCache.remove(obj);
		return (isSuccess ? 0 : 1);
	}

	/**
	 * 更新缓存中一组元素 map：key为账号，value为账号对应的用户
	 */
	public synchronized int updateElements(Map map) {
		if (map == null) {
			return 0;
		}
		Iterator keyIter = map.keySet().iterator();
		while (keyIter.hasNext()) {
			String key = (String) keyIter.next();
			User user = (User) map.get(key);
			Element elem = new Element(key, user);
			ultraUserCache.put(elem);
		}
		return 0;
	}

	public Ehcache getUltraUserCache() {
		return ultraUserCache;
	}

	public void setUltraUserCache(Ehcache userCache) {
		this.ultraUserCache = userCache;
	}

	/**
	 * Locking the cache object keeps this from running alongside putElement or putElements. The
	 * synchronized methods of this manager can still change the cache meanwhile.
	 */
	public List getAllElements() {
		List<User> values;
		// 同步代码块在synchronized中标识的对象上同步，所以此处用ultraUserCache对象作锁
		synchronized (ultraUserCache) {
			List<String> keys = ultraUserCache.getKeys();
			values = new ArrayList<User>(keys.size());
			for (int i = 0; i < keys.size(); i++) {
				Element elem = ultraUserCache.get(keys.get(i));
				if(elem != null){
					values.add((User) elem.getValue());	
				}
			}
		}
		return values;
	}

	public int getSize() {
		return ultraUserCache.getSize();
	}

	public int putElement(Object key, Object obj) {
		synchronized (ultraUserCache) {
			// A null key or user stores nothing and still returns 0.
			if (key == null || obj == null) {
				return 0;
			}
			String account = (String) key;
			User user = (User) obj;
			Element elem = new Element(account, user);
			ultraUserCache.put(elem);
			return 0;
		}
	}

	public int putElements(List list) {
		synchronized (ultraUserCache) {
			if (list == null) {
				return 0;
			}
			for (int i = 0; i < list.size(); i++) {
				// If two Users share an account, the later one replaces the earlier. A null
				// element throws NullPointerException after the earlier ones are stored.
				User user = (User) list.get(i);
				Element elem = new Element(user.getUserAccount(), user);
				ultraUserCache.put(elem);
			}
			return 0;
		}
	}

	public int updateElement(Object key, Object value) {
		// Takes no lock and does no cast, so any value type is stored under the key.
		ultraUserCache.put(new Element(key, value));
		return 0;
	}

	public void clear() {
		ultraUserCache.removeAll();
	}

	public List<User> getPagingElements(int pageSize, int pageNum) {
		List<User> values;

		// 分页逻辑：startRecord=pageSize*(pageNum - 1) pageSize:页大小
		// pageNum:页码
		// 同步代码块在synchronized中标识的对象上同步，所以此处用ultraUserCache对象作锁
		synchronized (ultraUserCache) {
			List keys = ultraUserCache.getKeys();
			values = new ArrayList(keys.size());
			// For example, pageSize 20 and pageNum 2 start at index 20. With 30 keys, the end is
			// clipped from 40 to 30, giving ten Users. The start must not be negative, so pageNum
			// must be at least 1.
			int startRecord = (pageNum - 1) * pageSize;
			int endRecord = startRecord + pageSize;
			int rowCount = keys.size();
			if (endRecord > rowCount)
				endRecord = rowCount;
			for (int i = startRecord; i < endRecord; i++) {
				Element elem = ultraUserCache.get(keys.get(i));
				if(elem != null){
					values.add((User) elem.getValue());	
				}
			}
		}
		return values;
	}

	public Long getMemoryStoreSize() {
		return ultraUserCache.getMemoryStoreSize();
	}

	public int getDataSize() {
		return 0;
	}
}
