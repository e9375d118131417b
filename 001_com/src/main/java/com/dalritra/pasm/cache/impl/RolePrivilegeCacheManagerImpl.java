/*
 * Caches, per role id, a map from sid to a list of Privilege objects, and answers lookups by role,
 * by role and sid, or by role, sid and resource id. getElement(Object) reads through: on a miss it
 * loads the whole map from PrivilegeDao.getPrivilegeByRoleId and stores it. The lookups taking two
 * and three arguments start from that map. getElement(roleId, sid), putPrivilegeElement and
 * removeElement(roleId, sid) change that returned map in place, and only putPrivilegeElement
 * stores it again. putElement keeps only Map values. getDataSize sums list lengths over the cached
 * roles, and getMemoryStoreSize scales that sum by CacheUtil.PRIVILEGE_SIZE.
 */
package com.dalritra.pasm.cache.impl;

import com.dalritra.accredit.common.value.Privilege;
import com.dalritra.pasm.app.permission.dao.PrivilegeDao;
import com.dalritra.pasm.cache.PrivilegeCacheManager;
import com.dalritra.pasm.cache.util.CacheUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RolePrivilegeCacheManagerImpl implements PrivilegeCacheManager {

    private static Log log = LogFactory.getLog(RolePrivilegeCacheManagerImpl.class);
    private Ehcache rolePrivilegeCache;
    private PrivilegeDao privilegeDao;

    public RolePrivilegeCacheManagerImpl() {
        if (log.isDebugEnabled()) {
            log.debug("RolePrivilege Cache init");
        }
    }

    /**
     * Each value should be a sid-to-list Map; it goes through putElement, so values that are not
     * Maps are dropped. A null argument throws NullPointerException.
     */
    public synchronized int addElements(Map elements) {
        Iterator it = elements.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            Map<String, List<Privilege>> privilegeMap = (Map) entry.getValue();
            putElement(key, privilegeMap);
        }
        return 0;
    }

    /**
     * Unlike the other caches, a miss is always passed to putElement whatever the DAO returns. A
     * null result is not stored because it fails the Map check, and null is then returned.
     */
    public Object getElement(Object key) {
        String roleId = (String) key;
        Element element = rolePrivilegeCache.get(key);
        if (null != element) {
            return element.getObjectValue();
        }
        //缓存没有则去数据库取
        Map<String, List<Privilege>> privilegeMap = privilegeDao.getPrivilegeByRoleId(roleId);
        putElement(roleId, privilegeMap);
        return privilegeMap;
    }

    /**
     * A sid missing from the role's map is loaded from getAllPrivilegeByRoleAndSys, and that
     * result, even null, is put into the returned map object.
     */
    public List<Privilege> getElement(String roleId, String sid) {

        Object obj = getElement(roleId);
        Map<String, List<Privilege>> privilegeMap = (Map<String, List<Privilege>>) obj;

        List<Privilege> privilegeList = privilegeMap.get(sid);
        if (null == privilegeList) {
            privilegeList = privilegeDao.getAllPrivilegeByRoleAndSys(roleId, sid);
            //将新增的sid对应的privilegeList放入cache
            privilegeMap.put(sid, privilegeList);
        }
        return privilegeList;
    }

    /**
     * Each key must be a String role id. Because getElement loads misses, the result follows key
     * order for every role that resolves to a non-null map.
     */
    public List getElements(List keys) {
        List<Map> listValue = new ArrayList<Map>();
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.get(i);
            Object obj = getElement(key);
            if (null != obj) {
                Map<String, List<Privilege>> map = (Map<String, List<Privilege>>) obj;
                listValue.add(map);
            }
        }
        return listValue;
    }

    /**
     * Returns 0 whether or not the key was present.
     */
    public synchronized int removeElement(Object key) {

        rolePrivilegeCache.remove(key);

        return 0;
    }

    /**
     * Values that are not Maps are ignored. For a Map, the remove followed by a put replaces the
     * role's entry.
     */
    public synchronized int updateElement(Object key, Object value) {

        if (value instanceof Map) {
            removeElement(key);
            putElement(key, value);
        }
        return 0;
    }

    public synchronized int updateElements(Map elements) {
        //同putElements没区别
        try {
            throw new Exception();
        }
        catch (Exception e) {

            e.printStackTrace();
        }
        return 0;
    }

    public Ehcache getRolePrivilegeCache() {
        return rolePrivilegeCache;
    }

    public void setRolePrivilegeCache(Ehcache rolePrivilegeCache) {
        this.rolePrivilegeCache = rolePrivilegeCache;
    }

    /**
     * Reads cached maps only; roles that have not been loaded are not listed.
     */
    public List getAllElements() {
        List keys = rolePrivilegeCache.getKeys();
        List<Map<String, List<Privilege>>> values = new ArrayList<Map<String, List<Privilege>>>(keys.size());
        for (int i = 0; i < keys.size(); i++) {
            Element elem = rolePrivilegeCache.get(keys.get(i));
            if (null == elem) {
                continue;
            }
            Map<String, List<Privilege>> value = (Map<String, List<Privilege>>) elem.getValue();
            values.add(value);
        }

        return values;
    }

    public int getSize() {

        return rolePrivilegeCache.getSize();
    }

    /**
     * Only Map values are stored, and anything else returns 0 without any change.
     */
    public int putElement(Object key, Object obj) {

        if (obj instanceof Map) {
            Element element = new Element(key, obj);
            rolePrivilegeCache.put(element);
        }
        return 0;
    }

    public int putElements(List elements) {
        try {
            throw new Exception();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void setPrivilegeDao(PrivilegeDao privilegeDao) {
        this.privilegeDao = privilegeDao;
    }

    @Override
    public int putPrivilegeElement(String roleId, String sid, List<Privilege> privilegeList) {
        //通过roleId + sid定位新增数据
        Map<String, List<Privilege>> privilegeMap = (Map<String, List<Privilege>>) getElement(roleId);
        privilegeMap.put(sid, privilegeList);
        updateElement(roleId, privilegeMap);
        return 0;
    }

    @Override
    public int removeElement(String roleId, String sid) {
        //定位移除数据
        Map<String, List<Privilege>> privilegeMap = (Map<String, List<Privilege>>) getElement(roleId);
        privilegeMap.remove(sid);
        return 0;
    }

    @Override
    public void clear() {

        rolePrivilegeCache.removeAll();
    }

    @Override
    public Privilege getElement(String roleId, String resourceId, String sid) {

        // Scans the sid's list in order and returns the first privilege whose non-blank resource
        // id equals resourceId; blank ids never match.
        Map<String, List<Privilege>> privilegeMap = (Map<String, List<Privilege>>) getElement(roleId);
        List<Privilege> privilegeList = privilegeMap.get(sid);
        if (null == privilegeList) {
            return null;
        }
        for (Privilege privilege : privilegeList) {
            String id = privilege.getResourceId();
            if (StringUtils.isNotBlank(id) && id.equals(resourceId)) {
                return privilege;
            }
        }
        return null;
    }

    @Override
    public Long getMemoryStoreSize() {
        // For example, a data size of 7 is multiplied by CacheUtil.PRIVILEGE_SIZE in int
        // arithmetic, integer-divided by 1024 and boxed as a Long.
        int size = getDataSize() * CacheUtil.PRIVILEGE_SIZE / 1024;
        Long result = Long.valueOf(size + "");
        return result;
    }

    @Override
    public int getDataSize() {
        // Goes through getElement, so a key whose entry has gone is reloaded from the DAO. A role
        // with sids holding 3 and 4 privileges adds 7, and null lists count as 0.
        int size = 0;
        List keys = rolePrivilegeCache.getKeys();
        for (int i = 0; i < keys.size(); i++) {
            Map<String, List<Privilege>> privilegeMap = (Map<String, List<Privilege>>) getElement(keys.get(i));
            for (String key : privilegeMap.keySet()) {
                size += privilegeMap.get(key) != null ? privilegeMap.get(key).size() : 0;
            }
        }
        return size;
    }
}
