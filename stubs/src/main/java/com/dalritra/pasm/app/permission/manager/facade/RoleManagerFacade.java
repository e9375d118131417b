/*
 * Stand-in for the permission server's business layer (not part of this project): a user's roles,
 * read from the shared MemoryStore ("userRole", "roleChild", "role").
 */
package com.dalritra.pasm.app.permission.manager.facade;

import com.dalritra.accredit.common.value.Role;
import com.dalritra.accredit.util.Administrator;
import com.dalritra.pasm.app.permission.dao.RoleDao;

import java.util.List;

public class RoleManagerFacade {

	private RoleDao roleDao = new RoleDao();

	/**
	 * 帐号直接关联的角色及这些角色的全部下级角色
	 */
	public List<Role> getUserRecursiveRoles(String account) {
		return roleDao.getRoles(roleDao.getRecursiveRoleIds(account));
	}

	/**
	 * 帐号直接关联的角色
	 */
	public List<Role> getUserRolesByAccount(String account) {
		return roleDao.getRoles(roleDao.getRoleIdsByAccount(account));
	}

	public List<Role> getUserRolesFacade(String account) {
		return getUserRolesByAccount(account);
	}

	public List<Role> getUserRoles(String account) {
		return getUserRolesByAccount(account);
	}

	/**
	 * 帐号直接关联的角色ID
	 */
	public List<String> getRoleIdsByAccount(String account) {
		return roleDao.getRoleIdsByAccount(account);
	}

	/**
	 * 预置管理员帐号，或直接拥有超级管理员角色
	 */
	public boolean isAdministrator(String account) {
		return Administrator.getAdministrator().equalsIgnoreCase(account)
				|| roleDao.getRoleIdsByAccount(account).contains(Administrator.getSuperRole());
	}
}
