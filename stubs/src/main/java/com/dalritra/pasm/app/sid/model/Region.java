/*
 * Stand-in for the permission server's business layer (not part of this project): the site
 * directory's region model, as the stand-in facades keep it in MemoryStore.
 */
package com.dalritra.pasm.app.sid.model;

/**
 * 区域(地市)
 */
public class Region extends com.dalritra.accredit.common.value.Region {

	private static final long serialVersionUID = 1L;

	// 地区类型
	private String regionType;

	public String getRegionType() {
		return regionType;
	}

	public void setRegionType(String regionType) {
		this.regionType = regionType;
	}
}
