/*
 * Stand-in for the permission server's business layer (not part of this project): reads the
 * dimension values of an application (through the scopes they belong to) from the in-memory store.
 */
package com.dalritra.pasm.app.dimensionacl.dao;

import com.dalritra.accredit.common.value.dimension.DimensionScope;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.dimensionacl.model.DimensionValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DimensionValueDao {

	/**
	 * 维度值表: 维度值id -> DimensionValue
	 */
	public static final String TABLE = "dim.dvalue";

	/**
	 * 维度范围表: 范围id -> DimensionScope
	 */
	public static final String SCOPE_TABLE = "dim.scope";

	/**
	 * 应用的维度值: 所属范围属于该应用
	 */
	public List<DimensionValue> getDvsByAppname(String appname) {
		Map<String, DimensionScope> scopes = MemoryStore.table(SCOPE_TABLE);
		List<DimensionValue> list = new ArrayList<DimensionValue>();
		for (DimensionValue value : new ArrayList<DimensionValue>(MemoryStore.<DimensionValue>table(TABLE).values())) {
			DimensionScope scope = scopes.get(value.getDscopeId());
			if (scope != null && appname.equals(scope.getAppname())) {
				list.add(value);
			}
		}
		return list;
	}
}
