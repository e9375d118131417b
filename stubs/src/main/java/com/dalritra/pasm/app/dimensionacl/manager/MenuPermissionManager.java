/*
 * Stand-in for the permission server's business layer (not part of this project): answers which
 * menus of an application an account may see, from the menus and menu grants of its roles in the
 * in-memory store.
 */
package com.dalritra.pasm.app.dimensionacl.manager;

import com.dalritra.accredit.common.value.dimension.Menu;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.dimensionacl.dao.MenuPermissionDao;
import com.dalritra.pasm.app.dimensionacl.manager.facade.AuthenticationManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MenuPermissionManager {

	private MenuPermissionDao menuPermissionDao = new MenuPermissionDao();

	/**
	 * 账号在应用中有权限的菜单, 管理员得到应用的全部菜单
	 */
	@SuppressWarnings("rawtypes")
	public List<Menu> getMenuPermissions(String account, String appId) {
		Set<String> roleIds = AuthenticationManager.getRoleIds(account);
		boolean admin = AuthenticationManager.isAdministrator(account, roleIds);
		Set<Object> menuIds = new HashSet<Object>();
		for (String roleId : roleIds) {
			Map menus = menuPermissionDao.getMenuPermission(roleId).get(appId);
			if (menus != null) {
				menuIds.addAll(menus.keySet());
			}
		}
		List<Menu> list = new ArrayList<Menu>();
		for (Menu menu : new ArrayList<Menu>(MemoryStore.<Menu>table(MenuPermissionDao.MENU_TABLE).values())) {
			if (appId.equals(menu.getAppname()) && (admin || menuIds.contains(menu.getId()))) {
				list.add(menu);
			}
		}
		return list;
	}

	public boolean hasMenuPermissions(String account, String appId, String menuId) {
		for (Menu menu : getMenuPermissions(account, appId)) {
			if (menu.getId().equals(menuId)) {
				return true;
			}
		}
		return false;
	}
}
