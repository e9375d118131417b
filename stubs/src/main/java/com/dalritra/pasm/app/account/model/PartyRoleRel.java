/*
 * Stand-in for the permission server's business layer (not part of this project): a
 * role bound to a party (type 2 binds a user).
 */
package com.dalritra.pasm.app.account.model;

import com.dalritra.accredit.common.value.Role;

import java.io.Serializable;

public class PartyRoleRel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String boundId;

	private Role role;

	private int type;

	public String getBoundId() {
		return boundId;
	}

	public void setBoundId(String boundId) {
		this.boundId = boundId;
	}

	public Role getRole() {
		return role;
	}

	public void setRole(Role role) {
		this.role = role;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
