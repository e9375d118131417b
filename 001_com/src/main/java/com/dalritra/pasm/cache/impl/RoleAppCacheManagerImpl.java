/*
 * Caches one list of RoleSystem records per role id in an Ehcache and loads misses from
 * ResourceDao.getRoleSystemListByRoleId. getElement reads through: a non-empty DAO result is
 * stored with putElement and returned, and getElements calls it for each key. putElements groups a
 * flat record list by getRoleId and writes one entry per role, replacing that role's list. The
 * map-based writers, removeElement and updateElement lock on this instance, while putElement and
 * putElements lock on the cache object. Both roleAppCache and resourceDao must be injected before
 * use.
 */
package com.dalritra.pasm.cache.impl;

import com.dalritra.accredit.common.value.RoleSystem;
import com.dalritra.pasm.app.permission.dao.ResourceDao;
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

public class RoleAppCacheManagerImpl implements CacheManager {
    private static Log log = LogFactory.getLog(RoleAppCacheManagerImpl.class);
    private Ehcache roleAppCache;
    private ResourceDao resourceDao;

    public RoleAppCacheManagerImpl() {
        if (log.isDebugEnabled()) {
            log.debug("Role-App Cache init");
        }
    }

    /**
     * Values must be Lists; each one replaces the role's cached list as a whole.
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
            roleAppCache.put((elem));
        }
        return 0;
    }

    /**
     * A null or empty DAO result is not cached, so lookups for such a role reach the DAO every
     * time. DAO exceptions are logged and a null is returned.
     */
    public Object getElement(Object key) {
        String roleId = (String) key;
        Element elem = roleAppCache.get(key);
        if (elem != null) {
            return elem.getValue();
        }
        else {
            try {
                List roleSystems = resourceDao.getRoleSystemListByRoleId(roleId);
                if (roleSystems == null || roleSystems.size() == 0) {
                    return null;
                }
                putElement(roleId, roleSystems);
                return roleSystems;
            }
            catch (Exception e) {
                log.error("Role-App Cache load failed for role " + roleId, e);
            }
        }
        return null;
    }

    /**
     * Misses are loaded through getElement, and roles without records are left out of the result.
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
     * Returns 0 if an entry was removed and 1 if the key was absent.
     */
    public synchronized int removeElement(Object key) {
        boolean remove = roleAppCache.remove(key);
        return remove ? 0 : 1;
    }

    /**
     * Has the same overwrite effect as putElement but locks this instance instead of the cache
     * object.
     */
    public synchronized int updateElement(Object key, Object value) {
        Element elem = new Element(key, value);
        roleAppCache.put(elem);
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
            roleAppCache.put((elem));
        }
        return 0;
    }

    public Ehcache getRoleAppCache() {
        return roleAppCache;
    }

    public void setRoleAppCache(Ehcache roleAppCache) {
        this.roleAppCache = roleAppCache;
    }

    /**
     * Reads only what is cached and never loads missing roles from the DAO.
     */
    public List getAllElements() {
        log.warn("使用此方法，缓存中没有的权限对象不会返回，有可能造成返回结果不全");
        List keys = roleAppCache.getKeys();
        List values = new ArrayList(keys.size());
        for (int i = 0; i < keys.size(); i++) {
            Element elem = roleAppCache.get(keys.get(i));
            if (elem != null)
                values.add((List) elem.getValue());
        }
        return values;
    }

    public int getSize() {
        return this.roleAppCache.getSize();
    }

    /**
     * Stores any key and value with no type or null check.
     */
    public int putElement(Object key, Object obj) {
        synchronized (roleAppCache) {

            Element elem = new Element(key, obj);
            roleAppCache.put((elem));
        }
        return 0;
    }

    /**
     * For example, records for roles r1, r2 and r1 become r1 -> two records and r2 -> one record,
     * and each list replaces the role's previous entry.
     */
    public int putElements(List roleSystems) {
        if (roleSystems == null) {
            return 0;
        }
        Iterator iter = roleSystems.iterator();
        Map<String, List<RoleSystem>> roleSysByRoleId = new HashMap<String, List<RoleSystem>>();
        while (iter.hasNext()) {
            RoleSystem roleSys = (RoleSystem) iter.next();
            String roleId = roleSys.getRoleId();
            List<RoleSystem> roleS = roleSysByRoleId.get(roleId);
            if (roleS == null) {
                roleS = new ArrayList<RoleSystem>();
                roleSysByRoleId.put(roleId, roleS);
            }
            roleS.add(roleSys);
        }
        synchronized (roleAppCache) {
            Iterator keys = roleSysByRoleId.keySet().iterator();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                List<RoleSystem> roleSysList = roleSysByRoleId.get(key);
                Element elem = new Element(key, roleSysList);
                roleAppCache.put(elem);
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
        roleAppCache.removeAll();

    }

    @Override
    public Long getMemoryStoreSize() {
        // Delegates to Ehcache's in-memory element count instead of summing list sizes.
        return roleAppCache.getMemoryStoreSize();
    }

    @Override
    public int getDataSize() {
        return 0;
    }
}
