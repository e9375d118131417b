/*
 * Stand-in for the permission server's business layer (not part of this project): the site
 * directory's province model, as the stand-in facades keep it in MemoryStore.
 */
package com.dalritra.pasm.app.sid.model;

import java.io.Serializable;

/**
 * 省份
 */
public class Province implements Serializable {

	private static final long serialVersionUID = 1L;

	// 省份ID
	private String id;

	// 名称
	private String name;

	// 所属国家ID
	private String counrtyId;

	// 简称
	private String abbreviation;

	// 省份类型
	private String provinceType;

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

	public String getCounrtyId() {
		return counrtyId;
	}

	public void setCounrtyId(String counrtyId) {
		this.counrtyId = counrtyId;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public String getProvinceType() {
		return provinceType;
	}

	public void setProvinceType(String provinceType) {
		this.provinceType = provinceType;
	}
}
