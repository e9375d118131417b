package com.dalritra.accredit.value;

import com.dalritra.accredit.common.value.SysDesc;
import com.dalritra.accredit.common.value.dimension.DimensionScope;
import com.dalritra.accredit.common.value.dimension.Menu;
import com.dalritra.accredit.common.value.dimension.ObjectClass;

import java.io.Serializable;
import java.util.List;

/** 
 * @ClassName: DimensionResource 
 * @Description: 维度与资源树的连接对象 
 */
public class DimensionResource implements Serializable {

	/**
	 * Fixed so that serialized forms stay readable after changes that keep the fields compatible.
	 */
	private static final long serialVersionUID = 3301412566331405213L;
	private SysDesc sysDesc;
	/**
	 * These three lists have package access and no default, so they are null until set. The
	 * getters return the stored list, not a copy.
	 */
	List<Menu> menus;
	List<DimensionScope> dss;
	List<ObjectClass> ocs;
	
	/**
	 * @return the sysDesc
	 */
	public SysDesc getSysDesc() {
		return sysDesc;
	}
	/**
	 * @param sysDesc the sysDesc to set
	 */
	public void setSysDesc(SysDesc sysDesc) {
		this.sysDesc = sysDesc;
	}
	/**
	 * @return the menus
	 */
	public List<Menu> getMenus() {
		return menus;
	}
	/**
	 * @param menus the menus to set
	 */
	public void setMenus(List<Menu> menus) {
		this.menus = menus;
	}
	/**
	 * @return the dss
	 */
	public List<DimensionScope> getDss() {
		return dss;
	}
	/**
	 * @param dss the dss to set
	 */
	public void setDss(List<DimensionScope> dss) {
		this.dss = dss;
	}
	/**
	 * @return the ocs
	 */
	public List<ObjectClass> getOcs() {
		return ocs;
	}
	/**
	 * @param ocs the ocs to set
	 */
	public void setOcs(List<ObjectClass> ocs) {
		this.ocs = ocs;
	}
	
	

}
