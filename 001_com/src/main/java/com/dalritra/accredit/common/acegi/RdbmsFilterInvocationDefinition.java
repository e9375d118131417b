/*
 * Builds a map from URL patterns to Acegi ConfigAttributeDefinitions, loads it into an Ehcache and
 * answers per-request permission lookups from that cache. execute() first gives a fixed list of
 * default URLs one shared definition holding every role in SECURITY_ROLE. Then, for each
 * application name, it fetches URL resources over RMI and grants them the super role, and fetches
 * URL-role pairs and adds each role to its URLs. putElements empties the cache, copies the map
 * into it and clears the caller's map. lookupAttributes and getConfigAttributeDefinitions rebuild
 * the cache whenever it is empty, and the public methods that read or change the cache are
 * synchronized on the instance.
 */
package com.dalritra.accredit.common.acegi;

import com.dalritra.accredit.common.SecurityProperty;
import com.dalritra.accredit.common.value.KeyValue;
import com.dalritra.accredit.common.value.Resource;
import com.dalritra.accredit.rmiclient.RmiClientApplication;
import com.dalritra.accredit.util.Administrator;
import com.dalritra.pasm.jms.util.AppNameUtil;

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
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.support.JdbcDaoSupport;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.util.AntPathMatcher;
import org.springframework.util.PathMatcher;

/**
 * <p>
 * 类名称：RdbmsFilterInvocationDefinition
 * </p>
 * <p>
 * 简述：基于ehcache的缓存处理，把安全中的所有URL和对应的权限加载到内存
 * </p>
 * <p>
 * 类描述：基于ehcache的缓存处理，把安全中的所有URL和对应的权限加载到内存
 * </p>
 */

public class RdbmsFilterInvocationDefinition extends JdbcDaoSupport {
	private static final Log logger = LogFactory.getLog(RdbmsFilterInvocationDefinition.class);
	/** 不进行拦截的URL后缀 */
	private static final String[] DEFAULT_NO_INTERCEPTER_URLS =
			new String[] { ".js", ".png", ".css", ".jpg", ".jpeg", ".ico" };
	private boolean interceptAll = false;
	/**
	 * Semicolon-separated URL prefixes; getExceptives splits them once into exceptives and never
	 * re-reads this field, so set it before the first lookup.
	 */
	private String exceptiveInterceptAll = null;// "/1/1;/1/2"
	private String[] exceptives = null;// {"/1/1","/1/2"}
	/**
	 * Cache keys are treated as Ant-style patterns when no exact key matches.
	 */
	private PathMatcher pathMatcher = new AntPathMatcher();
	private SecurityProperty securityProperty;
	/**
	 * Keys are URL strings or patterns, values ConfigAttributeDefinition; must be injected before
	 * any lookup.
	 */
	private Ehcache permissionCache;

	/**
	 * 为默认URL加载所有角色的权限项
	 * 
	 * @param map
	 */
	private void addDefaultUrlAllRdbms(Map map) {
		// Rows with a blank role_id are skipped below as well.
		String sql = "select ROLE_ID from SECURITY_ROLE where ROLE_ID is not null ";
		SqlRowSet sqlRowSet = this.getJdbcTemplate().queryForRowSet(sql);
		List defaultUrls = getDefaultUrls();
		// 所有角色共用同一个权限定义
		ConfigAttributeDefinition configAttributeDefinition = new ConfigAttributeDefinition();
		// The single definition is stored under every default URL and gains one role per row, so
		// after the loop each default URL maps to all roles; with no rows, no default URL is
		// added.
		while (sqlRowSet.next()) {
			String role = sqlRowSet.getString("role_id");
			if (role == null || role.trim().length() == 0)
				continue;
			configAttributeDefinition.addConfigAttribute(new SecurityConfig(role));
			for (int i = 0; i < defaultUrls.size(); i++) {
				map.put((String) defaultUrls.get(i), configAttributeDefinition);
			}
		}
	}

