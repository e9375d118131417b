/*
 * Stand-in for the permission server's business layer (not part of this project): reads the
 * dimension rules held by a role from the in-memory store.
 */
package com.dalritra.pasm.app.dimensionacl.dao;

import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.dimensionacl.model.Rule;

import java.util.ArrayList;
import java.util.List;

public class RuleDao {

	/**
	 * 规则表: 规则id -> Rule
	 */
	public static final String TABLE = "dim.rule";

	/**
	 * 角色的规则
	 */
	public List<Rule> getRuleListByRoleId(String roleId) {
		List<Rule> list = new ArrayList<Rule>();
		for (Rule rule : new ArrayList<Rule>(MemoryStore.<Rule>table(TABLE).values())) {
			if (roleId.equals(rule.getRoleId())) {
				list.add(rule);
			}
		}
		return list;
	}
}
