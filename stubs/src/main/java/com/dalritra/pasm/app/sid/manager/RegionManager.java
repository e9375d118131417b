/*
 * Stand-in for the permission server's business layer (not part of this project): the region
 * manager, answering from the region models in MemoryStore table "sid.region" (region id ->
 * com.dalritra.pasm.app.sid.model.Region).
 */
package com.dalritra.pasm.app.sid.manager;

import com.dalritra.pasm.app.common.dao.MemoryStore;

public class RegionManager {

	/**
	 * 按ID取区域模型, 没有时为 null
	 */
	public Object get(String id) {
		return MemoryStore.table("sid.region").get(id);
	}
}
