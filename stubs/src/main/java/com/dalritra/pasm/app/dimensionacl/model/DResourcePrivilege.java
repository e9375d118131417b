/*
 * Stand-in for the permission server's business layer (not part of this project): a role's
 * privilege on one instance (value) of a data resource.
 */
package com.dalritra.pasm.app.dimensionacl.model;

import java.io.Serializable;

public class DResourcePrivilege implements Serializable {

	private static final long serialVersionUID = 6024710379415482290L;

	private String id;

	private String roleId;

	private String dResourceId;

	private String dResourceValueId;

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

	public String getdResourceId() {
		return dResourceId;
	}

	public void setdResourceId(String dResourceId) {
		this.dResourceId = dResourceId;
	}

	public String getdResourceValueId() {
		return dResourceValueId;
	}

	public void setdResourceValueId(String dResourceValueId) {
		this.dResourceValueId = dResourceValueId;
	}
}
