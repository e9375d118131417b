/*
 * Caches String values under String keys in one injected Ehcache, secretCache, exposed through two
 * pairs of accessors for the same field. Reads go only to the cache with no fallback, and writes
 * put Elements directly. addElements, removeElement and updateElements lock this instance, whereas
 * putElement, putElements and getPagingElements lock the cache object itself. getPagingElements
 * slices the cache's key list into pages.
 */
package com.dalritra.pasm.cache.impl;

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
 * CIS凭证缓存管理者
 */
public class AseTokenCacheManagerImpl implements CacheManager
{
private static Log log=LogFactory.getLog(AseTokenCacheManagerImpl.class);
	
	//OUTUSER用户缓存对象!
	private Ehcache secretCache;
	
	public AseTokenCacheManagerImpl()
    {
        log.debug("OutUser Cache init");
    }
	/**
     * 一次性把数据放入缓存
     * @param elements
     * @return
     */
	public synchronized int addElements(Map elements)
	{
		
		// Keys and values must both be Strings or the casts throw; the return value is 0 whether
		// or not anything was stored.
		if(elements==null)
            return 0;
        
        Iterator keyIter=elements.keySet().iterator();
        while(keyIter.hasNext())
        {           
            String key=(String)keyIter.next();
            String user=(String)elements.get(key);
            Element elem=new Element(key,user);
            secretCache.put(elem);
        }
        return 0;
	}
	public Object getElement(Object key)
	{
		String account = (String)key;
		Element elem=secretCache.get(account);
		if(elem!=null)
        {
			if(log.isDebugEnabled())
				log.debug("========================PASM get outUser from outUserCache=============================");
            return elem.getValue(); 
        }
        return null;
	}
	public List getElements(List keys)
	{
		if(keys==null)
            return null;
        List values=new ArrayList(keys.size());
        for(int i=0; i<keys.size(); i++)
        {
            Element elem=secretCache.get(keys.get(i));
            // Missing keys are skipped, so the result can be shorter than keys.
            if(elem!=null)
                values.add((String)elem.getValue());
        }
        return values;
	}
	public synchronized int removeElement(Object key)
	{
		 // 0 when an entry was removed, 1 when the key was not present.
		 boolean remove=secretCache.remove(key);
		         return (remove ? 0 : 1);
	}
	public synchronized int updateElements(Map elements)
	{
		if(elements==null)
            return 0;
        
        Iterator keyIter=elements.keySet().iterator();
        while(keyIter.hasNext())
        {           
            String key=(String)keyIter.next();
            String user=(String)elements.get(key);
            Element elem=new Element(key,user);
            secretCache.put(elem);
        }
        return 0;
	}
	
	public Ehcache getsecretCache()
    {
        return secretCache;
    }

    public void setsecretCache(Ehcache secretCache)
    {
        this.secretCache = secretCache;
    }

    public List<String> getAllElements()
    {
        List<String> keys=secretCache.getKeys();
        List<String> values=new ArrayList<String>(keys.size());
        for(int i=0; i<keys.size(); i++)
        {
            Element elem=secretCache.get(keys.get(i));
            if(elem!=null)
            {
                values.add((String)elem.getValue());
            }
        }
        return values;
    }

    public int getSize()
    {
        return secretCache.getSize();
    }

	public int putElement(Object key, Object obj)
	{
		synchronized (secretCache) 
		{
			// A null key or value is ignored and still reports 0, so callers cannot tell a skipped
			// put from a stored one.
			if (key==null || obj==null) 
			{
				return 0;
			}
			String account = (String) key;
			String user = (String) obj;
			Element elem = new Element(account, user);
			secretCache.put(elem);
			return 0;
		}	
	}
	public int putElements(List elements)
	{
		synchronized (secretCache) {
			if(elements==null)
	            return 0;
	        
	        for(int i=0; i<elements.size(); i++)
	    	{
	    		String user = (String)elements.get(i);
	    		// Each string serves as both key and value.
	    		Element elem = new Element(user,user);
	    		secretCache.put(elem);
	    	}
	        return 0;
		}
	}
	@Override
	public int updateElement(Object key, Object value) {

		// Unlike updateElements, this takes any key and value type without casting.
		secretCache.put(new Element(key, value));
		return 0;
	}
	@Override
	public void clear() {
		// Removes every entry in the Ehcache at once.
		secretCache.removeAll();
		
	}

	public Ehcache getSecretCache() {
		return secretCache;
	}

	public void setSecretCache(Ehcache secretCache) {
		this.secretCache = secretCache;
	}
	
	/**
	 * pageNum is 1-based and pageSize positive. Example: 25 keys, pageSize 10, pageNum 3 gives
	 * start 20 and end 30, clipped to 25, so five values; a start at or past the key count returns
	 * an empty list.
	 */
	public  List<String>  getPagingElements(int pageSize, int pageNum) 
	{
		
		synchronized (secretCache) 
		{
			
			List keys=secretCache.getKeys();
			List<String> values=new ArrayList<String>(keys.size());
			//获取某一分页的缓存单元起始记录数
			int startRecord= (pageNum-1)*pageSize;	
			//获取某一分页的缓存单元结尾记录数
			int endRecord=startRecord+pageSize;
			//获取当前缓存中的缓存总条数
			int rowCount=keys.size();
			if(endRecord>=rowCount)
				endRecord=rowCount;
			for(int i=startRecord; i<endRecord; i++)
			{
				Element elem=secretCache.get(keys.get(i));
				if(elem!=null)
					values.add((String)elem.getValue());
			}
			return values;
		}	
	}

	@Override
	public Long getMemoryStoreSize() {
		return secretCache.getMemoryStoreSize();
	}

	@Override
	public int getDataSize() {
		// Always 0; no data size is tracked.
		return 0;
	}
}
