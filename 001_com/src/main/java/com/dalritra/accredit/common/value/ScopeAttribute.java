/*
 * Carries one attribute's ID and name, the value type that Scope keeps in its attribute map.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 范围的属性
 */
public class ScopeAttribute implements Serializable {

	private static final long serialVersionUID = 6989856212827830305L;

	// 属性ID
	private String id;

	// 属性名称
	private String name;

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

}
