/*
 * Records, for one role and one subsystem, a privilege state held as one of three string codes,
 * defaulting to UN_SYSTEM_PRIVILEGE. clone copies all three fields, and toString joins them with
 * hyphens.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * @fun role & system privilege define class
 */
public class RoleSystem implements Serializable {

	private static final long serialVersionUID = 2138666775509593238L;

	public static final String UN_SYSTEM_PRIVILEGE = "0";

	public static final String ALL_SYSTEM_PRIVILEGE = "1";

	public static final String HALF_SYSTEM_PRIVILEGE = "2";

	// 角色ID
	String roleId = "";

	// 分系统ID
	String systemId = "";

	// 权限状态
	String privilegeState = UN_SYSTEM_PRIVILEGE;

	public RoleSystem() {
		super();
	}

	/**
	 * privilegeState is stored as given, without checking it against the three codes.
	 */
	public RoleSystem(String roleId, String systemId, String privilegeState) {
		super();
		this.roleId = roleId;
		this.systemId = systemId;
		this.privilegeState = privilegeState;
	}

	public Object clone() {
		RoleSystem roleSys = new RoleSystem(this.roleId, this.systemId,
				this.privilegeState);
		return roleSys;
	}

	public String toString() {
		// For example, role r1 and system s2 with the default state print as r1-s2-0.
		return roleId + "-" + systemId + "-" + privilegeState;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getPrivilegeState() {
		return privilegeState;
	}

	public void setPrivilegeState(String privilegeState) {
		this.privilegeState = privilegeState;
	}

}
