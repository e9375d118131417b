/*
 * Holds logged-in User objects keyed by account name in an Ehcache supplied through
 * setDetailLoginUserCache, so that setter must run before any cache call. Only putElement,
 * removeElement, getElement, getSize and clear touch the cache; the rest return 0 or null without
 * acting. There is no loading on a miss: getElement returns null until putElement has stored the
 * user.
 */
package com.dalritra.pasm.cache.impl;

import com.dalritra.pasm.app.account.model.User;
import com.dalritra.pasm.cache.CacheManager;

import java.util.List;
import java.util.Map;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DetailLoginUserCacheManager implements CacheManager {

    private static Log log = LogFactory.getLog(DetailLoginUserCacheManager.class);
    /**
     * Not injected by annotation; null until setDetailLoginUserCache is called.
     */
    private Ehcache detailLoginUserCache;

    @Override
    public int addElements(Map elements) {
        return 0;
    }

    @Override
    public int updateElement(Object key, Object value) {
        return 0;
    }

    @Override
    public int updateElements(Map elements) {
        return 0;
    }

    @Override
    public int putElement(Object key, Object obj) {
        // A null key or user is ignored. Otherwise the key must be a String and the value a User,
        // or the casts throw ClassCastException; 0 is returned in every case.
        if (key == null || obj == null){
            return 0;
        }
        String account = (String)key;
        User user = (User)obj;
        Element elem = new Element(account, user);
        detailLoginUserCache.put(elem);
        return 0;
    }

    @Override
    public int putElements(List elements) {
        return 0;
    }

    @Override
    public int removeElement(Object key) {
        // The result of the removal is not read, so 0 is returned whether or not the key existed.
        detailLoginUserCache.remove(key);
        return 0;
    }

    @Override
    public Object getElement(Object key) {
        // Returns the cached User as stored, with no lookup elsewhere when the account is absent.
        Element elem = detailLoginUserCache.get(key);
        if (elem != null) {
            if (log.isDebugEnabled()) {
                log.debug(" Get user from ultraUserCache ----");
            }
            return elem.getValue();
        } else {
            return null;
        }
    }

    @Override
    public List getElements(List keys) {
        return null;
    }

    @Override
    public List getAllElements() {
        return null;
    }

    @Override
    public int getSize() {
    	return detailLoginUserCache.getSize();
    }

    @Override
    public void clear() {
        detailLoginUserCache.removeAll();
    }

    @Override
    public Long getMemoryStoreSize() {
        return null;
    }

    @Override
    public int getDataSize() {
        return 0;
    }

    public Ehcache getDetailLoginUserCache() {
        return detailLoginUserCache;
    }

    public void setDetailLoginUserCache(Ehcache detailLoginUserCache) {
        this.detailLoginUserCache = detailLoginUserCache;
    }
}
