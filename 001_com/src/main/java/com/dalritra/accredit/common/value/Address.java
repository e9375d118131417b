package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 地址信息对象
 */
public class Address implements Serializable {

	private static final long serialVersionUID = 8034228308739788995L;

	// 地址ID
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
