/*
 * Stand-in for the permission server's business layer (not part of this project): reads which
 * data resource values each field of an application has, from the in-memory store.
 */
package com.dalritra.pasm.app.dimensionacl.dao;

import com.dalritra.accredit.common.value.dimension.DResourceField;
import com.dalritra.pasm.app.common.dao.MemoryStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DResourceValueDao {

	/**
	 * 数据资源实例表: 实例id -> DResourceValue
	 */
	public static final String TABLE = "dim.dresourceValue";

	/**
	 * 字段与实例的关系: 字段id -> 实例id
	 */
	public static final String RELATION = "dim.dresourceFieldValueRel";

	/**
	 * 应用的字段id -> 其实例id列表
	 */
	public Map<String, List<String>> getFieldValueMapByAppName(String appName) {
		Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
		for (DResourceField field : new ArrayList<DResourceField>(MemoryStore.<DResourceField>table(DResourceFieldDao.TABLE).values())) {
			if (appName.equals(field.getAppName())) {
				map.put(field.getId(), new ArrayList<String>(MemoryStore.related(RELATION, field.getId())));
			}
		}
		return map;
	}
}
