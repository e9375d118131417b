/*
 * Stand-in for the permission server's business layer (not part of this project): a menu granted
 * to a role.
 */
package com.dalritra.pasm.app.dimensionacl.model;

import java.io.Serializable;

public class MenuPermission implements Serializable {

	private static final long serialVersionUID = 2270581934474417710L;

	private String roleId;

	private String menuId;

	private String appName;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
}
