/*
 * Holds only a position ID, which starts null, as a serializable bean.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 职务信息对象
 */
public class Position implements Serializable {

	private static final long serialVersionUID = 8431535718006454576L;

	// 职务ID
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
