/*
 * Stand-in for the permission server's business layer (not part of this project): reads the
 * account model's departments and groups from the shared MemoryStore.
 */
package com.dalritra.pasm.app.account.manager;

import com.dalritra.pasm.app.account.model.Organise;
import com.dalritra.pasm.app.common.dao.MemoryStore;

public class OrganizationManager {

	/**
	 * 按ID取部门或分组，都不存在时返回 null
	 */
	public Organise get(String id) {
		Organise organise = MemoryStore.<Organise>table("department").get(id);
		if (organise == null) {
			organise = MemoryStore.<Organise>table("group").get(id);
		}
		return organise;
	}
}
