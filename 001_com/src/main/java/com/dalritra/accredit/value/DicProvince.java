/*
 * Serializable bean for one dictionary province with province_id, province_name, country_id and
 * abbreviation as plain Strings; DicCity carries matching province_id and province_name fields.
 */
package com.dalritra.accredit.value;

import java.io.Serializable;

/**
 * 字典中的省份信息
 */
public class DicProvince implements Serializable {

	private static final long serialVersionUID = 2041721757116685972L;

	// 省份ID
	private String province_id;

	// 省份名称
	private String province_name;

	// 所属国家ID
	private String country_id;

	// 简称
	private String abbreviation;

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
	 * Stored as given; nothing here checks it against any country record.
	 */
	public String getCountry_id() {
		return country_id;
	}

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

}
