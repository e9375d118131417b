/*
 * Caches one list of Resource objects per application name in an Ehcache and fills misses from
 * ResourceDao. getElement reads through: on a miss it queries the DAO by application name, stores
 * a non-empty result and returns it. getElements builds on getElement, so bulk lookups also load
 * misses. putElements groups a flat resource list by getAppName and writes one entry per
 * application, replacing that application's cached list. getDataSize counts single resources
 * across every cached list, and getMemoryStoreSize scales that count by CacheUtil.RESOURCE_SIZE.
 * Both resourceCache and resourceDao must be injected before use.
 */
package com.dalritra.pasm.cache.impl;

import com.dalritra.accredit.common.value.Resource;
import com.dalritra.pasm.app.permission.dao.ResourceDao;
import com.dalritra.pasm.cache.CacheManager;
import com.dalritra.pasm.cache.util.CacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ResourceCacheManagerImpl implements CacheManager {
    private static Log log = LogFactory.getLog(ResourceCacheManagerImpl.class);
    private Ehcache resourceCache;
    private ResourceDao resourceDao;

    public ResourceCacheManagerImpl() {
        log.info("Resource Cache init");
    }

    /**
     * Each value must be a List, and it replaces the application's whole cached list rather than
     * merging into it.
     */
    public synchronized int addElements(Map elements) {
        if (elements == null) {
            return 0;
        }
        Iterator keyIter = elements.keySet().iterator();
        while (keyIter.hasNext()) {
            String key = (String) keyIter.next();
            List res = (List) elements.get(key);
            Element elem = new Element(key, res);
            resourceCache.put((elem));
        }
        return 0;
    }

    /**
     * A null or empty DAO result is not cached, so every later lookup for that application queries
     * the DAO again. DAO exceptions are logged and turned into null.
     */
    public Object getElement(Object key) {
        String appName = (String) key;
        Element elem = resourceCache.get(key);
        if (elem != null) {
            return elem.getValue();
        }
        else {
            try {
                List res = resourceDao.getResourcesByAppName(appName);
                if (res == null || res.size() == 0) {
                    return null;
                }
                // putElement locks the cache object, not this instance.
                putElement(appName, res);
                return res;
            }
            catch (Exception e) {
                e.printStackTrace();
                log.error("Resource load failed for app " + appName, e);
            }
        }
        return null;
    }

    /**
     * Misses are loaded through getElement. Applications with no resources are dropped, so the
     * result holds one list per application that has any.
     */
    public List getElements(List keys) {
        if (keys == null) {
            return null;
        }
        List values = new ArrayList(keys.size());
        for (int i = 0; i < keys.size(); i++) {
            List res = (List) getElement(keys.get(i));
            if (res != null)
                values.add(res);
        }
        return values;
    }

    /**
     * Returns 0 when an entry was removed and 1 when the key was absent.
     */
    public synchronized int removeElement(Object key) {
        boolean remove = resourceCache.remove(key);
        return remove ? 0 : 1;
    }

    public synchronized int updateElement(Object key, Object value) {
        Element elem = new Element(key, value);
        resourceCache.put(elem);
        return 0;
    }

    public synchronized int updateElements(Map elements) {
        if (elements == null) {
            return 0;
        }
        Iterator keyIter = elements.keySet().iterator();
        while (keyIter.hasNext()) {
            String key = (String) keyIter.next();
            List res = (List) elements.get(key);
            Element elem = new Element(key, res);
            resourceCache.put((elem));
        }
        return 0;
    }

    public Ehcache getResourceCache() {
        return resourceCache;
    }

    public void setResourceCache(Ehcache resourceCache) {
        this.resourceCache = resourceCache;
    }

    /**
     * Unlike getElement, this reads only entries that are already cached and never calls the DAO.
     * Each element of the result is one application's resource list.
     */
    public List getAllElements() {
        log.warn("使用此方法，缓存中没有的权限对象不会返回，有可能造成返回结果不全");
        List keys = resourceCache.getKeys();
        List values = new ArrayList(keys.size());
        for (int i = 0; i < keys.size(); i++) {
            Element elem = resourceCache.get(keys.get(i));
            if (elem != null)
                values.add((List) elem.getValue());
        }
        return values;
    }

    public int getSize() {
        return resourceCache.getSize();
    }

    /**
     * Stores any key and value without a type check.
     */
    public int putElement(Object key, Object obj) {
        synchronized (resourceCache) {

            Element elem = new Element(key, obj);
            resourceCache.put((elem));
        }
        return 0;
    }

    /**
     * Grouping happens outside the lock; for example, resources [A in app1, B in app2, C in app1]
     * become app1 -> [A, C] and app2 -> [B].
     */
    public int putElements(List resources) {
        if (resources == null) {
            return 0;
        }
        Iterator iter = resources.iterator();
        Map<String, List<Resource>> resByAppName = new HashMap<String, List<Resource>>();
        while (iter.hasNext()) {
            Resource resource = (Resource) iter.next();
            String appName = resource.getAppName();
            List<Resource> resC = resByAppName.get(appName);
            if (resC == null) {
                resC = new ArrayList<Resource>();
                resByAppName.put(appName, resC);
            }
            resC.add(resource);
        }
        // Holding the cache lock across the whole batch keeps putElement calls from slipping in
        // between these writes.
        synchronized (resourceCache) {
            Iterator keys = resByAppName.keySet().iterator();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                List<Resource> resC = resByAppName.get(key);
                Element elem = new Element(key, resC);
                resourceCache.put((elem));
            }
        }
        return 0;
    }

    public ResourceDao getResourceDao() {
        return resourceDao;
    }

    public void setResourceDao(ResourceDao resourceDao) {
        this.resourceDao = resourceDao;
    }

    public void clear() {
        resourceCache.removeAll();
    }

    @Override
    public Long getMemoryStoreSize() {
        // For example, cached applications holding 4, 5 and 1 resources give a data size of 10,
        // which is multiplied by CacheUtil.RESOURCE_SIZE in int arithmetic and integer-divided by
        // 1024.
        int size = getDataSize() * CacheUtil.RESOURCE_SIZE / 1024;
        Long result = Long.valueOf(size + "");
        return result;
    }

    @Override
    public int getDataSize() {
        // Each cached value is treated as a List; an entry that is gone by the time get runs adds
        // nothing.
        int size = 0;
        List keyList = resourceCache.getKeys();

        if (keyList != null && keyList.size() > 0) {
            for (int i = 0; i < keyList.size(); i++) {
                Element elem = resourceCache.get(keyList.get(i));
                if (elem != null)
                    size += ((List) elem.getValue()).size();
            }
        }
        return size;
    }
}
