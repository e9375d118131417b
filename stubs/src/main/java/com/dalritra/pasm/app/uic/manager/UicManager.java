/*
 * Stand-in for the permission server's business layer (not part of this project): the UIC
 * organisation tree as JSON, built from the shared MemoryStore - departments ("department"),
 * groups ("group") and their users ("departmentUser", "groupUser", "user"). Each node is
 * {"id","pId","name","type"}; type is "department", "group" or "user" (UicParam.dataTypes picks
 * the types, all when not given); a user's id is the account and its pId the organisation.
 */
package com.dalritra.pasm.app.uic.manager;

import com.dalritra.accredit.common.value.Organise;
import com.dalritra.pasm.app.account.model.Department;
import com.dalritra.pasm.app.account.model.Group;
import com.dalritra.pasm.app.account.model.User;
import com.dalritra.pasm.app.account.util.DepartmentUtil;
import com.dalritra.pasm.app.account.util.GroupUtil;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.uic.model.UicParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

import com.alibaba.fastjson.JSON;

public class UicManager {

	/**
	 * 整棵树
	 */
	public String initTree(UicParam param) {
		return JSON.toJSONString(getNodes(param));
	}

	/**
	 * 名称含关键字的节点
	 */
	public String getJsonBySearch(UicParam param) {
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> node : getNodes(param)) {
			if (param.getKeyWord() != null && node.get("name") != null && node.get("name").contains(param.getKeyWord())) {
				found.add(node);
			}
		}
		return JSON.toJSONString(found);
	}

	/**
	 * 选中节点的全部上级节点ID，由近及远
	 */
	public String getJsonForPid(UicParam param) {
		List<Map<String, String>> nodes = getNodes(param);
		List<String> ids = new ArrayList<String>();
		String id = param.getSelectId();
		for (Map<String, String> node = find(nodes, id); node != null; node = find(nodes, node.get("pId"))) {
			if (!node.get("id").equals(id)) {
				if (ids.contains(node.get("id"))) {
					break;
				}
				ids.add(node.get("id"));
			}
		}
		return JSON.toJSONString(ids);
	}

	/**
	 * 选中节点的直接下级；没有选中节点时为顶层节点
	 */
	public String getJsonByAsyncTree(UicParam param) {
		List<Map<String, String>> children = new ArrayList<Map<String, String>>();
		for (Map<String, String> node : getNodes(param)) {
			if (StringUtils.hasText(param.getSelectId()) ? param.getSelectId().equals(node.get("pId"))
					: !StringUtils.hasText(node.get("pId"))) {
				children.add(node);
			}
		}
		return JSON.toJSONString(children);
	}

	/**
	 * ids(逗号分隔)所指的节点
	 */
	public String loadPartyName(UicParam param) {
		List<String> ids = Arrays.asList(StringUtils.commaDelimitedListToStringArray(param.getIds()));
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> node : getNodes(param)) {
			if (ids.contains(node.get("id"))) {
				found.add(node);
			}
		}
		return JSON.toJSONString(found);
	}

	/**
	 * 有关键字时为查找结果，否则为整棵树
	 */
	public String getUicJsons(UicParam param) {
		return StringUtils.hasText(param.getKeyWord()) ? getJsonBySearch(param) : initTree(param);
	}

	private List<Map<String, String>> getNodes(UicParam param) {
		List<String> types = param.getDataTypes() == null ? null : Arrays.asList(param.getDataTypes());
		List<Map<String, String>> nodes = new ArrayList<Map<String, String>>();
		for (Department department : new ArrayList<Department>(MemoryStore.<Department>table("department").values())) {
			Organise organise = DepartmentUtil.copyDepartment(department, new Organise());
			addOrganisation(nodes, types, organise, "department", "departmentUser");
		}
		for (Group group : new ArrayList<Group>(MemoryStore.<Group>table("group").values())) {
			Organise organise = GroupUtil.copyGroup(group, new Organise());
			addOrganisation(nodes, types, organise, "group", "groupUser");
		}
		return nodes;
	}

	/**
	 * 组织节点及其用户节点
	 */
	private void addOrganisation(List<Map<String, String>> nodes, List<String> types, Organise organise, String type,
			String relation) {
		if (types == null || types.contains(type)) {
			nodes.add(node(organise.getDept_id(), organise.getSuper_id(), organise.getDept_name(), type));
		}
		if (types == null || types.contains("user")) {
			for (String account : new ArrayList<String>(MemoryStore.related(relation, organise.getDept_id()))) {
				User user = MemoryStore.<User>table("user").get(account);
				if (user != null) {
					nodes.add(node(account, organise.getDept_id(), user.getUserName(), "user"));
				}
			}
		}
	}

	private static Map<String, String> node(String id, String pId, String name, String type) {
		Map<String, String> node = new LinkedHashMap<String, String>();
		node.put("id", id);
		node.put("pId", pId);
		node.put("name", name);
		node.put("type", type);
		return node;
	}

	private static Map<String, String> find(List<Map<String, String>> nodes, String id) {
		for (Map<String, String> node : nodes) {
			if (ObjectUtils.nullSafeEquals(id, node.get("id"))) {
				return node;
			}
		}
		return null;
	}
}
