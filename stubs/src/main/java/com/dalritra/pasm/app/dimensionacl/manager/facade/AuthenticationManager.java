/*
 * Stand-in for the permission server's business layer (not part of this project): answers the
 * dimension checks (rules, operations, data resource privileges) and the URL tables of an
 * application from the in-memory store, for the roles the store gives the account.
 */
package com.dalritra.pasm.app.dimensionacl.manager.facade;

import com.dalritra.accredit.common.value.KeyValue;
import com.dalritra.accredit.common.value.Resource;
import com.dalritra.accredit.common.value.dimension.AuthenticationEntity;
import com.dalritra.accredit.common.value.dimension.DimensionCondition;
import com.dalritra.accredit.common.value.dimension.DimensionPermission;
import com.dalritra.accredit.common.value.dimension.DvalueCondition;
import com.dalritra.accredit.common.value.dimension.Rule;
import com.dalritra.accredit.util.Administrator;
import com.dalritra.pasm.app.account.model.User;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.dimensionacl.dao.DResourcePrivilegeDao;
import com.dalritra.pasm.app.dimensionacl.dao.OperationDao;
import com.dalritra.pasm.app.dimensionacl.dao.RuleDao;
import com.dalritra.pasm.app.dimensionacl.model.DResourcePrivilege;
import com.dalritra.pasm.app.dimensionacl.model.Operation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class AuthenticationManager {

	private RuleDao ruleDao = new RuleDao();

	private OperationDao operationDao = new OperationDao();

	private DResourcePrivilegeDao dResourcePrivilegeDao = new DResourcePrivilegeDao();

	/**
	 * 账号直接关联的角色id
	 */
	public static Set<String> getRoleIds(String account) {
		Set<String> roleIds = new LinkedHashSet<String>();
		Map<String, User> users = MemoryStore.table("user");
		for (Map.Entry<String, User> entry : new ArrayList<Map.Entry<String, User>>(users.entrySet())) {
			if (account != null && account.equals(entry.getValue().getUserAccount())) {
				roleIds.addAll(new ArrayList<String>(MemoryStore.related("userRole", entry.getKey())));
			}
		}
		return roleIds;
	}

	/**
	 * 系统管理员: 预置账号或拥有超级管理员角色
	 */
	public static boolean isAdministrator(String account, Set<String> roleIds) {
		return Administrator.getAdministrator().equalsIgnoreCase(account) || roleIds.contains(Administrator.getSuperRole());
	}

	/**
	 * 应用的受控资源
	 */
	public List<Resource> getUrlResourcesByApp(String appName) {
		List<Resource> list = new ArrayList<Resource>();
		for (Resource resource : new ArrayList<Resource>(MemoryStore.<Resource>table("resource").values())) {
			if (appName.equals(resource.getAppName())) {
				list.add(resource);
			}
		}
		return list;
	}

	/**
	 * 应用的资源URL -> 有权访问的角色id
	 */
	public List<KeyValue> getUrlRoleByApp(String appName) {
		Map<String, Resource> resources = MemoryStore.table("resource");
		List<KeyValue> list = new ArrayList<KeyValue>();
		for (String roleId : new ArrayList<String>(MemoryStore.table("role").keySet())) {
			for (String privilege : new ArrayList<String>(MemoryStore.related("rolePrivilege", roleId))) {
				Resource resource = resources.get(privilege.split("\\|")[0]);
				if (resource != null && appName.equals(resource.getAppName())) {
					KeyValue keyValue = new KeyValue();
					keyValue.setKey(resource.getUrl());
					keyValue.setValue(roleId);
					list.add(keyValue);
				}
			}
		}
		return list;
	}

	public DimensionPermission getRulePermissions(String account) {
		return getRulePermissions(account, null, null);
	}

	public DimensionPermission getRulePermissions(String account, String appId) {
		return getRulePermissions(account, appId, null);
	}

	/**
	 * 账号各角色的规则, 按应用和对象类型筛选(null 不筛选)
	 */
	public DimensionPermission getRulePermissions(String account, String appId, String occId) {
		Set<String> roleIds = getRoleIds(account);
		DimensionPermission permission = new DimensionPermission();
		permission.setAdmin(isAdministrator(account, roleIds));
		for (String roleId : roleIds) {
			for (com.dalritra.pasm.app.dimensionacl.model.Rule rule : ruleDao.getRuleListByRoleId(roleId)) {
				if ((appId == null || appId.equals(rule.getAppName())) && (occId == null || occId.equals(rule.getObjectClassId()))) {
					permission.getRuleList().add(rule);
				}
			}
		}
		return permission;
	}

	/**
	 * 管理员, 或有一条规则含该操作且其维度条件被给出的维度值满足
	 */
	public boolean hasPermission(String account, String appId, String occId, String operationId, Map<String, String> dvalueMap) {
		DimensionPermission permission = getRulePermissions(account, appId, occId);
		if (permission.isAdmin()) {
			return true;
		}
		for (Rule rule : permission.getRuleList()) {
			if (rule.getOperationList() != null && rule.getOperationList().contains(operationId) && matches(rule, dvalueMap)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 对象类型的每个操作 -> 是否有权限
	 */
	public Map<String, Boolean> hasPermissionMap(String account, String appId, String occId, Map<String, String> dvaluesMap) {
		Map<String, Boolean> result = new LinkedHashMap<String, Boolean>();
		for (Operation operation : operationDao.getOperationByOcId(occId)) {
			result.put(operation.getId(), hasPermission(account, appId, occId, operation.getId(), dvaluesMap));
		}
		return result;
	}

	/**
	 * 鉴权实体的资源id -> 是否有权限
	 */
	public Map<String, Boolean> hasPermission(List<AuthenticationEntity> authenticationEntityList) {
		Map<String, Boolean> result = new LinkedHashMap<String, Boolean>();
		for (AuthenticationEntity entity : authenticationEntityList) {
			result.put(entity.getResoureId(), hasPermission(entity.getAccount(), entity.getAppName(), entity.getObjectClassId(), entity.getOperationId(), entity.getDimessionMap()));
		}
		return result;
	}

	/**
	 * 管理员, 或某个角色有该数据资源实例的权限
	 */
	public boolean hasDResourcePrivilege(String account, String appId, String occId, Map<String, String> dvaluesMap, String dResourceId, String dResourceValueId) {
		Set<String> roleIds = getRoleIds(account);
		if (isAdministrator(account, roleIds)) {
			return true;
		}
		for (String roleId : roleIds) {
			for (DResourcePrivilege privilege : dResourcePrivilegeDao.getDResourcePrivilegeByRoleId(roleId)) {
				if (Objects.equals(dResourceId, privilege.getdResourceId()) && Objects.equals(dResourceValueId, privilege.getdResourceValueId())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 数据资源实例id -> 是否有权限
	 */
	public Map<String, Boolean> hasDResourcePrivilege(String account, String appId, String occId, Map<String, String> dvaluesMap, String dResourceId, List<String> dResourceValueIdList) {
		Map<String, Boolean> result = new LinkedHashMap<String, Boolean>();
		for (String dResourceValueId : dResourceValueIdList) {
			result.put(dResourceValueId, hasDResourcePrivilege(account, appId, occId, dvaluesMap, dResourceId, dResourceValueId));
		}
		return result;
	}

	/**
	 * 规则的每个维度条件, 在给出了该维度的值时, 要有一个维度值条件成立
	 */
	private boolean matches(Rule rule, Map<String, String> dvalueMap) {
		for (DimensionCondition condition : rule.getDimensionConditionList()) {
			String value = (dvalueMap == null) ? null : dvalueMap.get(condition.getDimensionId());
			if (value == null || condition.getdValueConditionList() == null || condition.getdValueConditionList().isEmpty()) {
				continue;
			}
			boolean matched = false;
			for (DvalueCondition dvalueCondition : condition.getdValueConditionList()) {
				int compare = value.compareTo(dvalueCondition.getdValueId());
				if (DvalueCondition.LESSTHAN_OPERATION.equals(dvalueCondition.getOp())) {
					matched = matched || compare < 0;
				} else if (DvalueCondition.GREATERTHAN_OPERATION.equals(dvalueCondition.getOp())) {
					matched = matched || compare > 0;
				} else {
					matched = matched || compare == 0;
				}
			}
			if (!matched) {
				return false;
			}
		}
		return true;
	}
}
