/*
 * Stand-in for the permission server's business layer (not part of this project): the site
 * directory's management model, as the stand-in facades keep it in MemoryStore.
 */
package com.dalritra.pasm.app.sid.model;

import java.io.Serializable;

/**
 * 管理区域
 */
public class Management implements Serializable {

	private static final long serialVersionUID = 1L;

	// 管理区域ID
	private String id;

	// 名称
	private String name;

	// 描述
	private String description;

	// 上级管理区域ID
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
