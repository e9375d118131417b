/*
 * Links a bound party to a role by their IDs, with an int binding type that reads 0 until it is
 * set.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 角色绑定信息(绑定对象-角色关联)
 */
public class PartyRoleRel implements Serializable {

	private static final long serialVersionUID = -1168046710440251234L;

	// 绑定对象ID
	private String partyId;

	// 角色ID
	private String roleId;

	// 绑定类型
	private int type;

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public int getType() {
		return type;
	}

	/**
	 * Any int is accepted; this class assigns no meaning to the values.
	 */
	public void setType(int type) {
		this.type = type;
	}

}
