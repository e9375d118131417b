/*
 * Stand-in for the permission server's business layer (not part of this project): role data
 * access over the shared MemoryStore - the "role" table (role id -> Role), the "userRole" relation
 * (user id, which is the account, -> role ids) and the "roleChild" relation (parent role id -> child
 * role ids).
 */
package com.dalritra.pasm.app.permission.dao;

import com.dalritra.accredit.common.value.Role;
import com.dalritra.accredit.common.value.UserRole;
import com.dalritra.pasm.app.common.dao.MemoryStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class RoleDao {

	/**
	 * 帐号直接关联的角色ID
	 */
	public List<String> getRoleIdsByAccount(String account) {
		return new ArrayList<String>(MemoryStore.related("userRole", account));
	}

	/**
	 * 帐号直接关联的用户角色关系
	 */
	public List<UserRole> getUserRolesByAccount(String account) {
		List<UserRole> userRoles = new ArrayList<UserRole>();
		for (String roleId : getRoleIdsByAccount(account)) {
			UserRole userRole = new UserRole();
			userRole.setUserId(account);
			userRole.setRoleId(roleId);
			userRoles.add(userRole);
		}
		return userRoles;
	}

	/**
	 * 角色的全部下级角色ID(逐级向下)
	 */
	public List<String> getChildRoleIds(String roleId) {
		List<String> ids = new ArrayList<String>();
		for (int i = -1; i < ids.size(); i++) {
			String parentId = i < 0 ? roleId : ids.get(i);
			for (String childId : new ArrayList<String>(MemoryStore.related("roleChild", parentId))) {
				if (!childId.equals(roleId) && !ids.contains(childId)) {
					ids.add(childId);
				}
			}
		}
		return ids;
	}

	/**
	 * 帐号直接关联的角色ID及这些角色的全部下级角色ID
	 */
	public List<String> getRecursiveRoleIds(String account) {
		List<String> ids = getRoleIdsByAccount(account);
		for (String roleId : new ArrayList<String>(ids)) {
			for (String childId : getChildRoleIds(roleId)) {
				if (!ids.contains(childId)) {
					ids.add(childId);
				}
			}
		}
		return ids;
	}

	/**
	 * 按角色ID取角色，略过不存在的ID
	 */
	public List<Role> getRoles(Collection<?> roleIds) {
		Map<String, Role> roles = MemoryStore.table("role");
		List<Role> list = new ArrayList<Role>();
		for (Object roleId : roleIds) {
			Role role = roles.get(roleId);
			if (role != null) {
				list.add(role);
			}
		}
		return list;
	}
}
