/*
 * Keeps User objects in an Ehcache keyed by account string and offers bulk and single puts,
 * lookups, removal, full listing and paging over the cached keys. Every write builds an Element
 * from the key and the User and replaces any entry under that key, so the add, put and update
 * methods behave the same way. Lookups only read the cache and never load from anywhere else. The
 * map-based writers and removeElement lock on this instance, while putElement, putElements and
 * paging lock on the cache object, so the two groups do not exclude each other. The cache has to
 * be set through setoutUserCache before any call.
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

public class OutUserCacheManagerImpl implements CacheManager {
    private static Log log = LogFactory.getLog(OutUserCacheManagerImpl.class);
    /**
     * Backing store for all the cache operations here; it stays null until the setter runs, so
     * earlier calls throw NullPointerException.
     */
    private Ehcache outUserCache;
    private Ehcache secretCache;
    private Ehcache selTokenCache;

    public OutUserCacheManagerImpl() {
        if (log.isDebugEnabled()) {
            log.debug("OutUser Cache init");
        }
    }

    /**
     * Each key must be a String account and each value a User, or the casts throw
     * ClassCastException. The method returns 0 for null and non-null input alike.
     */
    public synchronized int addElements(Map elements) {
        if (elements == null) {
            return 0;
        }
        Iterator keyIter = elements.keySet().iterator();
        while (keyIter.hasNext()) {
            String key = (String) keyIter.next();
            User user = (User) elements.get(key);
            Element elem = new Element(key, user);
            outUserCache.put((elem));
        }
        return 0;
    }

    /**
     * A miss returns null without trying to load the user.
     */
    public Object getElement(Object key) {
        String account = (String) key;
        Element elem = outUserCache.get(account);
        if (elem != null) {
            if (log.isDebugEnabled()) {
                log.debug("========================PASM get outUser from outUserCache=============================");
            }
            return elem.getValue();
        }

        return null;
    }

    /**
     * Keys that are not cached are skipped, so the result can be shorter than keys and its
     * positions no longer match; for example, keys [a, b, c] with only b cached give [userB].
     */
    public List getElements(List keys) {
        if (keys == null) {
            return null;
        }
        List values = new ArrayList(keys.size());
        for (int i = 0; i < keys.size(); i++) {
            Element elem = outUserCache.get(keys.get(i));
            if (elem != null)
                values.add((User) elem.getValue());
        }
        return values;
    }

    /**
     * Returns 0 when an entry was removed and 1 when the key was not present.
     */
    public synchronized int removeElement(Object key) {
        boolean remove = outUserCache.remove(key);
        return remove ? 0 : 1;
    }

    public synchronized int updateElements(Map elements) {
        if (elements == null) {
            return 0;
        }
        Iterator keyIter = elements.keySet().iterator();
        while (keyIter.hasNext()) {
            String key = (String) keyIter.next();
            User user = (User) elements.get(key);
            Element elem = new Element(key, user);
            outUserCache.put((elem));
        }
        return 0;
    }

    public Ehcache getoutUserCache() {
        return outUserCache;
    }

    public void setoutUserCache(Ehcache userCache) {
        this.outUserCache = userCache;
    }

    /**
     * Walks the key list taken at the start; an entry that is missing when get runs is skipped.
     */
    public List<User> getAllElements() {
        List keys = outUserCache.getKeys();
        List<User> values = new ArrayList<User>(keys.size());
        for (int i = 0; i < keys.size(); i++) {
            Element elem = outUserCache.get(keys.get(i));
            if (elem != null)
                values.add((User) elem.getValue());
        }
        return values;
    }

    public int getSize() {
        return outUserCache.getSize();
    }

    /**
     * A null key or value is ignored and still returns 0; the value must be a User.
     */
    public int putElement(Object key, Object obj) {
        synchronized (outUserCache) {
            if (key == null || obj == null)
                return 0;
            String account = (String) key;
            User user = (User) obj;
            Element elem = new Element(account, user);
            outUserCache.put(elem);
        }
        return 0;
    }

    /**
     * Keys each User by getUserAccount, so two Users with the same account leave only the later
     * one.
     */
    public int putElements(List elements) {
        synchronized (outUserCache) {
            if (elements == null)
                return 0;
            for (int i = 0; i < elements.size(); i++) {
                User user = (User) elements.get(i);
                Element elem = new Element(user.getUserAccount(), user);
                outUserCache.put(elem);
            }
        }
        return 0;
    }

    /**
     * Unlike the other writers, this accepts any key and value type and does no null check.
     */
    public int updateElement(Object key, Object value) {
        outUserCache.put(new Element(key, value));
        return 0;
    }

    public void clear() {
        outUserCache.removeAll();
    }

    public Ehcache getselTokenCache() {
        return selTokenCache;
    }

    public void setselTokenCache(Ehcache selTokenCache) {
        this.selTokenCache = selTokenCache;
    }

    public List<User> getPagingElements(int pageSize, int pageNum) {
        List<User> values = null;
        synchronized (outUserCache) {
            List keys = outUserCache.getKeys();
            values = new ArrayList<User>(keys.size());
            // Page numbers start at 1; for example, pageSize 10 and pageNum 2 over 15 keys give
            // start 10 and end 20, which is clamped to 15, so up to 5 Users come back.
            int startRecord = (pageNum - 1) * pageSize;
            int endRecord = startRecord + pageSize;
            int rowCount = keys.size();
            // the last page stops at the final key
            if (endRecord >= rowCount) {
                endRecord = rowCount;
            }
            for (int i = startRecord; i < endRecord; i++) {
                Element elem = outUserCache.get(keys.get(i));
                if (elem != null) {
                    values.add((User) elem.getValue());
                }
            }
        }
        return values;
    }

    @Override
    public Long getMemoryStoreSize() {
        // Delegates to the count that Ehcache reports for its in-memory store.
        return outUserCache.getMemoryStoreSize();
    }

    @Override
    public int getDataSize() {
        return 0;
    }

}
