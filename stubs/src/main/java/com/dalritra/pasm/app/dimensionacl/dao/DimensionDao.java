/*
 * Stand-in for the permission server's business layer (not part of this project): reads the
 * dimensions of an object class from the in-memory store.
 */
package com.dalritra.pasm.app.dimensionacl.dao;

import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.dimensionacl.model.Dimension;

import java.util.ArrayList;
import java.util.List;

public class DimensionDao {

	/**
	 * 维度表: 维度id -> Dimension
	 */
	public static final String TABLE = "dim.dimension";

	/**
	 * 对象类型的维度
	 */
	public List<Dimension> getDimensionsByOcId(String objectClassId) {
		List<Dimension> list = new ArrayList<Dimension>();
		for (Dimension dimension : new ArrayList<Dimension>(MemoryStore.<Dimension>table(TABLE).values())) {
			if (objectClassId.equals(dimension.getObjectClassId())) {
				list.add(dimension);
			}
		}
		return list;
	}
}
