/*
 * Holds a region's city ID, name, province ID and province name, abbreviation and toll code, all
 * strings that start null. The province name is stored next to its ID, and each setter changes
 * only its own field, so keeping the two consistent is up to the caller.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 区域(地市)信息对象
 */
public class Region implements Serializable {

	private static final long serialVersionUID = -5386612724826594401L;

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

	/**
	 * The underscored accessor names give the bean properties province_id and province_name, and
	 * those are the names reflection-based mapping must match.
	 */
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

}
