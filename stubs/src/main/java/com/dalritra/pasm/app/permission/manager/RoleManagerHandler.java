/*
 * Stand-in for the permission server's business layer (not part of this project): role management
 * and user-role relations over the shared MemoryStore ("role" table, "userRole" and "roleChild"
 * relations; a role's place under its parent comes from Role.super_id). New and changed roles are
 * published as PASM messages (@Jmessage), and so are the roles of an account when they change.
 */
package com.dalritra.pasm.app.permission.manager;

import com.dalritra.accredit.common.value.Role;
import com.dalritra.accredit.common.value.UserRole;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.permission.dao.RoleDao;
import com.dalritra.pasm.jms.annotation.Jmessage;
import com.dalritra.pasm.jms.po.MessageType;
import com.dalritra.pasm.jms.util.MessageSender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.util.StringUtils;

public class RoleManagerHandler {

	private RoleDao roleDao = new RoleDao();

	/**
	 * 添加角色，没有ID时生成一个；ID已存在时不添加
	 */
	@Jmessage(type = MessageType.ROLE_ADD, entity = Jmessage.MESSAGE_ENTITY_PARAMS)
	public boolean addRole(Role role) {
		if (role == null) {
			return false;
		}
		if (!StringUtils.hasText(role.getId())) {
			role.setId(MemoryStore.nextId());
		}
		Map<String, Role> roles = MemoryStore.table("role");
		if (roles.containsKey(role.getId())) {
			return false;
		}
		roles.put(role.getId(), role);
		linkParent(role);
		return true;
	}

	/**
	 * 更新已有的角色
	 */
	@Jmessage(type = MessageType.ROLE_EDIT, entity = Jmessage.MESSAGE_ENTITY_PARAMS)
	public boolean updateRole(Role role) {
		Map<String, Role> roles = MemoryStore.table("role");
		if (role == null || !roles.containsKey(role.getId())) {
			return false;
		}
		unlinkParent(roles.put(role.getId(), role));
		linkParent(role);
		return true;
	}

	/**
	 * 删除角色及其用户关联和授权；下级角色保留
	 * 
	 * @return 0 成功，1 没有该角色
	 */
	public int removeRole(String roleId) {
		Role role = MemoryStore.<Role>table("role").remove(roleId);
		if (role == null) {
			return 1;
		}
		unlinkParent(role);
		for (String account : MemoryStore.relatedTo("userRole", roleId)) {
			MemoryStore.related("userRole", account).remove(roleId);
		}
		MemoryStore.related("rolePrivilege", roleId).clear();
		return 0;
	}

	public List<Role> getAllChildRolesByRole(String roleId) {
		return roleDao.getRoles(roleDao.getChildRoleIds(roleId));
	}

	public List<Role> getAllRoles() {
		return new ArrayList<Role>(MemoryStore.<Role>table("role").values());
	}

	public Role getRoleById(String roleId) {
		return MemoryStore.<Role>table("role").get(roleId);
	}

	public List<Role> getRolesByIds(List roleIds) {
		return roleDao.getRoles(roleIds);
	}

	/**
	 * 帐号直接关联的角色
	 */
	public List<Role> getRolesByLogin(String account) {
		return roleDao.getRoles(roleDao.getRoleIdsByAccount(account));
	}

	/**
	 * 帐号可管理的角色: 直接关联的角色及其全部下级角色
	 */
	public List<Role> getRolesByLoginForUserRole(String account) {
		return roleDao.getRoles(roleDao.getRecursiveRoleIds(account));
	}

	/**
	 * 给用户增加角色，并发送帐号现有的用户角色关系(userrole_update)
	 * 
	 * @return 0 成功，1 没有该用户或某个角色
	 */
	public int addUserRole(String account, List<String> roleIds) {
		if (!MemoryStore.table("user").containsKey(account) || !MemoryStore.table("role").keySet().containsAll(roleIds)) {
			return 1;
		}
		MemoryStore.related("userRole", account).addAll(roleIds);
		MessageSender.sendMessage(MessageType.USER_ROLE_EDIT, roleDao.getUserRolesByAccount(account));
		return 0;
	}

	/**
	 * 移除用户角色，并发送该帐号(userrole_delete)。替身中没有下级帐号，isForce 不影响结果
	 * 
	 * @return 0 成功，1 没有该用户
	 */
	public int removeUserRole(String account, List<String> roleIds, boolean isForce) {
		if (!MemoryStore.table("user").containsKey(account)) {
			return 1;
		}
		MemoryStore.related("userRole", account).removeAll(roleIds);
		MessageSender.sendMessage(MessageType.USER_ROLE_DEL, account);
		return 0;
	}

	public int removeUserRole(String account, String roleId) {
		return removeUserRole(account, Collections.singletonList(roleId), false);
	}

	/**
	 * 保存一条用户角色关系
	 * 
	 * @return "0" 成功，"1" 没有该用户或角色
	 */
	public String saveUserRole(String account, String roleId) {
		return String.valueOf(addUserRole(account, Collections.singletonList(roleId)));
	}

	/**
	 * 删除一组用户角色关系(UserRole 的 userId 是帐号)
	 */
	public void deleteUserRoleByUserRoles(List<?> userRoles) {
		for (Object userRole : userRoles) {
			removeUserRole(((UserRole) userRole).getUserId(), ((UserRole) userRole).getRoleId());
		}
	}

	private void linkParent(Role role) {
		if (StringUtils.hasText(role.getSuper_id())) {
			MemoryStore.related("roleChild", role.getSuper_id()).add(role.getId());
		}
	}

	private void unlinkParent(Role role) {
		if (StringUtils.hasText(role.getSuper_id())) {
			MemoryStore.related("roleChild", role.getSuper_id()).remove(role.getId());
		}
	}
}
