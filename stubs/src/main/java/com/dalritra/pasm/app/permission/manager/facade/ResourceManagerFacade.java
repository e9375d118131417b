/*
 * Stand-in for the permission server's business layer (not part of this project): the resources
 * an account holds a privilege on, read from the shared MemoryStore.
 */
package com.dalritra.pasm.app.permission.manager.facade;

import com.dalritra.accredit.common.value.Resource;
import com.dalritra.pasm.app.permission.dao.PrivilegeDao;
import com.dalritra.pasm.app.permission.dao.ResourceDao;
import com.dalritra.pasm.app.permission.dao.RoleDao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ResourceManagerFacade {

	private RoleDao roleDao = new RoleDao();

	private ResourceDao resourceDao = new ResourceDao();

	private PrivilegeDao privilegeDao = new PrivilegeDao();

	/**
	 * 帐号的角色及其下级角色有授权的资源(全部应用)
	 */
	public List<Resource> getResourceByAccount(String account) {
		Set<String> resourceIds = new HashSet<String>();
		for (String privilege : privilegeDao.getPrivileges(roleDao.getRecursiveRoleIds(account))) {
			resourceIds.add(PrivilegeDao.resourceIdOf(privilege));
		}
		List<Resource> list = new ArrayList<Resource>();
		for (Resource resource : resourceDao.getAllResources()) {
			if (resourceIds.contains(resource.getResourceId())) {
				list.add(resource);
			}
		}
		return list;
	}
}
