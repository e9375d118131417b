/*
 * Holds, for one ppId and access type, a privilege bitmask and a map from operation id to a
 * Boolean permission. putOperatePrivilege fills the map and getOperatePrivilege reads it back,
 * answering false for any operation never put.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PrivilegeHelper implements Serializable {

	private static final long serialVersionUID = -7800694788178915764L;

	/**
	 * 个人定制ID
	 */
	private String ppId = "";

	/**
	 * 资源类型
	 */
	private String accessType = "";

	/**
	 * 权限位图
	 */
	private long privilege = 0;

	/**
	 * 权限表
	 */
	private Map privilegeMap = new HashMap();

	public PrivilegeHelper() {
		super();
	}

	public PrivilegeHelper(String ppId, String accessType, long privilege) {
		super();
		this.ppId = ppId;
		this.accessType = accessType;
		this.privilege = privilege;
	}

	/**
	 * 得到相应的操作内容的权限
	 * 
	 * @param operateId
	 *            操作ID
	 * @return 相应操作的权限
	 */
	public boolean getOperatePrivilege(String operateId) {
		// Values must be Boolean, because this cast fails on any other type placed through
		// setPrivilegeMap. A missing key gives null and so returns false.
		Boolean oPri = (Boolean) privilegeMap.get(operateId);
		if (oPri == null)
			return false;
		else
			return oPri.booleanValue();
	}

	/**
	 * 放入相应操作的权限
	 * 
	 * @param operateId
	 *            操作ID
	 * @param bPrivilege
	 *            权限
	 */
	public void putOperatePrivilege(String operateId, boolean bPrivilege) {
		privilegeMap.put(operateId, new Boolean(bPrivilege));
	}

	public String getPpId() {
		return ppId;
	}

	public void setPpId(String ppId) {
		this.ppId = ppId;
	}

	public long getPrivilege() {
		return privilege;
	}

	public void setPrivilege(long privilege) {
		this.privilege = privilege;
	}

	public Map getPrivilegeMap() {
		return privilegeMap;
	}

	public void setPrivilegeMap(Map privilegeMap) {
		this.privilegeMap = privilegeMap;
	}

	public String getAccessType() {
		return accessType;
	}

	public void setAccessType(String accessType) {
		this.accessType = accessType;
	}

	public String toString() {
		// Ends with a newline, so several helpers printed in sequence appear on separate lines.
		return ppId + "/" + accessType + "/" + privilege + "/" + privilegeMap
				+ "\n";
	}

}
