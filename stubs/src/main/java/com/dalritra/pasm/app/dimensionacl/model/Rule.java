/*
 * Stand-in for the permission server's business layer (not part of this project): a dimension
 * rule held by a role, with the object class, operations and conditions of the shared value class.
 */
package com.dalritra.pasm.app.dimensionacl.model;

public class Rule extends com.dalritra.accredit.common.value.dimension.Rule {

	private static final long serialVersionUID = -3391562075840416871L;

	private String id;

	private String roleId;

	private String appName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
}
