/*
 * Stand-in for the permission server's business layer (not part of this project): the site
 * directory's province model, as the stand-in facades keep it in MemoryStore.
 */
package com.dalritra.pasm.app.sid.model;

/**
 * 省份
 */
public class Province extends com.dalritra.accredit.common.value.Province {

	private static final long serialVersionUID = 1L;

	// 省份类型
	private String provinceType;

	public String getProvinceType() {
		return provinceType;
	}

	public void setProvinceType(String provinceType) {
		this.provinceType = provinceType;
	}
}
