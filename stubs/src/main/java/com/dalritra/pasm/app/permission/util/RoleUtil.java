/*
 * Stand-in for the permission server's business layer (not part of this project): helpers on
 * lists of com.dalritra.accredit.common.value.Role.
 */
package com.dalritra.pasm.app.permission.util;

import com.dalritra.accredit.common.value.Role;

import java.util.List;

public class RoleUtil {

	/**
	 * 角色列表中是否有该ID的角色
	 */
	public static boolean isContainRole(List<Role> roles, String roleId) {
		if (roles != null) {
			for (Role role : roles) {
				if (role.getId().equals(roleId)) {
					return true;
				}
			}
		}
		return false;
	}
}
