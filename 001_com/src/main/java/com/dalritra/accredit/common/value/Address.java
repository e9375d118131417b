/*
 * Holds an address ID and description as a serializable bean. Both fields start null, and the
 * setters store values unchecked.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 地址信息对象
 */
public class Address implements Serializable {

	private static final long serialVersionUID = 8034228308739788995L;

	// 地址ID
	private String id;

	// 地址描述
	private String description;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
