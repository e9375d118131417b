package com.dalritra.accredit.common.acegi;

import com.dalritra.accredit.common.value.KeyValue;
import com.dalritra.accredit.common.value.Resource;
import com.dalritra.accredit.common.value.Role;
import com.dalritra.accredit.rmiclient.RmiClientApplication;
import com.dalritra.accredit.util.Administrator;
import com.dalritra.pasm.cache.PermissionCacheManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;

import org.acegisecurity.ConfigAttributeDefinition;
import org.acegisecurity.SecurityConfig;
import org.acegisecurity.intercept.web.FilterInvocation;
import org.acegisecurity.intercept.web.FilterInvocationDefinitionSource;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.AntPathMatcher;
import org.springframework.util.PathMatcher;

/**
 * 初始化资源及所能访问的权限, 实现FilterInvocationDefinitionSource, 从而使Acegi能获得从外部数据源获取的权限数据.
 * 权限数据缓存在Ehcache中.
 */
public class RmiFilterInvocationDefinitionSource implements
		FilterInvocationDefinitionSource, PermissionCacheManager {

	private static final Log logger = LogFactory
			.getLog(RmiFilterInvocationDefinitionSource.class);

	/**
	 * Compared against the text from the last dot of the path by exact, case-sensitive match, so
	 * ".PNG" is still intercepted.
	 */
	private static final String[] DEFAULT_NO_INTERCEPTER_URLS = { ".js", ".png",
			".css", ".jpg", ".jpeg", ".ico" };

	private boolean interceptAll = false;

	/**
	 * Semicolon-separated URL prefixes, split by getExceptives.
	 */
	private String exceptiveInterceptAll = null;

	/**
	 * Filled from exceptiveInterceptAll on the first getExceptives call and kept from then on, so
	 * a later setExceptiveInterceptAll has no effect once it is filled.
	 */
	private String[] exceptives = null;

	private PathMatcher pathMatcher = new AntPathMatcher();

	/**
	 * Must be injected before use, because the lookup and cache-manager methods call it directly.
	 */
	private Ehcache permissionCache;
	
	/**
	 * Comma-separated application names, split by getAppNameArr.
	 */
	private String appName;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.acegisecurity.intercept.web.FilterInvocationDefinitionSource#getAttributes
	 * (java.lang.Object)
	 */
	public ConfigAttributeDefinition getAttributes(Object filter)
			throws IllegalArgumentException {
		// Only FilterInvocation objects are accepted, and null is rejected as well.
		if (filter == null || !this.supports(filter.getClass())) {
			throw new IllegalArgumentException(
					"Object must be a FilterInvocation");
		} else {
			String url = ((FilterInvocation) filter).getRequestUrl();
			return lookupAttributes(url);
		}

	}

	public ConfigAttributeDefinition lookupAttributes(String url) {
		if (logger.isDebugEnabled()) {
			logger.debug("lookup Attributes for " + url);
		}
		// The query string is dropped before matching, so "/a.htm?id=1" is looked up as "/a.htm".
		int pos = url.indexOf("?");
		if (pos != -1)
			url = url.substring(0, pos);

		// Static files return null, so no config attributes apply to them.
		if (!isIntercepteUrl(url)) {
			return null;
		}
		// Exempt prefixes only take effect in intercept-all mode.
		if (interceptAll && isExceptiveUrl(url)) {
			return null;
		}
		// An empty cache triggers a full remote load; this is also the path taken after clear().
		if ((null == permissionCache || permissionCache.getSize() == 0)) {
			Map map = execute();
			// The fetched map is written only if the cache is still empty. Otherwise it is
			// discarded, and the lookups below read the existing cache.
			if (permissionCache.getSize() == 0) {
				Ehcache ehcache = putElements(map);
				logger.info(" ConfigAttributeDefinition is from the database ! ");
				Element loaded = ehcache.get(url);
				if (loaded != null) {
					return (ConfigAttributeDefinition) loaded.getValue();
				}
			}

			Element element = permissionCache.get(url);
			if (element != null) {
				return (ConfigAttributeDefinition) element.getValue();
			} else {
				logger.warn(" ConfigAttributeDefinition is null : " + url);
			}
		}

		// An exact key match wins before any pattern matching; a miss after a fresh load also
		// falls through to here.
		Element element = permissionCache.get(url);
		if (null != element) {
			logger.info(" ConfigAttributeDefinition is from the Cache ! ");
			return (ConfigAttributeDefinition) (element.getValue());
		} else {
			for (Iterator iterator = permissionCache.getKeys().iterator(); iterator
					.hasNext();) {
				String rUrl = (String) iterator.next();
				if (!"/**".equals(rUrl) && pathMatcher.match(rUrl, url)) {
					Element matched = permissionCache.get(rUrl);
					if (matched != null) {
						return (ConfigAttributeDefinition) matched.getValue();
					}
				}
			}
			// The catch-all entry is used only when no exact key or other pattern matched.
			Element all = permissionCache.get("/**");
			if (all != null) {
				return (ConfigAttributeDefinition) all.getValue();
			}
		}
		// Null means no config attributes for this URL.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.acegisecurity.intercept.web.FilterInvocationDefinitionSource#supports
	 * (java.lang.Class)
	 */
	public boolean supports(Class clazz) {
		return FilterInvocation.class.isAssignableFrom(clazz);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.acegisecurity.intercept.web.FilterInvocationDefinitionSource#getConfigAttributeDefinitions
	 * ()
	 */
	public Iterator getConfigAttributeDefinitions() {
		// The HashSet collapses equal definitions stored under several URLs.
		Set set = new HashSet();
		if (null != permissionCache && permissionCache.getSize() != 0) {
			for (Iterator iter = permissionCache.getKeys().iterator(); iter
					.hasNext(); ) {
				String url = (String) iter.next();
				Element element = permissionCache.get(url);
				if (element != null) {
					set.add((ConfigAttributeDefinition) element.getValue());
				}
			}
			return set.iterator();
		} else {
			// Values are copied into the set before putElements runs, because putElements clears
			// the map.
			Map map = execute();
			set.addAll(map.values());
			putElements(map);

			return set.iterator();
		}
	}

	/**
	 * A blank appName logs an error and returns null, so execute yields only the default entries.
	 * Parts are not trimmed: "a, b" gives "a" and " b".
	 */
	private String[] getAppNameArr() {
		if (StringUtils.isBlank(appName)) {
			if (logger.isErrorEnabled())
				logger.error("appName is null");
			return null ;
		}else{
			
			return appName.split(",");
		}
	}
	
	/**
	 * @return key为url，value为对应的权限的map
	 */
	public Map<String, ConfigAttributeDefinition> execute() {
		if (logger.isDebugEnabled()) {
			logger.debug("Extract web authorities infomation from database...");
		}

		String[] appNameArr = getAppNameArr();

		Map<String, ConfigAttributeDefinition> map = new HashMap<String, ConfigAttributeDefinition>();
		// Defaults go in first, so resource and grant entries for the same URL replace or extend
		// them.
		addDefaultUrlAllRdbms(map);
		if(appNameArr!=null && appNameArr.length>0){
			for(String appName:appNameArr){
				// getRootConfig runs before each app's grants, so grants are added on top of the
				// super-role entry. A URL also listed in a later app's resources is reset to the
				// super role only.
				getRootConfig(appName, map);
				getConfigAttributeDefinitionByAppName(appName, map);
			}
		}
	
		
		if(logger.isDebugEnabled()){
			logger.debug("map size is : "+map.size());
		}
		
		return map;
	}

	/**
	 * 取可以访问的权限资源
	 * @param appName 应用的名称
	 * @param map     用于最终的结果集
	 */
	private void getConfigAttributeDefinitionByAppName(String appName,
			Map<String, ConfigAttributeDefinition> map) {
		
		// Each KeyValue pairs a URL, possibly several joined by ';', with one role id. Entries
		// with a blank URL or a blank role are skipped.
		List list = RmiClientApplication.getInstance().getUrlRoleByApp(appName);
		Iterator iterator = list.iterator();
		String url, roleId;
		ConfigAttributeDefinition configAttributeDefinition;
		KeyValue keyValue;
		while (iterator.hasNext()) {
			keyValue = (KeyValue) iterator.next();
			url = (String) keyValue.getKey();
			if ("".equals(url) || url == null || url.trim().length() == 0)
				continue;
			roleId = (String) keyValue.getValue();
			if (roleId == null || "".equals(roleId) || roleId.trim().length() == 0)
				continue;
			// For example, key "/a.htm;/b.htm" with role R adds R to both URLs.
			String urls[] = url.split(";");
			try {
				for (int i = 0; i < urls.length; i++) {
					url = urls[i];
					// Existing definitions are changed in place, and a role is added only when it
					// is absent, so repeated grants are harmless.
					if (map.keySet().contains(url)) {
						configAttributeDefinition = map.get(url);
						if (logger.isDebugEnabled())
							logger.debug("role is : " + roleId);
						if (!configAttributeDefinition.contains(new SecurityConfig(roleId))) {
							configAttributeDefinition.addConfigAttribute(new SecurityConfig(roleId));
							map.put(url, configAttributeDefinition);
						}

					} else {
						configAttributeDefinition = new ConfigAttributeDefinition();
						configAttributeDefinition.addConfigAttribute(new SecurityConfig(roleId));
						map.put(url, configAttributeDefinition);
					}
					if (map != null && map.size() > 0) {
						logger.debug(map);
					}
				}
			} catch (Exception e) {
				// A failure affects only the current KeyValue, and the loop moves on to the next
				// one.
				e.printStackTrace();
			}
		}

	}

	private Map<String, ConfigAttributeDefinition> getRootConfig(
			String appName, Map<String, ConfigAttributeDefinition> map) {
		List list = RmiClientApplication.getInstance().getUrlResourcesByApp(appName);
		for (int i = 0; i < list.size(); i++) {
			String url = ((Resource) list.get(i)).getUrl();
			if (url == null || "".equals(url) || url.trim().length() == 0)
				continue;
			String urls[] = url.split(";");
			for (int j = 0; j < urls.length; j++) {
				// Each part gets a new definition holding just the super role, which overwrites
				// any earlier entry for that URL.
				ConfigAttributeDefinition configAttributeDefinition = new ConfigAttributeDefinition();
				configAttributeDefinition.addConfigAttribute(new SecurityConfig(Administrator.getSuperRole()));
				map.put(urls[j], configAttributeDefinition);
			}

		}

		return map;
	}

	/**
	 * 加入默认可以访问的URL
	 */
	private void addDefaultUrlAllRdbms(
			Map map) {
		// Without interceptAll the list is empty, and nothing is added.
		List list = getDefaultUrls();
		List roles = RmiClientApplication.getInstance().getAllRoles();
		// One definition is shared by every default URL and collects every non-blank role id. If
		// there are no such roles, no default entry is written.
		ConfigAttributeDefinition configAttributeDefinition = new ConfigAttributeDefinition();
		for (int i = 0; i < roles.size(); i++) {
			String roleId = ((Role) roles.get(i)).getId();
			if (roleId == null || "".equals(roleId) || roleId.trim().length() == 0)
				continue;
			configAttributeDefinition.addConfigAttribute(new SecurityConfig(roleId));
			for (int j = 0; j < list.size(); j++)
				map.put(list.get(j), configAttributeDefinition);

		}

	}

	/**
	 * 默认可以访问的权限地址
	 */
	private List getDefaultUrls() {
		List list = new ArrayList();

		if (isInterceptAll()) {
			list.add("/**");
		}

		return list;
	}

	/**
	 * Writes each map entry into the cache, then removes cached keys that are absent from the map,
	 * so the cache ends up matching the map. A null map returns the cache untouched. The map is
	 * cleared at the end, so callers must copy anything they still need beforehand.
	 */
	public Ehcache putElements(Map<String, ConfigAttributeDefinition> map) {
		if (map == null)
			return permissionCache;
		// Snapshot of the keys taken before writing; any keys still in it after the loop are stale
		// and get removed.
		List keys = new ArrayList(permissionCache.getKeys());
		Element element;
		for (Map.Entry entry : map.entrySet()) {
			String url = (String) entry.getKey();
			element = new Element(url, (Serializable) entry.getValue());
			permissionCache.put(element);
			if (keys.contains(entry.getKey())) {
				keys.remove(entry.getKey());
			}
			logger.info("the element'key is "+ entry.getKey() + ". the element's value is "
					+ entry.getValue());
		}
		// remove cached entries that are no longer in the map
		for (Iterator iterator = keys.iterator(); iterator.hasNext(); permissionCache
				.remove(iterator.next()))
			;
		logger.info("map size is "+ map.size() + " , ehcache size is "+ permissionCache.getSize());
		map.clear();
		return permissionCache;
	}

	/**
	 * 是否拦截所有，如果是拦截所有，则需要处理排除的URL
	 * 
	 * @return 是否拦截所有
	 */
	public boolean isInterceptAll() {
		return interceptAll;
	}

	/**
	 * 判断是否则需要验证的URL.
	 */
	public boolean isIntercepteUrl(String url) {
		// Example: "/img/a.png" gives ".png" and is skipped, while "/page.htm" gives ".htm" and is
		// intercepted. A URL with no dot, or with its only dot at index 0, is intercepted.
		int pos = url.lastIndexOf('.');
		if (pos > 0) {
			String suffix = url.substring(pos, url.length());
			String[] suffixes = DEFAULT_NO_INTERCEPTER_URLS;
			int count = suffixes.length;
			for (int i = 0; i < count; i++) {
				String nurl = suffixes[i];
				if (nurl.equals(suffix))
					return false;
			}

		}
		return true;
	}

	/**
	 * 是否拦截所有，如果是拦截所有，则需要处理排除的URL
	 * 
	 * @param interceptAll
	 *            是否拦截所有
	 */
	public void setInterceptAll(boolean interceptAll) {
		this.interceptAll = interceptAll;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * The cache is updated in place: new entries are put first and stale keys removed afterwards,
	 * so a lookup never sees a partly emptied table.
	 */
	public void reloadPermissionCache() {
		Map map = execute();
		putElements(map);
	}

	public int addElements(Map map) {
		return 0;
	}

	public void clear() {
		// Emptying the cache makes the next lookupAttributes reload everything from the remote
		// service.
		permissionCache.removeAll();
	}

	public List getAllElements() {
		return null;
	}

	public Object getElement(Object key) {
		// Returns the cached value, or null when the key is absent.
		Element e = permissionCache.get(key);
		if (null == e) {
			logger.info("data is not in the cache ");
			return null;
		}
		return e.getValue();
	}

	public List getElements(List keys) {
		return null;
	}

	public int getSize() {
		return permissionCache.getSize();
	}

	public int putElement(Object key, Object value) {
		Element element = new Element(key, value);
		permissionCache.put(element);
		return 0;
	}

	public int putElements(List list) {
		return 0;
	}

	public int removeElement(Object key) {
		permissionCache.remove(key);
		return 0;
	}

	public int updateElement(Object key, Object value) {
		// Removes the entry, then puts the new value under the same key.
		permissionCache.remove(key);
		putElement(key, value);
		return 0;
	}

	public int updateElements(Map map) {
		return 0;
	}

	public Ehcache getPermissionCache() {
		return permissionCache;
	}

	public void setPermissionCache(Ehcache permissionCache) {
		this.permissionCache = permissionCache;
	}

	public String getExceptiveInterceptAll() {
		return exceptiveInterceptAll;
	}

	public void setExceptiveInterceptAll(String exceptiveInterceptAll) {
		this.exceptiveInterceptAll = exceptiveInterceptAll;
	}

	/**
	 * A URL is exempt when it starts with one of the exceptives: "/login" exempts "/login.htm" but
	 * not "/a/login.htm".
	 */
	public boolean isExceptiveUrl(String url) {
		String[] array = getExceptives();
		if (array != null && array.length > 0) {
			for (int i = 0; i < array.length; i++) {
				String val = array[i];
				if (url.startsWith(val)) {
					logger.info("The URL (" + url
							+ ") include exceptives: " + val);
					return true;
				}
			}

		}
		return false;
	}

	public String[] getExceptives() {
		// Parts are not trimmed, so "/login; /pub" gives "/login" and " /pub".
		if (exceptives == null)
			if (exceptiveInterceptAll != null
					&& exceptiveInterceptAll.trim().length() > 0)
				exceptives = exceptiveInterceptAll.split(";");
			else
				exceptives = new String[0];
		return exceptives;
	}

	
	public Long getMemoryStoreSize() {
		return 0L;
	}
	
	public int getDataSize(){
		return 0;
	}
}
