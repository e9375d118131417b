/*
 * Stand-in for the permission server's business layer (not part of this project): reads which
 * fields each data resource of an application has, from the in-memory store.
 */
package com.dalritra.pasm.app.dimensionacl.dao;

import com.dalritra.accredit.common.value.dimension.DResource;
import com.dalritra.pasm.app.common.dao.MemoryStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DResourceFieldDao {

	/**
	 * 数据资源表: 数据资源id -> DResource
	 */
	public static final String RESOURCE_TABLE = "dim.dresource";

	/**
	 * 数据资源字段表: 字段id -> DResourceField
	 */
	public static final String TABLE = "dim.dresourceField";

	/**
	 * 数据资源与字段的关系: 数据资源id -> 字段id
	 */
	public static final String RELATION = "dim.dresourceFieldRel";

	/**
	 * 应用的数据资源id -> 其字段id列表
	 */
	public Map<String, List<String>> getDResourceFieldRelByAppName(String appName) {
		Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
		for (DResource resource : new ArrayList<DResource>(MemoryStore.<DResource>table(RESOURCE_TABLE).values())) {
			if (appName.equals(resource.getAppName())) {
				map.put(resource.getId(), new ArrayList<String>(MemoryStore.related(RELATION, resource.getId())));
			}
		}
		return map;
	}
}
