/*
 * Stand-in for the permission server's business layer (not part of this project): the site
 * directory's region model, as the stand-in facades keep it in MemoryStore.
 */
package com.dalritra.pasm.app.sid.model;

import java.io.Serializable;

/**
 * 区域(地市)
 */
public class Region implements Serializable {

	private static final long serialVersionUID = 1L;

	// 城市ID
	private String cityId;

	// 名称
	private String name;

	// 所属省份ID
	private String province_id;

	// 所属省份名称
	private String province_name;

	// 简称
	private String abbreviation;

	// 长途区号
	private String tollCode;

	// 区域类型
	private String regionType;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public String getTollCode() {
		return tollCode;
	}

	public void setTollCode(String tollCode) {
		this.tollCode = tollCode;
	}

	public String getRegionType() {
		return regionType;
	}

	public void setRegionType(String regionType) {
		this.regionType = regionType;
	}
}
