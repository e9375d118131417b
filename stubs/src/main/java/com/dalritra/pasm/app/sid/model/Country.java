/*
 * Stand-in for the permission server's business layer (not part of this project): the site
 * directory's country model, as the stand-in facades keep it in MemoryStore.
 */
package com.dalritra.pasm.app.sid.model;

import java.io.Serializable;

/**
 * 国家
 */
public class Country implements Serializable {

	private static final long serialVersionUID = 1L;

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
