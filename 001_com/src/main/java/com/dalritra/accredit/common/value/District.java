/*
 * Holds a district's ID, name and parent district ID as strings that start null. The hierarchy
 * exists only by matching parentId values against other districts' IDs.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 行政区域信息对象
 */
public class District implements Serializable {

	private static final long serialVersionUID = 5892050137352479871L;

	// 行政区域ID
	private String id;

	// 名称
	private String name;

	// 上级行政区域ID
	private String parentId;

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

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

}
