/*
 * Stand-in for the permission server's business layer (not part of this project): privilege data
 * access over the shared MemoryStore "rolePrivilege" relation. Each entry is
 * "resourceId|operandId": the role may perform that operand (an operation of the resource's access
 * type, as in the "accessType" table) on that resource.
 */
package com.dalritra.pasm.app.permission.dao;

import com.dalritra.accredit.common.value.AccessType;
import com.dalritra.accredit.common.value.Operand;
import com.dalritra.accredit.common.value.Privilege;
import com.dalritra.accredit.common.value.Resource;
import com.dalritra.accredit.common.value.Role;
import com.dalritra.pasm.app.common.dao.MemoryStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.util.ObjectUtils;

public class PrivilegeDao {

	/**
	 * 授权串: 资源ID|操作ID
	 */
	public static String privilegeOf(String resourceId, String operandId) {
		return resourceId + "|" + operandId;
	}

	/**
	 * 授权串中的资源ID
	 */
	public static String resourceIdOf(String privilege) {
		return privilege.substring(0, privilege.indexOf('|'));
	}

	/**
	 * 把资源访问类型的全部操作授予角色
	 */
	public void grant(String roleId, Resource resource) {
		AccessType accessType = MemoryStore.<AccessType>table("accessType").get(resource.getAccessType());
		if (accessType == null) {
			return;
		}
		for (Object operandId : accessType.getOperandMap().keySet()) {
			MemoryStore.related("rolePrivilege", roleId).add(privilegeOf(resource.getResourceId(), (String) operandId));
		}
	}

	/**
	 * 收回各角色在资源上的全部授权
	 */
	public void revoke(final String resourceId) {
		for (String roleId : new ArrayList<String>(MemoryStore.<Role>table("role").keySet())) {
			Set<String> privileges = MemoryStore.related("rolePrivilege", roleId);
			synchronized (privileges) {
				privileges.removeIf(privilege -> resourceIdOf(privilege).equals(resourceId));
			}
		}
	}

	/**
	 * 一组角色的全部授权串
	 */
	public Set<String> getPrivileges(Collection<String> roleIds) {
		Set<String> privileges = new HashSet<String>();
		for (String roleId : roleIds) {
			privileges.addAll(new ArrayList<String>(MemoryStore.related("rolePrivilege", roleId)));
		}
		return privileges;
	}

	/**
	 * 角色的权限，按系统(应用名)分组
	 */
	public Map<String, List<Privilege>> getPrivilegeByRoleId(String roleId) {
		Map<String, List<Privilege>> map = new HashMap<String, List<Privilege>>();
		for (Privilege privilege : getRolePrivileges(roleId)) {
			List<Privilege> list = map.get(privilege.getAppName());
			if (list == null) {
				list = new ArrayList<Privilege>();
				map.put(privilege.getAppName(), list);
			}
			list.add(privilege);
		}
		return map;
	}

	/**
	 * 角色在一个系统中的权限
	 */
	public List<Privilege> getAllPrivilegeByRoleAndSys(String roleId, String sid) {
		List<Privilege> list = new ArrayList<Privilege>();
		for (Privilege privilege : getRolePrivileges(roleId)) {
			if (ObjectUtils.nullSafeEquals(sid, privilege.getAppName())) {
				list.add(privilege);
			}
		}
		return list;
	}

	/**
	 * 角色的授权按资源合为权限对象，位图按操作的键(p0...)分开，privileges 为 p0 的位图
	 */
	private List<Privilege> getRolePrivileges(String roleId) {
		Map<String, Privilege> byResource = new LinkedHashMap<String, Privilege>();
		for (String granted : new ArrayList<String>(MemoryStore.related("rolePrivilege", roleId))) {
			String resourceId = resourceIdOf(granted);
			Resource resource = MemoryStore.<Resource>table("resource").get(resourceId);
			if (resource == null) {
				continue;
			}
			Privilege privilege = byResource.get(resourceId);
			if (privilege == null) {
				privilege = new Privilege(resourceId, roleId, resource.getUrl(), resource.getAccessType(), 0, null,
						resource.getAppName());
				byResource.put(resourceId, privilege);
			}
			AccessType accessType = MemoryStore.<AccessType>table("accessType").get(resource.getAccessType());
			Operand operand = accessType == null ? null
					: (Operand) accessType.getOperandMap().get(granted.substring(resourceId.length() + 1));
			if (operand != null) {
				Long bits = privilege.getPrivilege().get(operand.getKey());
				privilege.getPrivilege().put(operand.getKey(), (bits == null ? 0 : bits) | operand.getBitValue());
				if (Privilege.DEFAULT_PRIVILEGE_KEY.equals(operand.getKey())) {
					privilege.setPrivileges(privilege.getPrivileges() | operand.getBitValue());
				}
			}
		}
		return new ArrayList<Privilege>(byResource.values());
	}
}
