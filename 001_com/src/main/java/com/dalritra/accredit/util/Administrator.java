/*
 * Decides whether an account has super-administrator rights and answers its role lookups. An
 * account equal to ADMINISTRATOR_ACCOUNT, ignoring case ("ROOT" counts), qualifies outright; any
 * other account qualifies only if RoleCacheHandler reports the SUPER_ROLE id for it. For such
 * accounts the role lookups return only the super role rather than the cached roles. The constants
 * are public and not final, so reassigning them changes every check.
 */
package com.dalritra.accredit.util;

import com.dalritra.accredit.common.value.Role;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 系统的特权对象和相关方法
 *
 */
public class Administrator {
	//超级管理员角色ID key，默认为"1"
	public static String  SUPER_ROLE = "1";
	//超级角色名默认为“admin”
	public static String SUPER_ROLE_NAME = "admin";
	//系统的预置的最高权限账户
	public static String ADMINISTRATOR_ACCOUNT = "root";

	
	
	public static boolean isAdministrator(String account) {
		boolean bAdmin = getAdministrator().equalsIgnoreCase(account);
		if (!bAdmin) {
			Map<String, Role> roleMap = RoleCacheHandler.getInstance().getRoles(account);
			if (null == roleMap) {
				return false;
			}

			if (roleMap.containsKey(SUPER_ROLE)) {
				return true;
			} else {
				return false;
			}
		}
		return bAdmin;
	}

	/**
	 * Reaches the same decision as isAdministrator, but reads the cached id list, where an id must
	 * equal SUPER_ROLE exactly.
	 */
	public static boolean whetherAdministrator(String account) {
		boolean bAdmin = getAdministrator().equalsIgnoreCase(account);
		if (!bAdmin) {
         List<String> roles = RoleCacheHandler.getInstance().findRoleIds(account);
			if (null == roles) {
				return false;
			}

			for (String roleId : roles) {
				if (SUPER_ROLE.equals(roleId)) {
					return true;
				}
			}
		}

		return bAdmin;
	}

	public static String getAdministrator() {
		return ADMINISTRATOR_ACCOUNT;
	}

	public static boolean isSuperRole(String role) {
		return (getSuperRole().equalsIgnoreCase(role));
	}

	public static String getSuperRole() {
		return SUPER_ROLE;
	}
	
	/**
	 * An administrator gets one new Role built from SUPER_ROLE and SUPER_ROLE_NAME; anyone else
	 * gets a copy of the cached map's values, or an empty list when there is no map.
	 */
	public static List<Role> getRoles(String account) {
		if (isAdministrator(account)) {
			List<Role> roleList = new ArrayList<Role>();
			Role role = new Role();
			role.setId(SUPER_ROLE);
			role.setName(SUPER_ROLE_NAME);
			roleList.add(role);
			return roleList;
		}
		Map<String, Role> roleMap =   RoleCacheHandler.getInstance().getRoles(account);
		if(roleMap == null){//角色不存在
			return new ArrayList<Role>();
		}
		return new ArrayList<Role>(roleMap.values());
	}
	
	public static List<String> findRoleIds(String account){

		if (whetherAdministrator(account)) {
			List<String> roleIds = new ArrayList<String>();
			roleIds.add(SUPER_ROLE);
			return roleIds;
		}
		List<String> roleIds = RoleCacheHandler.getInstance().findRoleIds(account);
		if(roleIds == null){
			roleIds = new ArrayList<String>();
		}
		return roleIds;
	}
	
}
