/*
 * Stand-in for the permission server's business layer (not part of this project): privilege
 * checks and lists answered from the shared MemoryStore. An account holds the "rolePrivilege"
 * entries ("resourceId|operandId") of its roles and their child roles.
 */
package com.dalritra.pasm.app.permission.manager;

import com.dalritra.accredit.common.value.AccessType;
import com.dalritra.accredit.common.value.Operand;
import com.dalritra.accredit.common.value.Privilege;
import com.dalritra.accredit.common.value.PrivilegeHelper;
import com.dalritra.accredit.common.value.Resource;
import com.dalritra.accredit.common.value.Role;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.permission.dao.PrivilegeDao;
import com.dalritra.pasm.app.permission.dao.ResourceDao;
import com.dalritra.pasm.app.permission.dao.RoleDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

public class PrivilegeManagerHandler {

	private RoleDao roleDao = new RoleDao();

	private ResourceDao resourceDao = new ResourceDao();

	private PrivilegeDao privilegeDao = new PrivilegeDao();

	/**
	 * 帐号对应用中的资源有无该操作的权限
	 */
	public boolean hasPrivilege(String account, String appName, String resId, String operId) {
		Resource resource = MemoryStore.<Resource>table("resource").get(resId);
		return resource != null && ObjectUtils.nullSafeEquals(appName, resource.getAppName())
				&& getPrivileges(account).contains(PrivilegeDao.privilegeOf(resId, operId));
	}

	/**
	 * 资源ID -> 有无该操作的权限
	 */
	public Map hasPrivilege(String account, String appName, List resIds, String operId) {
		Map<String, Boolean> map = new HashMap<String, Boolean>();
		for (Object resId : resIds) {
			map.put((String) resId, hasPrivilege(account, appName, (String) resId, operId));
		}
		return map;
	}

	/**
	 * 资源访问类型的各操作ID -> 帐号有无该操作的权限
	 */
	public Map getPrivilegeMap(String account, String appName, String resId) {
		Map<String, Boolean> map = new HashMap<String, Boolean>();
		PrivilegeHelper helper = getHelper(MemoryStore.<Resource>table("resource").get(resId), appName, null,
				getPrivileges(account));
		if (helper != null) {
			map.putAll(helper.getPrivilegeMap());
		}
		return map;
	}

	/**
	 * 帐号在应用中该访问类型的资源上的权限
	 */
	public List<PrivilegeHelper> getPrivilegeByApp(String account, String appName, String accessType) {
		List<PrivilegeHelper> list = new ArrayList<PrivilegeHelper>();
		Set<String> privileges = getPrivileges(account);
		for (Resource resource : resourceDao.getResourcesByAppName(appName)) {
			PrivilegeHelper helper = getHelper(resource, appName, accessType, privileges);
			if (helper != null && helper.getPrivilegeMap().containsValue(Boolean.TRUE)) {
				list.add(helper);
			}
		}
		return list;
	}

	/**
	 * 帐号在应用中全部资源上的权限
	 */
	public List<PrivilegeHelper> getPrivilegeByApp(String account, String appName) {
		return getPrivilegeByApp(account, appName, null);
	}

	/**
	 * 帐号在应用中上级资源为 parentId(为空时取顶层资源)的资源上的权限
	 */
	public List<PrivilegeHelper> getTopPrivilegeByApp(String account, String appName, String parentId) {
		List<PrivilegeHelper> list = new ArrayList<PrivilegeHelper>();
		for (PrivilegeHelper helper : getPrivilegeByApp(account, appName)) {
			String superId = MemoryStore.<Resource>table("resource").get(helper.getPpId()).getSuperId();
			if (StringUtils.hasText(parentId) ? parentId.equals(superId) : !StringUtils.hasText(superId)) {
				list.add(helper);
			}
		}
		return list;
	}

	/**
	 * 帐号有该操作权限的、应用中该访问类型的资源
	 */
	public List<Resource> getPrivilegeResourcesByApp(String account, String appName, String accessType, String operateId) {
		List<Resource> list = new ArrayList<Resource>();
		Set<String> privileges = getPrivileges(account);
		for (Resource resource : resourceDao.getResourcesByAppName(appName)) {
			if (ObjectUtils.nullSafeEquals(accessType, resource.getAccessType())
					&& privileges.contains(PrivilegeDao.privilegeOf(resource.getResourceId(), operateId))) {
				list.add(resource);
			}
		}
		return list;
	}

	public List<String> getPrivilegeResourceIdListByApp(String account, String appName, String accessType,
			String operateId) {
		List<String> list = new ArrayList<String>();
		for (Resource resource : getPrivilegeResourcesByApp(account, appName, accessType, operateId)) {
			list.add(resource.getResourceId());
		}
		return list;
	}

	/**
	 * 应用的权限表: 角色ID -> 该角色在应用中的权限
	 */
	public Map getPrivilegeByAppName(String appName) {
		Map<String, List<Privilege>> map = new HashMap<String, List<Privilege>>();
		for (String roleId : new ArrayList<String>(MemoryStore.<Role>table("role").keySet())) {
			List<Privilege> privileges = privilegeDao.getAllPrivilegeByRoleAndSys(roleId, appName);
			if (!privileges.isEmpty()) {
				map.put(roleId, privileges);
			}
		}
		return map;
	}

	/**
	 * 记下客户端为用户设置的权限
	 * 
	 * @return "0" 成功，"1" 没有该用户
	 */
	public String updatePrivilege(String source, String type, String code, String clientWebId, String userAccount,
			String personRight) {
		if (!MemoryStore.table("user").containsKey(userAccount)) {
			return "1";
		}
		MemoryStore.<String>table("perm.userPrivilege").put(
				source + "|" + type + "|" + code + "|" + clientWebId + "|" + userAccount, personRight);
		return "0";
	}

	/**
	 * 帐号的角色及其下级角色的全部授权
	 */
	private Set<String> getPrivileges(String account) {
		return privilegeDao.getPrivileges(roleDao.getRecursiveRoleIds(account));
	}

	/**
	 * 资源上的权限: 操作ID -> 有无权限，位图为 p0 键的操作；资源不在应用中、访问类型不符或未登记时为null
	 */
	private PrivilegeHelper getHelper(Resource resource, String appName, String accessType, Set<String> privileges) {
		if (resource == null || !ObjectUtils.nullSafeEquals(appName, resource.getAppName())
				|| accessType != null && !accessType.equals(resource.getAccessType())) {
			return null;
		}
		AccessType type = MemoryStore.<AccessType>table("accessType").get(resource.getAccessType());
		if (type == null) {
			return null;
		}
		PrivilegeHelper helper = new PrivilegeHelper(resource.getResourceId(), resource.getAccessType(), 0);
		for (Object each : type.getOperandMap().values()) {
			Operand operand = (Operand) each;
			boolean granted = privileges.contains(PrivilegeDao.privilegeOf(resource.getResourceId(), operand.getId()));
			helper.putOperatePrivilege(operand.getId(), granted);
			if (granted && Privilege.DEFAULT_PRIVILEGE_KEY.equals(operand.getKey())) {
				helper.setPrivilege(helper.getPrivilege() | operand.getBitValue());
			}
		}
		return helper;
	}
}
