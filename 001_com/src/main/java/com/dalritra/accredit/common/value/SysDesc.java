/*
 * Holds the descriptive record of one system (id, icon name, display name, initial privilege
 * state, description, note and a dimension flag) as a serializable value. The no-arg constructor
 * sets every string to "" except initPrivilegeState, which starts as "0". The dimension flag
 * starts at DISABLE_DIMENSION. clone passes the fields back through the seven-argument
 * constructor, and toString shows the id alone.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

public class SysDesc implements Serializable {
	private static final long serialVersionUID = -2552070148388576852L;
	
	/**
	 * present dimension can be enabled
	 */
	public final static int ENABLE_DIMENSION = 1;
	
	/**
	 * present dimension cann't be enabled
	 */
	public final static int DISABLE_DIMENSION = 0;
	
	/**
	 * System Id
	 */
	String systemId;

	/**
	 * System Image,該圖標的名字
	 */
	String image;

	/**
	 * System Name
	 */
	String systemName;

	/**
	 * Init Privilege State
	 */
	String initPrivilegeState;

	/**
	 * System Description
	 */
	String systemDesc;

	/**
	 * Memo
	 */
	String note;

	/**是否启用维度 0：没有开启，1：开启*/
	private Integer enableDimension=DISABLE_DIMENSION;
	
	

	public Integer getEnableDimension() {
		return enableDimension;
	}

	/**
	 * Nothing checks the value, so any Integer is stored as given, null and numbers other than the
	 * two constants included.
	 */
	public void setEnableDimension(Integer enableDimension) {
		this.enableDimension = enableDimension;
	}

	public SysDesc() {
		systemId = "";
		image = "";
		systemName = "";
		initPrivilegeState = "0";
		systemDesc = "";
		note = "";
	}

	/**
	 * Unlike the no-arg constructor, this applies no defaults, so null arguments stay null.
	 */
	public SysDesc(String systemId, String image, String systemName,
			String initPrivilegeState, String systemDesc, String note,Integer enableDimension) {
		this.systemId = systemId;
		this.image = image;
		this.systemName = systemName;
		this.initPrivilegeState = initPrivilegeState;
		this.systemDesc = systemDesc;
		this.note = note;
		this.enableDimension = enableDimension;
	}

	/**
	 * Builds the copy through the full constructor rather than super.clone, so the copy holds the
	 * same String and Integer references.
	 */
	public Object clone() {
		SysDesc newSys = new SysDesc(systemId, image, systemName,
				initPrivilegeState, systemDesc, note,enableDimension);

		return newSys;
	}

	public String toString() {
		return systemId;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getSystemDesc() {
		return systemDesc;
	}

	public void setSystemDesc(String systemDesc) {
		this.systemDesc = systemDesc;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getInitPrivilegeState() {
		return initPrivilegeState;
	}

	public void setInitPrivilegeState(String initPrivilegeState) {
		this.initPrivilegeState = initPrivilegeState;
	}
}
