/*
 * Stand-in for the permission server's business layer (not part of this project): reads the
 * object classes of an application from the in-memory store.
 */
package com.dalritra.pasm.app.dimensionacl.dao;

import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.dimensionacl.model.ObjectClass;

import java.util.ArrayList;
import java.util.List;

public class ObjectClassDao {

	/**
	 * 对象类型表: 对象类型id -> ObjectClass
	 */
	public static final String TABLE = "dim.objectClass";

	/**
	 * 应用的对象类型
	 */
	public List<ObjectClass> getObjectClassByAppName(String appName) {
		List<ObjectClass> list = new ArrayList<ObjectClass>();
		for (ObjectClass objectClass : new ArrayList<ObjectClass>(MemoryStore.<ObjectClass>table(TABLE).values())) {
			if (appName.equals(objectClass.getAppName())) {
				list.add(objectClass);
			}
		}
		return list;
	}
}