	/**
	 * Entries appear more than once in this list, for example "/ewweb/ewwebAppList.htm";
	 * duplicates collapse into one key in the map.
	 */
	private List getDefaultUrls() {
		// 添加默认权限路径
		List defaultUrls = new ArrayList();
		if (isInterceptAll()) {
			defaultUrls.add("/**");
		}
		defaultUrls.add("/jsp/index/casPortal.jsp");
		defaultUrls.add("/appListShowing.htm");
		defaultUrls.add("/portalAppListShowing.htm");
		defaultUrls.add("/toIamPortal.htm");
		defaultUrls.add("/toIconPortal.htm");
		defaultUrls.add("/NewFrame/index.jsp");
		defaultUrls.add("/resource/privilege/save.htm");

		defaultUrls.add("/jsp/index.jsp");
		defaultUrls.add("/userConf/changeStyle.htm");
		defaultUrls.add("/userConf/pasmSelfHelpEditPass.htm");
		defaultUrls.add("/userConf/pasmSelfHelpInfo.htm");
		defaultUrls.add("/ewweb/ewwebAppList.htm");
		defaultUrls.add("/jsp/ewebs/ewebPortal.jsp");
		defaultUrls.add("/portlet/gcosMain.htm");
		defaultUrls.add("/user/modifySelfInfo.htm");
		defaultUrls.add("/index.htm");
		defaultUrls.add("/ewweb/ewwebAppList.htm");
		defaultUrls.add("/ewweb/ewwebAppUrlList.htm");
		defaultUrls.add("/ewweb/runUrlApp.htm");
		defaultUrls.add("/search/user/multi.htm");
		defaultUrls.add("/user/userAjax.htm");
		defaultUrls.add("/userConf/pasmSelfHelpInfo.htm");
		defaultUrls.add("/help/version.htm");
		defaultUrls.add("/help/patchInfo.htm");
		defaultUrls.add("/help/help.htm");
		defaultUrls.add("/help/about.htm");
		defaultUrls.add("/myrelations/relations.htm");
		defaultUrls.add("/showRealtion.htm");
		defaultUrls.add("/org/deptTree.htm");
		defaultUrls.add("/position/getSelPositionTreeData.htm");
		defaultUrls.add("/group/getDepartmentGroupUicTree.htm");
		defaultUrls.add("/role/relatedRolesBath.htm");
		return defaultUrls;
	}

