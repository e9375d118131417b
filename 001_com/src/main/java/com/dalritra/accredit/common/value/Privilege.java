/*
 * Links one resource to one role with a privilege bitmask stored as a long, plus url, access type,
 * id, application name, a map of named long values and two display fields, checked and hasChild.
 * equals and hashCode rest only on the resource and role ids, so hash-based collections treat two
 * entries for the same pair as one whatever their masks. The mask can also be read and written as
 * a base-2 string.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * @fun 权限关联表对象
 */
public class Privilege implements Serializable {

	private static final long serialVersionUID = 6431035540167251164L;

	 /**
	  * Equals 2^30. ROOT_ALL_PRIVILEGE below is one less, so its 30 low bits are all set.
	  */
	 public final static long HALF_PRIVILEGE = 1073741824;

	 public final static long ROOT_ALL_PRIVILEGE = 1073741823;

	 public final static String DEFAULT_PRIVILEGE_KEY = "p0";

	 private String resourceId = "";

	 private String roleId = "";

	 private long privileges = 0;

	 private String url = "";

	 private String accessType = "";

	 private String id;

	 private String appName;

	 private Map<String, Long> privilege = new HashMap<String, Long>();

	 private int checked;

	 private boolean hasChild;

	 public Privilege() {
		super();
	}

	 public Privilege(String resourceId, String roleId, String url,
			String accessType, long privileges, String id, String app_name) {
		super();
		this.resourceId = resourceId;
		this.roleId = roleId;
		this.url = url;
		this.accessType = accessType;
		this.privileges = privileges;
		this.id = id;
		this.appName = app_name;
	}

	 public Object clone() {
		// Only the seven constructor fields are copied. The privilege map, checked and hasChild
		// start at their defaults in the copy.
		Privilege privilege = new Privilege(this.resourceId, this.roleId,
				this.url, this.accessType, this.privileges, this.id, this.appName);
		return privilege;
	}

	 public boolean equals(Object obj) {
		if (obj instanceof Privilege) {
			Privilege objPrivilege = (Privilege) obj;
			// Two objects match when both resourceId and roleId are equal. A null resourceId or
			// roleId on this side makes the result false.
			if (resourceId != null
					&& resourceId.equals(objPrivilege.getResourceId())
					&& roleId != null && roleId.equals(objPrivilege.getRoleId()))
				return true;
		}
		return false;
	}

	 public int hashCode() {
		int h = resourceId == null ? 0 : resourceId.hashCode();
		// Combines the same two ids used by equals, counting null as 0, so equal objects always
		// hash alike.
		return 31 * h + (roleId == null ? 0 : roleId.hashCode());
	}

	 public String toString() {
		return this.resourceId + "/" + this.roleId + "/" + this.accessType
				+ "/" + this.privileges + "/" + this.url + "/" + this.id + "/"
				+ this.appName + "/" + this.privilege;
	}

	 public String getAccessType() {
		return accessType;
	}

	 public void setAccessType(String accessType) {
		this.accessType = accessType;
	}

	 public String getResourceId() {
		return resourceId;
	}

	 public long getPrivileges() {
		return privileges;
	}

	 /**
	  * For example, privileges 5 gives "101", and setPrivilegeBinary("101") restores 5. Any
	  * character other than 0 or 1 makes the setter throw NumberFormatException.
	  */
	 public String getPrivilegeBinary() {
		return Long.toBinaryString(privileges);
	}

	 public void setPrivilegeBinary(String binaryStr) {
		this.privileges = Long.parseLong(binaryStr, 2);
	}

	 public void setPrivileges(long privileges) {
		this.privileges = privileges;
	}

	 public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	 public String getRoleId() {
		return roleId;
	}

	 public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	 public String getUrl() {
		return url;
	}

	 public void setUrl(String url) {
		this.url = url;
	}

	 public String getId() {
		return id;
	}

	 public void setId(String id) {
		this.id = id;
	}

	 public String getAppName() {
		return appName;
	}

	 public void setAppName(String appName) {
		this.appName = appName;
	}

	 public Map<String, Long> getPrivilege() {
		return privilege;
	}

	 public void setPrivilege(Map<String, Long> privilege) {
		this.privilege = privilege;
	}

	 public int getChecked() {
		return checked;
	}

	 public void setChecked(int checked) {
		this.checked = checked;
	}

	 public boolean isHasChild() {
		return hasChild;
	}

	 public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}
}
