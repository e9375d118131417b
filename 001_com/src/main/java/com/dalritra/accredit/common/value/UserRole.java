/*
 * Links one user account to one role by ID strings. A user with several roles needs one instance
 * per role.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 用户-角色关联信息
 */
public class UserRole implements Serializable {

	private static final long serialVersionUID = 111283194848055711L;

	// 用户帐号
	private String userId;

	// 角色ID
	private String roleId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

}
