/*
 * Holds a country's ID and name as a serializable bean whose fields start null. Province refers to
 * it through its own country ID field.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 国家信息对象
 */
public class Country implements Serializable {

	private static final long serialVersionUID = 3239404256171746127L;

	// 国家ID
	private String id;

	// 名称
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
