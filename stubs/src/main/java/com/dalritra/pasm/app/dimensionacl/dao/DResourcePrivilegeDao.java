/*
 * Stand-in for the permission server's business layer (not part of this project): reads the
 * data resource privileges of a role or of a data resource from the in-memory store.
 */
package com.dalritra.pasm.app.dimensionacl.dao;

import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.dimensionacl.model.DResourcePrivilege;

import java.util.ArrayList;
import java.util.List;

public class DResourcePrivilegeDao {

	/**
	 * 数据资源权限表: 权限id -> DResourcePrivilege
	 */
	public static final String TABLE = "dim.dresourcePrivilege";

	/**
	 * 角色的数据资源权限
	 */
	public List<DResourcePrivilege> getDResourcePrivilegeByRoleId(String roleId) {
		List<DResourcePrivilege> list = new ArrayList<DResourcePrivilege>();
		for (DResourcePrivilege privilege : getAll()) {
			if (roleId.equals(privilege.getRoleId())) {
				list.add(privilege);
			}
		}
		return list;
	}

	/**
	 * 数据资源上的权限
	 */
	public List<DResourcePrivilege> getDResourcePrivilege(String dResourceId) {
		List<DResourcePrivilege> list = new ArrayList<DResourcePrivilege>();
		for (DResourcePrivilege privilege : getAll()) {
			if (dResourceId.equals(privilege.getdResourceId())) {
				list.add(privilege);
			}
		}
		return list;
	}

	private List<DResourcePrivilege> getAll() {
		return new ArrayList<DResourcePrivilege>(MemoryStore.<DResourcePrivilege>table(TABLE).values());
	}
}
