/*
 * Stand-in for the permission server's business layer (not part of this project): the site
 * directory's bureau model, as the stand-in facades keep it in MemoryStore.
 */
package com.dalritra.pasm.app.sid.model;

import java.io.Serializable;

/**
 * 局所
 */
public class Bureau implements Serializable {

	private static final long serialVersionUID = 1L;

	// 局所ID
	private String id;

	// 中文名
	private String name;

	// 英文名
	private String enName;

	// 描述
	private String description;

	// 所属管理区域ID
	private String managementId;

	// 基本组织
	private int kemelBureau;

	// 共享地址
	private int isShareAddress;

	// 地址ID
	private String addressId;

	// 局所类型
	private String bureauTypeId;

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

	public String getEnName() {
		return enName;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getManagementId() {
		return managementId;
	}

	public void setManagementId(String managementId) {
		this.managementId = managementId;
	}

	public int getKemelBureau() {
		return kemelBureau;
	}

	public void setKemelBureau(int kemelBureau) {
		this.kemelBureau = kemelBureau;
	}

	public int getIsShareAddress() {
		return isShareAddress;
	}

	public void setIsShareAddress(int isShareAddress) {
		this.isShareAddress = isShareAddress;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getBureauTypeId() {
		return bureauTypeId;
	}

	public void setBureauTypeId(String bureauTypeId) {
		this.bureauTypeId = bureauTypeId;
	}
}
