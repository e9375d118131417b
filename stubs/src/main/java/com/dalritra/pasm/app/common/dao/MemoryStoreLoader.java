/*
 * Stand-in for the permission server's business layer (not part of this project): puts the
 * reference data of applicationContext-data.xml (table name -> key -> row) into MemoryStore at
 * start, where the stand-in facades and DAOs read it.
 */
package com.dalritra.pasm.app.common.dao;

import java.util.Map;

public class MemoryStoreLoader {

	/**
	 * 按表名放入各行
	 */
	public void setTables(Map<String, Map<String, Object>> tables) {
		for (Map.Entry<String, Map<String, Object>> table : tables.entrySet()) {
			MemoryStore.table(table.getKey()).putAll(table.getValue());
		}
	}
}
