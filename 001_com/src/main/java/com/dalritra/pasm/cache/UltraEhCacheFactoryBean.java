package com.dalritra.pasm.cache;

import net.sf.ehcache.Ehcache;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.BeanNameAware;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * 自定义缓存工厂
 */
public class UltraEhCacheFactoryBean implements FactoryBean, BeanNameAware, InitializingBean
{
	private final Log logger = LogFactory.getLog(getClass());

	private String beanName;

	private Ehcache cache;

	private String cacheName;

	private net.sf.ehcache.CacheManager cacheManager;

	/**
	 * Init the factory bean
	 */
	public void afterPropertiesSet() throws Exception 
	{
		if (this.cacheManager == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("Using default EHCache CacheManager for cache region '" + this.cacheName + "'");
			}
			this.cacheManager = net.sf.ehcache.CacheManager.getInstance();
		}
		this.cache = cacheManager.getEhcache(this.cacheName);
	}

	/**
	 * Set the bean name
	 */
	public void setBeanName(String beanName) 
	{
		this.beanName = beanName;
	}

	/**
	 * Return an instance (possibly shared or independent) of the object
	 * managed by this factory.
	 */
	public Object getObject() throws Exception 
	{
		return cache;
	}

	/**
	 * Return the type of object that this FactoryBean creates.
	 */
	public Class getObjectType() 
	{
		// Before afterPropertiesSet runs, cache is null, so Spring sees the Ehcache interface as
		// the type.
		return (this.cache != null ? this.cache.getClass() : Ehcache.class);

	}

	/**
	 * Is the object managed by this factory a singleton or a prototype?
	 */
	public boolean isSingleton() 
	{
		// Every lookup gets the same Ehcache instance.
		return true;
	}

	public void setCacheName(String cacheName) 
	{
		this.cacheName = cacheName;
	}

	public void setCacheManager(net.sf.ehcache.CacheManager cacheManager) 
	{
		this.cacheManager = cacheManager;
	}
}
