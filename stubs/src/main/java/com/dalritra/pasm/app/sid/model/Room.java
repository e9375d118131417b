/*
 * Stand-in for the permission server's business layer (not part of this project): the site
 * directory's room model, as the stand-in facades keep it in MemoryStore.
 */
package com.dalritra.pasm.app.sid.model;

import java.io.Serializable;

/**
 * 机房
 */
public class Room implements Serializable {

	private static final long serialVersionUID = 1L;

	// 机房ID
	private String id;

	// 名称
	private String name;

	// 描述
	private String description;

	// 所属局所ID
	private String bureauId;

	// 机房类型
	private String roomType;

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

	public String getBureauId() {
		return bureauId;
	}

	public void setBureauId(String bureauId) {
		this.bureauId = bureauId;
	}

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}
}
