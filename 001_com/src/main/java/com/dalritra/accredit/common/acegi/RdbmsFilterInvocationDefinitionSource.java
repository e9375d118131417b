/*
 * Connects RdbmsFilterInvocationDefinition to Acegi's FilterInvocationDefinitionSource and to
 * PermissionCacheManager, passing lookups and cache work to the injected definition and its
 * Ehcache. getAttributes takes the request URL from a FilterInvocation and hands it to the
 * definition's lookup, where null means no authorization check. Single-key operations act directly
 * on the Ehcache, bypassing the definition's synchronized methods. reloadPermissionCache rebuilds
 * the whole cache through execute and putElements.
 */
package com.dalritra.accredit.common.acegi;

import com.dalritra.pasm.cache.PermissionCacheManager;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.ehcache.Element;

import org.acegisecurity.ConfigAttributeDefinition;
import org.acegisecurity.intercept.web.FilterInvocation;
import org.acegisecurity.intercept.web.FilterInvocationDefinitionSource;
import org.apache.log4j.Logger;

/**
 * <p>
 * 类名称：RdbmsFilterInvocationDefinitionSource
 * </p>
 * <p>
 * 简述：实现Acegi的FilterInvocationDefinitionSource和PermissionCacheManager.
 * 		在此类中进行权限缓存的管理。
 * </p>
 * <p>
 * 类描述：实现Acegi的FilterInvocationDefinitionSource和PermissionCacheManager.
 * 		在此类中进行权限缓存的管理。
 * </p>
 */

public class RdbmsFilterInvocationDefinitionSource implements
        FilterInvocationDefinitionSource, PermissionCacheManager {
    private static final Logger logger = Logger.getLogger(RdbmsFilterInvocationDefinitionSource.class);
    /**
     * Must be injected before use; every delegating method dereferences it.
     */
    private RdbmsFilterInvocationDefinition rdbmsFilterInvocationDefinition;

    
    /**
     * Null or non-FilterInvocation arguments raise IllegalArgumentException; the URL may carry a
     * query string, which the definition strips before lookup.
     */
    public ConfigAttributeDefinition getAttributes(Object object)
            throws IllegalArgumentException {
        if ((object == null) || !this.supports(object.getClass())) {
            throw new IllegalArgumentException("Object must be a FilterInvocation");
        }
        
        FilterInvocation fi = (FilterInvocation) object;
        String url = fi.getRequestUrl();
        return lookupAttributes(url);
    }

	public ConfigAttributeDefinition lookupAttributes(String url) {
		 if (logger.isDebugEnabled())
	            logger.debug(" the request url is " + url);
		return rdbmsFilterInvocationDefinition.lookupAttributes(url);
	}

    public boolean supports(Class clazz) {
        return (FilterInvocation.class.isAssignableFrom(clazz));
    }

    public Iterator getConfigAttributeDefinitions() {
        return rdbmsFilterInvocationDefinition.getConfigAttributeDefinitions();
    }

    public RdbmsFilterInvocationDefinition getRdbmsFilterInvocationDefinition() {
        return rdbmsFilterInvocationDefinition;
    }

    public void setRdbmsFilterInvocationDefinition(
            RdbmsFilterInvocationDefinition rdbmsFilterInvocationDefinition) {
        this.rdbmsFilterInvocationDefinition = rdbmsFilterInvocationDefinition;
    }

    public int addElements(Map elements) {
        return 0;
    }

    public void clear() {
        rdbmsFilterInvocationDefinition.clearCache();
    }

    public List getAllElements() {
        return null;
    }

    /**
     * Returns the Ehcache Element itself, not its stored value, or null when the key is absent.
     */
    public Object getElement(Object key) {
        Element element = rdbmsFilterInvocationDefinition.getPermissionCache().get(key);
        if (null == element) {
            logger.info(" data is not in cache ");
        }
        return element;
    }

    public List getElements(List keys) {
        return null;
    }

    public int getSize() {
        return rdbmsFilterInvocationDefinition.getPermissionCache().getSize();
    }

    /**
     * The value goes into the cache unchanged, with no Serializable cast, and the return value is
     * always 0.
     */
    public int putElement(Object key, Object value) {
        Element e = new Element(key, value);
        rdbmsFilterInvocationDefinition.getPermissionCache().put(e);
        return 0;
    }

    public int putElements(List elements) {
        return 0;
    }

    public int removeElement(Object key) {
        rdbmsFilterInvocationDefinition.getPermissionCache().remove(key);
        return 0;
    }

    /**
     * Removes and then puts through putElement, so a missing key is simply added.
     */
    public int updateElement(Object key, Object value) {
        rdbmsFilterInvocationDefinition.getPermissionCache().remove(key);
        this.putElement(key,value);
        return 0;
    }

    public int updateElements(Map elements) {
        return 0;
    }

    /**
     * The map returned by execute is emptied by putElements after its entries replace the whole
     * cache.
     */
    public void reloadPermissionCache() {
        if (logger.isDebugEnabled())
            logger.debug(" reloadPermissionCache ! ");
        Map map = rdbmsFilterInvocationDefinition.execute();
        rdbmsFilterInvocationDefinition.putElements(map);
    }

    public Long getMemoryStoreSize() {
        return 0L;
    }

    public int getDataSize() {
        return 0;
    }
}
