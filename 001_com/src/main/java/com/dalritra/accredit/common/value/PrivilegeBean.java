/*
 * A serializable pair of a resource id and a privilege bitmask held as a long, with plain getters
 * and setters. The two fields default to an empty string and 0.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * @fun 权限关联表对象
 */
public class PrivilegeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 资源ID */
	private String resource_Id = "";

	/** 权限位图 */
	private long privilege_Value = 0;

	public String getResource_Id() {
		return resource_Id;
	}

	public void setResource_Id(String resource_Id) {
		this.resource_Id = resource_Id;
	}

	public long getPrivilege_Value() {
		return privilege_Value;
	}

	public void setPrivilege_Value(long privilege_Value) {
		this.privilege_Value = privilege_Value;
	}



}
