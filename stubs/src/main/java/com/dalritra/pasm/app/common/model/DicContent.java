/*
 * Stand-in for the permission server's business layer (not part of this project): one entry of a
 * dictionary type, kept in the MemoryStore "dic.content" table (id -> DicContent). It extends the
 * shared value class so the service hands it out as it is.
 */
package com.dalritra.pasm.app.common.model;

public class DicContent extends com.dalritra.accredit.common.value.DicContent {

	private static final long serialVersionUID = 1L;

	/**
	 * 内容ID
	 */
	private String id;

	/**
	 * 字典类型ID
	 */
	private String dicTypeId;

	/**
	 * 内容名称
	 */
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDicTypeId() {
		return dicTypeId;
	}

	public void setDicTypeId(String dicTypeId) {
		this.dicTypeId = dicTypeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
