/*
 * Stand-in for the permission server's business layer (not part of this project): resource data
 * access over the shared MemoryStore "resource" table (resource id -> Resource) and the
 * "rolePrivilege" relation.
 */
package com.dalritra.pasm.app.permission.dao;

import com.dalritra.accredit.common.value.Resource;
import com.dalritra.accredit.common.value.RoleSystem;
import com.dalritra.pasm.app.common.dao.MemoryStore;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.ObjectUtils;

public class ResourceDao {

	/**
	 * 全部资源
	 */
	public List<Resource> getAllResources() {
		return new ArrayList<Resource>(MemoryStore.<Resource>table("resource").values());
	}

	/**
	 * 应用的全部资源
	 */
	public List<Resource> getResourcesByAppName(String appName) {
		List<Resource> list = new ArrayList<Resource>();
		for (Resource resource : getAllResources()) {
			if (ObjectUtils.nullSafeEquals(appName, resource.getAppName())) {
				list.add(resource);
			}
		}
		return list;
	}

	/**
	 * 角色有授权的系统；只要有授权即记为部分授权
	 */
	public List<RoleSystem> getRoleSystemListByRoleId(String roleId) {
		List<RoleSystem> list = new ArrayList<RoleSystem>();
		List<String> systemIds = new ArrayList<String>();
		for (String privilege : new ArrayList<String>(MemoryStore.related("rolePrivilege", roleId))) {
			Resource resource = MemoryStore.<Resource>table("resource").get(PrivilegeDao.resourceIdOf(privilege));
			if (resource != null && !systemIds.contains(resource.getAppName())) {
				systemIds.add(resource.getAppName());
				list.add(new RoleSystem(roleId, resource.getAppName(), RoleSystem.HALF_SYSTEM_PRIVILEGE));
			}
		}
		return list;
	}
}
