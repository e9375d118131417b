/*
 * Stand-in for the permission server's business layer (not part of this project): reads the
 * menus granted to a role from the in-memory store.
 */
package com.dalritra.pasm.app.dimensionacl.dao;

import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.dimensionacl.model.MenuPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MenuPermissionDao {

	/**
	 * 菜单表: 菜单id -> Menu
	 */
	public static final String MENU_TABLE = "dim.menu";

	/**
	 * 菜单权限表: 角色id|菜单id -> MenuPermission
	 */
	public static final String TABLE = "dim.menuPermission";

	/**
	 * 角色的菜单权限: 应用名 -> (菜单id -> MenuPermission)
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Map<String, Map> getMenuPermission(String roleId) {
		Map<String, Map> result = new HashMap<String, Map>();
		for (MenuPermission permission : new ArrayList<MenuPermission>(MemoryStore.<MenuPermission>table(TABLE).values())) {
			if (roleId.equals(permission.getRoleId())) {
				if (result.get(permission.getAppName()) == null) {
					result.put(permission.getAppName(), new LinkedHashMap<String, MenuPermission>());
				}
				result.get(permission.getAppName()).put(permission.getMenuId(), permission);
			}
		}
		return result;
	}
}
