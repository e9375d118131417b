/*
 * Stand-in for the permission server's business layer (not part of this project): access type
 * data access over the shared MemoryStore "accessType" table (type -> AccessType).
 */
package com.dalritra.pasm.app.permission.dao;

import com.dalritra.accredit.common.value.AccessType;
import com.dalritra.pasm.app.common.dao.MemoryStore;

public class AccessTypeDao {

	/**
	 * 按类型取访问类型，没有时返回null
	 */
	public AccessType getAccessTypeById(String type) {
		return MemoryStore.<AccessType>table("accessType").get(type);
	}
}
