/*
 * Keeps AccessType objects in an injected Ehcache keyed by their type string, with an
 * AccessTypeDao as a backing store. Lookups read the cache first and, on a miss, load from the DAO
 * and cache the result, so the cache fills lazily; every write path simply puts Elements. Both the
 * cache and the DAO must be set through their setters before any method is called. Write methods
 * synchronize on this instance, while reads do not.
 */
package com.dalritra.pasm.cache.impl;

import com.dalritra.accredit.common.value.AccessType;
import com.dalritra.pasm.app.permission.dao.AccessTypeDao;
import com.dalritra.pasm.cache.CacheManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * AccessType值缓存管理者,缓存的控制权限的资源类型
 */
public class AccessTypeCacheManagerImpl implements CacheManager
{
	private static Log log=LogFactory.getLog(AccessTypeCacheManagerImpl.class);

	private Ehcache accessTypeCache;
	
	private AccessTypeDao accessTypeDao;
	
	public AccessTypeCacheManagerImpl()
    {
        log.debug("AccessType Cache init");
    }
	
	/**
	 * Each map key must be a String type and each value an AccessType, or the casts throw
	 * ClassCastException; returns 0 whether or not anything was stored.
	 */
	public synchronized int addElements(Map elements)
	{
		if(elements==null)
            return 0;
        
        Iterator keyIter=elements.keySet().iterator();
        while(keyIter.hasNext())
        {           
            String type=(String)keyIter.next();
            AccessType accesstype=(AccessType)elements.get(type);
            Element elem=new Element(type,accesstype);
            accessTypeCache.put(elem);
        }
        return 0;
	}
	
	public Object getElement(Object key)
	{
		String type=(String)key;
        Element elem=accessTypeCache.get(type);
        if (elem != null)
        {
        	return elem.getValue();
        }
        // A null from the DAO is not cached, so later lookups of the same unknown type hit the
        // database again; a DAO exception is logged and also yields null.
        try
        {
        	//如果缓存中没有,到数据库中重新取一次
        	AccessType accessType = accessTypeDao.getAccessTypeById(type);
        	if (null==accessType)
			{
				return null;
			}
        	elem = new Element(type, accessType);
			accessTypeCache.put(elem);
        	return accessType;
        }catch (Exception e)
        {
        	log.error("Access type load failed for type " + type, e);
        	e.printStackTrace();
        }
        return null;
	}
	
	/**
	 * Keys that resolve to nothing, even after the DAO fallback, are skipped, so the result can be
	 * shorter than keys and loses positional alignment with them.
	 */
	public List getElements(List keys)
	{
		if(keys==null)
            return null;
        List values=new ArrayList(keys.size());
        for(int i=0; i<keys.size(); i++)
        {
        	AccessType at = (AccessType)getElement(keys.get(i));
            if(at!=null)
                values.add(at);
        }
        return values;
	}
	
	public synchronized int removeElement(Object key)
	{
		// Ehcache.remove reports whether an entry existed: 0 means removed, 1 means the key was
		// absent.
		boolean remove=accessTypeCache.remove(key);
        return (remove ? 0 : 1);
	}
	
	public synchronized int updateElement(Object key,Object value)
	{
		Element elem = new Element(key,value);
		accessTypeCache.put(elem);
		return 0;
	}

	public synchronized int updateElements(Map elements)
	{
		 if(elements==null)
	            return 0;
	        
	        Iterator keyIter=elements.keySet().iterator();
	        while(keyIter.hasNext())
	        {           
	            String type=(String)keyIter.next();
	            AccessType accesstype=(AccessType)elements.get(type);
	            Element elem=new Element(type,accesstype);
	            accessTypeCache.put(elem);
	        }
	        return 0;
	}
	
	public Ehcache getAccessTypeCache()
    {
        return accessTypeCache;
    }

    public void setAccessTypeCache(Ehcache accessTypeCache)
    {
        this.accessTypeCache = accessTypeCache;
    }

    public List getAllElements()
    {
        // Reads the cache only, without the DAO fallback; a key whose entry is gone by the time of
        // get is skipped.
        List keys=accessTypeCache.getKeys();
        List values=new ArrayList(keys.size());
        for(int i=0; i<keys.size(); i++)
        {
            Element elem=accessTypeCache.get(keys.get(i));
            if(elem!=null)
                values.add((AccessType)elem.getValue());
        }
        return values;
    }

    public int getSize()
    {
        return accessTypeCache.getSize();
    }

	public int putElement(Object key, Object obj)
	{
		Element elem=new Element(key,obj);
        accessTypeCache.put(elem);
        return 0;
	}

	public int putElements(List elements)
	{
		if(elements==null)
            return 0;
        
        Iterator accessTypes = elements.iterator();
        while(accessTypes.hasNext())
        {
        	AccessType accesstype = (AccessType)accessTypes.next();
            // Entries are keyed by AccessType.getType(), matching the String keys getElement looks
            // up.
            Element elem = new Element(accesstype.getType(),accesstype);
            accessTypeCache.put(elem);
        }
        return 0;
	}
	
	public AccessTypeDao getAccessTypeDao()
    {
        return accessTypeDao;
    }

    public void setAccessTypeDao(AccessTypeDao accessTypeDao)
    {
        this.accessTypeDao = accessTypeDao;
    }

    public void clear()
    {
        accessTypeCache.removeAll();
    }

	public Long getMemoryStoreSize() {
		return accessTypeCache.getMemoryStoreSize();
	}

	/**
	 * Always 0; no data size is tracked.
	 */
	public int getDataSize() {
		return 0;
	}
}
