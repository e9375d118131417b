/*
 * Holds a province's ID, name, country ID and abbreviation as strings that start null.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 省份信息对象
 */
public class Province implements Serializable {

	private static final long serialVersionUID = 8396205662441521181L;

	// 省份ID
	private String id;

	// 省份名称
	private String name;

	// 所属国家ID
	private String counrtyId;

	// 简称
	private String abbreviation;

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

	/**
	 * Bean tools see this property as counrtyId, exactly as the accessors spell it. For example,
	 * WebServiceCommonUtils maps XML nodes by that name when it is given no property map.
	 */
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

}
