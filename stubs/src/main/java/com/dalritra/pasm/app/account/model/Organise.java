/*
 * Stand-in for the permission server's business layer (not part of this project): an
 * organisation of the account model (department, group or position); its dept_id is the party id
 * and its dept_name the party name.
 */
package com.dalritra.pasm.app.account.model;

public class Organise extends Party {

	private static final long serialVersionUID = 1L;

	private String super_id;

	private int type;

	private int org_status;

	private String desc;

	public String getDept_id() {
		return getId();
	}

	public void setDept_id(String dept_id) {
		setId(dept_id);
	}

	public String getDept_name() {
		return getName();
	}

	public void setDept_name(String dept_name) {
		setName(dept_name);
	}

	public String getSuper_id() {
		return super_id;
	}

	public void setSuper_id(String super_id) {
		this.super_id = super_id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getOrg_status() {
		return org_status;
	}

	public void setOrg_status(int org_status) {
		this.org_status = org_status;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
