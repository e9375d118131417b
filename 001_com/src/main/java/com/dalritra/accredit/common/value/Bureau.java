/*
 * Serializable data holder for one organization record: id, Chinese and English names,
 * description, responsible person, address link, level, plus two int flags. Values are stored
 * exactly as passed to the full constructor or the setters, with no validation or derived state,
 * and toString reports every field.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 组织信息对象，用于记录组织信息
 * 
 * 
 */
public class Bureau implements Serializable {

	private static final long serialVersionUID = -3905844140276244794L;

	// 组织ID
	private String id;

	// 组织中文名
	private String name;

	// 组织英文名
	private String enName;

	// 描述
	private String description;

	// 负责人
	private String managementId;

	// 基本组织
	private int kemelBureau;

	// 共享地址
	private int isShareAddress;

	// 地址ID
	private String addressId;

	// 组织层次ID
	private String bureauTypeId;

	/**
	 * Leaves all string fields null and both int fields 0 until the setters fill them.
	 */
	public Bureau() {
	}

	/**
	 * Arguments are assigned one to one with no null checks, so callers must pass the nine values
	 * in exactly this parameter order.
	 */
	public Bureau(String id, String name, String enName, String description,
			String managementId, int kemelBureau, int isShareAddress,
			String addressId, String bureauTypeId) {
		this.id = id;
		this.name = name;
		this.enName = enName;
		this.description = description;
		this.managementId = managementId;
		this.kemelBureau = kemelBureau;
		this.isShareAddress = isShareAddress;
		this.addressId = addressId;
		this.bureauTypeId = bureauTypeId;
	}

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

	/**
	 * kemelBureau is an int flag stored as given; this class attaches no meaning to its values.
	 */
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

	/**
	 * Bracketed name=value listing of all nine fields in declaration order; null strings print as
	 * null.
	 */
	@Override
	public String toString() {
		return "Bureau [id=" + id + ", name=" + name + ", enName=" + enName
				+ ", description=" + description + ", managementId="
				+ managementId + ", kemelBureau=" + kemelBureau
				+ ", isShareAddress=" + isShareAddress + ", addressId="
				+ addressId + ", bureauTypeId=" + bureauTypeId + "]";
	}

}
