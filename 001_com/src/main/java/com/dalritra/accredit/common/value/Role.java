/*
 * Holds a role's ID, name, parent role ID, description and state. The string fields start as empty
 * strings rather than null and state starts at 0, so an unset role reads as blank. The setters can
 * still store null.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 角色信息对象
 */
public class Role implements Serializable {

	private static final long serialVersionUID = -7294121609487574222L;

	// 角色ID
	private String id = "";

	// 角色名称
	private String name = "";

	// 上级角色ID
	private String super_id = "";

	// 角色描述
	private String note = "";

	// 状态
	private int state = 0;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSuper_id() {
		return super_id;
	}

	public void setSuper_id(String super_id) {
		this.super_id = super_id;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

}
