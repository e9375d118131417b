/*
 * Stand-in for the permission server's business layer (not part of this project): questions that
 * span departments and groups (shared MemoryStore tables "department" and "group", relations
 * "departmentUser" and "groupUser"); an organisation's super_id is its parent.
 */
package com.dalritra.pasm.app.account.manager.facade;

import com.dalritra.accredit.common.value.Organise;
import com.dalritra.pasm.app.account.model.Department;
import com.dalritra.pasm.app.account.model.Group;
import com.dalritra.pasm.app.account.util.DepartmentUtil;
import com.dalritra.pasm.app.account.util.GroupUtil;
import com.dalritra.pasm.app.account.util.UserUtil;
import com.dalritra.pasm.app.common.dao.MemoryStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class OrganizationManagerFacade {

	private com.dalritra.pasm.app.account.model.Organise get(String id) {
		com.dalritra.pasm.app.account.model.Organise organise = MemoryStore.<Department>table("department").get(id);
		return organise != null ? organise : MemoryStore.<Group>table("group").get(id);
	}

	private Organise copy(com.dalritra.pasm.app.account.model.Organise organise) {
		if (organise instanceof Group) {
			return GroupUtil.copyGroup((Group) organise, new Organise());
		}
		return DepartmentUtil.copyDepartment((Department) organise, new Organise());
	}

	private List<Organise> copy(Set<String> ids) {
		List<Organise> list = new ArrayList<Organise>();
		for (String id : ids) {
			com.dalritra.pasm.app.account.model.Organise organise = get(id);
			if (organise != null) {
				list.add(copy(organise));
			}
		}
		return list;
	}

	/**
	 * 直接下级部门和分组的ID
	 */
	private Set<String> children(String parentId) {
		Set<String> ids = new LinkedHashSet<String>();
		for (String table : new String[] { "department", "group" }) {
			for (com.dalritra.pasm.app.account.model.Organise organise : new ArrayList<com.dalritra.pasm.app.account.model.Organise>(
					MemoryStore.<com.dalritra.pasm.app.account.model.Organise>table(table).values())) {
				if (StringUtils.equals(parentId, organise.getSuper_id())) {
					ids.add(organise.getDept_id());
				}
			}
		}
		return ids;
	}

	/**
	 * 全部下级部门和分组的ID
	 */
	private Set<String> descendants(String parentId) {
		Set<String> ids = new LinkedHashSet<String>();
		for (String id : children(parentId)) {
			ids.add(id);
			ids.addAll(descendants(id));
		}
		return ids;
	}

	/**
	 * 帐号所在的部门和分组的ID
	 */
	private Set<String> organisesOf(String account) {
		Set<String> ids = MemoryStore.relatedTo("departmentUser", account);
		ids.addAll(MemoryStore.relatedTo("groupUser", account));
		return ids;
	}

	/**
	 * 部门或分组的成员帐号
	 */
	private Set<String> members(String id) {
		Set<String> accounts = new LinkedHashSet<String>(MemoryStore.related("departmentUser", id));
		accounts.addAll(MemoryStore.related("groupUser", id));
		return accounts;
	}

	public Organise getOrganiseById(String id) {
		com.dalritra.pasm.app.account.model.Organise organise = get(id);
		return organise == null ? null : copy(organise);
	}

	/**
	 * 全部上级组织，由近及远
	 */
	public List<Organise> getSuperOrganizationsByDeptId(String deptId) {
		Set<String> ids = new LinkedHashSet<String>();
		com.dalritra.pasm.app.account.model.Organise organise = get(deptId);
		while (organise != null && ids.add(organise.getSuper_id())) {
			organise = get(organise.getSuper_id());
		}
		return copy(ids);
	}

	/**
	 * 直接下级部门和分组
	 */
	public List<Organise> getOrganizations(String appName, String parentId) {
		return copy(children(parentId));
	}

	/**
	 * 组织的全部下级组织("organises")和其中全部用户("users")
	 */
	public Map<String, List<?>> getOrganizationsByAccount(String orgId) {
		Set<String> ids = descendants(orgId);
		Set<String> accounts = members(orgId);
		for (String id : ids) {
			accounts.addAll(members(id));
		}
		Map<String, List<?>> map = new HashMap<String, List<?>>();
		map.put("organises", copy(ids));
		map.put("users", UserUtil.copyUsers(accounts));
		return map;
	}

	/**
	 * 用户所在的部门和分组
	 */
	public List<Organise> getUserOrganise(String account) {
		return copy(organisesOf(account));
	}

	/**
	 * 与帐号同在一个部门或分组的用户所在的全部分组
	 */
	public List<Organise> getAllGroupByLeagure(String account) {
		Set<String> groupIds = new LinkedHashSet<String>();
		for (String id : organisesOf(account)) {
			for (String leaguer : members(id)) {
				groupIds.addAll(MemoryStore.relatedTo("groupUser", leaguer));
			}
		}
		return copy(groupIds);
	}
}
