/*
 * Serializable bean for one city from the dictionary: ids, names, the owning province and codes,
 * all Strings with plain getters and setters. With no equals or hashCode, two cities with the same
 * fields are distinct in sets and maps.
 */
package com.dalritra.accredit.value;

import java.io.Serializable;

/**
 * 字典中的城市信息
 */
public class DicCity implements Serializable {

	private static final long serialVersionUID = -260737721240361757L;

	// 城市ID
	private String city_id;

	// 城市名称
	private String city_name;

	// 所属省份ID
	private String province_id;

	// 所属省份名称
	private String province_name;

	// 简称
	private String abbrevation;

	// 长途区号
	private String toll_code;

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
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

	/**
	 * The property is spelled abbrevation, so name-based bean mapping must use that spelling, not
	 * DicProvince's abbreviation.
	 */
	public String getAbbrevation() {
		return abbrevation;
	}

	public void setAbbrevation(String abbrevation) {
		this.abbrevation = abbrevation;
	}

	public String getToll_code() {
		return toll_code;
	}

	public void setToll_code(String toll_code) {
		this.toll_code = toll_code;
	}

}
