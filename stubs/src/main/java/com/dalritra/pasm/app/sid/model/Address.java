/*
 * Stand-in for the permission server's business layer (not part of this project): the site
 * directory's address model, as the stand-in facades keep it in MemoryStore.
 */
package com.dalritra.pasm.app.sid.model;

import java.io.Serializable;

/**
 * 地址
 */
public class Address implements Serializable {

	private static final long serialVersionUID = 1L;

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
