/*
 * Stand-in for the permission server's business layer (not part of this project): reads the
 * operations of an object class from the in-memory store.
 */
package com.dalritra.pasm.app.dimensionacl.dao;

import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.dimensionacl.model.Operation;

import java.util.ArrayList;
import java.util.List;

public class OperationDao {

	/**
	 * 操作表: 操作id -> Operation
	 */
	public static final String TABLE = "dim.operation";

	/**
	 * 对象类型的操作
	 */
	public List<Operation> getOperationByOcId(String objectClassId) {
		List<Operation> list = new ArrayList<Operation>();
		for (Operation operation : new ArrayList<Operation>(MemoryStore.<Operation>table(TABLE).values())) {
			if (objectClassId.equals(operation.getObjectClassId())) {
				list.add(operation);
			}
		}
		return list;
	}
}
