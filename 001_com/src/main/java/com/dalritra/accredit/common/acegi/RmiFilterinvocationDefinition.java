package com.dalritra.accredit.common.acegi;

import com.dalritra.accredit.common.value.KeyValue;
import com.dalritra.accredit.common.value.Resource;
import com.dalritra.accredit.common.value.Role;
import com.dalritra.accredit.rmiclient.RmiClientApplication;
import com.dalritra.accredit.util.Administrator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.acegisecurity.ConfigAttributeDefinition;
import org.acegisecurity.SecurityConfig;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 初始化资源及所能访问的权限, 将从中间件获取的权限数据映射成Acegi能理解的数据.
 */
public class RmiFilterinvocationDefinition {

	private String appName;
	
	private boolean interceptAll = false;
	
	private static final Log logger = LogFactory.getLog(RmiFilterinvocationDefinition.class);

	/**
	 * 对应的关系，必须转换成Acegi认识的关系.
	 * 标识：将其转换为RdbmsEntryHolder列表
	 */
	public List<RdbmsEntryHolder> execute() {

		if (logger.isDebugEnabled()) {
			logger.debug("Extract web authorities infomation from database...");
		}

		// Grants are fetched first but merged only after the root and default entries exist.
		List resources = RmiClientApplication.getInstance().getUrlRoleByApp(appName);
		Map currentRdbmsDefinitionSource = getRootConfig();

		// Runs after getRootConfig, so a default URL that is also a resource loses its super-role
		// entry to the shared all-roles definition.
		addDefaultUrlAllRdbms(currentRdbmsDefinitionSource);

		KeyValue resource;
		String url;// url和资料别名
		String auth;// 对资源别名拥有的角色
		for (Iterator iterator = resources.iterator(); iterator.hasNext();) {
			resource = (KeyValue) iterator.next();
			url = (String) resource.getKey();
			if ("".equals(url) || url == null || url.trim().length() == 0)
				continue;
			auth = (String) resource.getValue();
			if (url == null || "".equals(url) || url.trim().length() == 0)
				continue;
			String[] urls = url.split(";");

			for (int i = 0; i < urls.length; i++) {
				url = urls[i];
				ConfigAttributeDefinition cad;
				// Existing definitions are changed in place, and a role is added only when absent.
				// Each ';'-separated part is handled separately.
				if (currentRdbmsDefinitionSource.keySet().contains(url)) {
					cad = (ConfigAttributeDefinition) currentRdbmsDefinitionSource
							.get(url);
					if (!cad.contains(new SecurityConfig(auth))) {
						cad.addConfigAttribute(new SecurityConfig(auth));
						currentRdbmsDefinitionSource.put(url, cad);
					}
				} else {
					cad = new ConfigAttributeDefinition();
					cad.addConfigAttribute(new SecurityConfig(auth));
					currentRdbmsDefinitionSource.put(url, cad);
				}

			}

		}

		// The catch-all pattern is matched last so that specific URLs take precedence.
		Object catchAll = currentRdbmsDefinitionSource.remove("/**");
		if (catchAll != null) {
			// Removing and re-putting moves the key to the end of LinkedHashMap order; a plain put
			// on an existing key would keep its old position.
			currentRdbmsDefinitionSource.put("/**", catchAll);
		}

		List entryHolders = new ArrayList();
		String anUrl;
		// Holders follow the map's insertion order.
		for (Iterator iter = currentRdbmsDefinitionSource.keySet().iterator(); iter
				.hasNext();) {
			anUrl = (String) iter.next();
			entryHolders.add(new RdbmsEntryHolder(anUrl,
					(ConfigAttributeDefinition) currentRdbmsDefinitionSource
							.get(anUrl)));
		}

		if (logger.isDebugEnabled()) {
			logger.debug("RdbmsEntryHolder list size: " + entryHolders.size());
		}
		return entryHolders;
	}

	private Map<String, ConfigAttributeDefinition> getRootConfig() {
		List resources = RmiClientApplication.getInstance().getUrlResourcesByApp(appName);

		Map<String, ConfigAttributeDefinition> currentRdbmsDefinitionSource = new LinkedHashMap<String, ConfigAttributeDefinition>();
		Resource resource;
		for (int i = 0; i < resources.size(); i++) {
			resource = (Resource) resources.get(i);
			// One definition per resource, shared by all ';'-separated parts of that resource's
			// URL.
			ConfigAttributeDefinition cad = new ConfigAttributeDefinition();
			cad.addConfigAttribute(new SecurityConfig(Administrator
					.getSuperRole()));
			String url = resource.getUrl();
			if ("".equals(url) || url == null || url.trim().length() == 0)
				continue;
			if (url == null || "".equals(url) || url.trim().length() == 0)
				continue;
			String urls[] = url.split(";");
			for (int j = 0; j < urls.length; j++) {
				url = urls[j];
				// A URL repeated in a later resource is overwritten with that resource's
				// definition.
				currentRdbmsDefinitionSource.put(url, cad);
			}

		}

		return currentRdbmsDefinitionSource;
	}

	private void addDefaultUrlAllRdbms(
			Map currentRdbmsDefinitionSource) {
		List list = getDefaultUrls();
		List allRoles = RmiClientApplication.getInstance().getAllRoles();
		// One definition is shared by every default URL and collects every non-blank role id. With
		// no such roles, no default URL is added.
		ConfigAttributeDefinition cad = new ConfigAttributeDefinition();

		Role role;
		for (int i = 0; i < allRoles.size(); i++) {
			role = (Role) allRoles.get(i);
			String auth = role.getId();
			if ("".equals(auth) || auth == null || auth.trim().length() == 0)
				continue;
			cad.addConfigAttribute(new SecurityConfig(auth));
			for (int j = 0; j < list.size(); j++) {
				currentRdbmsDefinitionSource.put(list.get(j), cad);
			}

		}

	}

	private List getDefaultUrls() {
		List urls = new ArrayList();
		if(isInterceptAll()){
			urls.add("/**");
		}

		urls.add("/jsp/index/casPortal.jsp");
		urls.add("/appListShowing.htm");
		urls.add("/recordPortalLog.htm");
		urls.add("/portalAppListShowing.htm");
		urls.add("/toIamPortal.htm");
		urls.add("/toIconPortal.htm");
		urls.add("/userConf/changeStyle.htm");
		urls.add("/userConf/pasmSelfHelpEditPass.htm");
		urls.add("/userConf/pasmSelfHelpInfo.htm");
		urls.add("/NewFrame/index.jsp");
		urls.add("/ewweb/ewwebAppList.htm");
		urls.add("/portlet/gcosMain.htm");
		urls.add("/userConf/pasmSelfHelpInfo.htm");
		urls.add("/help/version.htm");
		urls.add("/help/patchInfo.htm");
		urls.add("/help/help.htm");
		urls.add("/help/about.htm");
		urls.add("/myrelations/relations.htm");
		urls.add("/showRealtion.htm");
		urls.add("/org/deptTree.htm");
		urls.add("/position/getSelPositionTreeData.htm");
		urls.add("/group/getDepartmentGroupUicTree.htm");
		urls.add("/role/relatedRolesBath.htm");
		return urls;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public boolean isInterceptAll() {
		return interceptAll;
	}

	public void setInterceptAll(boolean interceptAll) {
		this.interceptAll = interceptAll;
	}

}