	/**
	 * The order of steps decides the result: defaults first, then getRootConfig replaces any same
	 * key with a fresh super-role-only definition, then URL-role pairs add roles to whatever is
	 * already stored; so if an application lists "/index.htm", its all-roles default is lost.
	 */
	public Map<String, ConfigAttributeDefinition> execute() {
		if (logger.isDebugEnabled()) {
			logger.debug("Extract web authorities infomation from database...");
		}
		// A null or empty result skips per-application loading, leaving only the default URLs.
		String[] arrAppName = AppNameUtil.getAppNameArr(securityProperty.getAppName());

		if (logger.isDebugEnabled()) {
			logger.debug("securityProperty.getAppName() : " + securityProperty.getAppName());
		}
		Map<String, ConfigAttributeDefinition> map = new HashMap<String, ConfigAttributeDefinition>();

		// 为默认URL加载所有角色的权限项
		this.addDefaultUrlAllRdbms(map);
		if (arrAppName != null && arrAppName.length > 0) {
			for (String appName : arrAppName) {
				getRootConfig(appName, map);
				getConfigAttributeDefinitionByAppName(appName, map);
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("map size is : " + map.size());
		}
		return map;
	}

	/**
	 * 获取应用的URL资源，并将它加到Map中,URL的权限默认赋予超级管理员角色
	 * 
	 * @param appName
	 * @param map
	 * @return
	 */
	private Map<String, ConfigAttributeDefinition> getRootConfig(String appName, Map<String, ConfigAttributeDefinition> map) {
		// Each resource's URL field may hold several URLs joined by ";"; "/a.htm;/b.htm" yields
		// two keys, each with its own definition holding only the super role.
		List<Resource> list = RmiClientApplication.getInstance().getUrlResourcesByApp(appName);

		// url的权限默认赋予超级管理员角色
		for (int i = 0; i < list.size(); i++) {
			String urls = list.get(i).getUrl();
			if (urls == null || "".equals(urls))
				continue;
			if (urls == null || urls.trim().length() == 0) {
				continue;
			}
			String[] urlArr = urls.split(";");
			for (int j = 0; j < urlArr.length; j++) {
				ConfigAttributeDefinition attrDef = new ConfigAttributeDefinition();
				attrDef.addConfigAttribute(new SecurityConfig(Administrator.getSuperRole()));
				map.put(urlArr[j], attrDef);
			}
		}

		return map;
	}

	/**
	 * 获取拥有某一应用系统权限的URL串
	 * 
	 * @param appName
	 * @param map
	 */
	private void getConfigAttributeDefinitionByAppName(String appName, Map<String, ConfigAttributeDefinition> map) {
		// Each pair carries semicolon-joined URLs as its key and one role as its value.
		List<KeyValue> list = RmiClientApplication.getInstance().getUrlRoleByApp(appName);
		for (KeyValue obj : list) {

			String urls = (String) obj.getKey();
			if (urls == null || urls.trim().length() == 0) {
				continue;
			}
			String role = (String) obj.getValue();
			if (urls == null || urls.trim().length() == 0) {
				continue;
			}
			String[] urlArr = urls.split(";");

			// An exception inside one pair is printed and that pair's remaining URLs are skipped;
			// URLs already stored and later pairs are kept.
			try {
				for (int i = 0; i < urlArr.length; i++) {
					String url = urlArr[i];
					// An existing definition is changed in place; for a default URL that object is
					// shared, so the added role appears on every default URL.
					if (map.keySet().contains(url)) {
						ConfigAttributeDefinition confi = map.get(url);
						if (logger.isDebugEnabled()) {
							logger.debug("role is : " + role);
						}
						if (!confi.contains(new SecurityConfig(role))) {

							confi.addConfigAttribute(new SecurityConfig(role));
							map.put(url, confi);
						}
					} else {
						ConfigAttributeDefinition attrDef = new ConfigAttributeDefinition();
						attrDef.addConfigAttribute(new SecurityConfig(role));
						map.put(url, attrDef);
					}
					if (map != null && map.size() > 0) {
						if (logger.isDebugEnabled())
							logger.debug(map);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Entries are cast to Serializable for Ehcache; the caller's map is empty afterwards, which is
	 * why getConfigAttributeDefinitions copies its values first.
	 */
	public synchronized Ehcache putElements(Map<String, ConfigAttributeDefinition> map) {
		// 清空缓存后重新放入
		permissionCache.removeAll();
		Set<Map.Entry<String, ConfigAttributeDefinition>> entrys = map.entrySet();
		for (Map.Entry<String, ConfigAttributeDefinition> k : entrys) {
			Element newElement = new Element((Serializable) k.getKey(), (Serializable) k.getValue());
			permissionCache.put(newElement);
		}
		logger.info("map size is " + map.size() + " , ehcache size is " + permissionCache.getSize());
		map.clear();
		return permissionCache;
	}

	public synchronized ConfigAttributeDefinition lookupAttributes(String url) {
		if (logger.isDebugEnabled()) {
			logger.debug(" lookup the URL : " + url);
		}
		int beginIndex = url.indexOf("?");
		if (beginIndex != -1)
			url = url.substring(0, beginIndex);
		// 不需要拦截URL的权限返回null
		if (!isIntercepteUrl(url))
			return null;
		if (interceptAll && isExceptiveUrl(url))
			return null;
		// This reload branch matches exact keys only; a URL that would match a pattern gets null
		// on this call and is matched by pattern on later calls.
		if (null == permissionCache || permissionCache.getSize() == 0) {// 保证第一次启动服务时能加载数据
			Ehcache p = this.putElements(this.execute());
			if (logger.isInfoEnabled()) {
				logger.info(" ConfigAttributeDefinition is from the database ! ");
			}
			Element element = p.get(url);
			if (element != null) {
				return (ConfigAttributeDefinition) element.getValue();
			} else {
				logger.warn(" ConfigAttributeDefinition is null : " + url);
				return null;
			}
		} else {
			Element element = permissionCache.get(url);
			if (null != element) {
				if (logger.isInfoEnabled()) {
					logger.info(" ConfigAttributeDefinition is from the Cache ! ");
				}
				return (ConfigAttributeDefinition) element.getValue();
			} else {
				element = permissionCache.get(url);
				if (null != element) {
					if (logger.isInfoEnabled()) {
						logger.info(" ConfigAttributeDefinition is from the Cache ! ");
					}
					return (ConfigAttributeDefinition) element.getValue();
				}

				// When several patterns match, the order of getKeys decides which definition wins.
				List<String> keys = permissionCache.getKeys();
				for (String key : keys) {
					if (!"/**".equals(key) && pathMatcher.match(key, url)) {
						return (ConfigAttributeDefinition) permissionCache.get(key).getValue();
					}
				}
				Element allElement = permissionCache.get("/**");
				return allElement != null ? (ConfigAttributeDefinition) allElement.getValue() : null;
			}
		}
	}

	/**
	 * Definitions are collected into a Set, so the one shared by all default URLs appears once.
	 */
	public synchronized Iterator getConfigAttributeDefinitions() {
		Set set = new HashSet();
		if (null == permissionCache || permissionCache.getSize() == 0) {
			Map<String, ConfigAttributeDefinition> map = this.execute();
			// Values are copied before putElements clears the map.
			set.addAll(map.values());
			this.putElements(map);
			map = null;
		} else {
			List<String> keys = permissionCache.getKeys();
			for (String key : keys) {
				set.add((ConfigAttributeDefinition) permissionCache.get(key).getValue());
			}
		}
		return set.iterator();
	}

	/**
	 * Takes the text from the last '.', so "/img/logo.png" gives ".png" and is not checked;
	 * matching is case-sensitive, so ".PNG" is still checked, and "/v1.2/page" gives ".2/page" and
	 * is checked.
	 */
	public boolean isIntercepteUrl(String url) {
		int index = url.lastIndexOf('.');
		if (index > 0) {
			String extendName = url.substring(index, url.length());
			for (String iUrl : DEFAULT_NO_INTERCEPTER_URLS) {
				if (iUrl.equals(extendName)) {
					if (logger.isDebugEnabled()) {
						logger.debug(" the url is not intercepter ," + "beacause the uri is end of " + extendName);
					}
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * The next lookup finds an empty cache and reloads from the database and RMI.
	 */
	public synchronized void clearCache() {
		permissionCache.removeAll();
	}

	public SecurityProperty getSecurityProperty() {
		return securityProperty;
	}

	public void setSecurityProperty(SecurityProperty securityProperty) {
		this.securityProperty = securityProperty;
	}

	public boolean isInterceptAll() {
		return interceptAll;
	}

	public void setInterceptAll(boolean interceptAll) {
		this.interceptAll = interceptAll;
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
	 * Plain prefix test, not a pattern: the prefix "/1/1" also matches "/1/10".
	 */
	public boolean isExceptiveUrl(String url) {
		String[] excepts = getExceptives();
		if (excepts != null && excepts.length > 0) {
			for (String exc : excepts) {
				if (url.startsWith(exc)) {
					logger.info("The URL (" + url + ") include exceptives: " + exc);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Lazily splits and keeps the result; an empty or blank setting becomes an empty array, so
	 * later calls don't split again.
	 */
	public String[] getExceptives() {
		if (exceptives == null) {
			if (exceptiveInterceptAll != null && exceptiveInterceptAll.trim().length() > 0) {
				exceptives = exceptiveInterceptAll.split(";");
			} else {
				exceptives = new String[0];
			}
		}
		return exceptives;
	}
}
