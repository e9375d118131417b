/*
 * Holds a city's ID, name and region ID. The region is referenced by its ID string alone, not by a
 * linked object, and all fields start null.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 城市信息对象
 */
public class City implements Serializable {

	private static final long serialVersionUID = 4286367363359724807L;

	// 城市ID
	private String id;

	// 名称
	private String name;

	// 所属区域ID
	private String regionId;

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

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

}
