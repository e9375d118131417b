/*
 * Stand-in for the permission server's business layer (not part of this project): reads the
 * account model's users from the shared MemoryStore, with the roles given to them.
 */
package com.dalritra.pasm.app.account.manager;

import com.dalritra.accredit.common.value.Role;
import com.dalritra.pasm.app.account.model.User;
import com.dalritra.pasm.app.common.dao.MemoryStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserManager {

	/**
	 * 按帐号取用户，roleMap 为用户直接拥有的角色(角色ID -> 角色)
	 */
	public User get(String account) {
		User user = MemoryStore.<User>table("user").get(account);
		if (user != null) {
			Map<String, Role> roleMap = new HashMap<String, Role>();
			for (String roleId : new ArrayList<String>(MemoryStore.related("userRole", account))) {
				Role role = MemoryStore.<Role>table("role").get(roleId);
				if (role != null) {
					roleMap.put(roleId, role);
				}
			}
			user.setRoleMap(roleMap);
		}
		return user;
	}
}
