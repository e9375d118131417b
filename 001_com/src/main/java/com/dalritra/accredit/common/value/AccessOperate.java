/*
 * Carries the ID and name of one operation, the value type held in the operation map of AccessObj.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 访问对象上的操作
 */
public class AccessOperate implements Serializable {

	private static final long serialVersionUID = -5009285026645104781L;

	// 操作ID
	private String id;

	// 操作名称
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
