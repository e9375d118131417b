/*
 * Stand-in for the permission server's business layer (not part of this project): keeps the
 * menus, dimension scopes and values, object classes, dimensions, operations and data resources
 * of the applications in the in-memory store.
 */
package com.dalritra.pasm.app.dimensionacl.manager.facade;

import com.dalritra.accredit.common.value.dimension.DResource;
import com.dalritra.accredit.common.value.dimension.DResourceField;
import com.dalritra.accredit.common.value.dimension.DResourceValue;
import com.dalritra.accredit.common.value.dimension.Dimension;
import com.dalritra.accredit.common.value.dimension.DimensionScope;
import com.dalritra.accredit.common.value.dimension.DimensionValue;
import com.dalritra.accredit.common.value.dimension.Menu;
import com.dalritra.accredit.common.value.dimension.ObjectClass;
import com.dalritra.accredit.common.value.dimension.Operation;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.dimensionacl.dao.DResourceFieldDao;
import com.dalritra.pasm.app.dimensionacl.dao.DResourcePrivilegeDao;
import com.dalritra.pasm.app.dimensionacl.dao.DResourceValueDao;
import com.dalritra.pasm.app.dimensionacl.dao.DimensionDao;
import com.dalritra.pasm.app.dimensionacl.dao.DimensionValueDao;
import com.dalritra.pasm.app.dimensionacl.dao.MenuPermissionDao;
import com.dalritra.pasm.app.dimensionacl.dao.ObjectClassDao;
import com.dalritra.pasm.app.dimensionacl.dao.OperationDao;
import com.dalritra.pasm.app.dimensionacl.model.DResourcePrivilege;
import com.dalritra.pasm.app.dimensionacl.model.MenuPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;

public class DimensionManagerFacade {

	/**
	 * 操作id|维度id -> 该操作在该维度上的权限: name 为逗号分隔的维度值id (dimValueStr)
	 */
	public static final String OPERATION_DVALUE_TABLE = "dim.operationDvalue";

	public boolean addMenu(Menu menu) {
		MemoryStore.<Menu>table(MenuPermissionDao.MENU_TABLE).put(menu.getId(), menu);
		return true;
	}

	public boolean addMenus(String appName, List<Menu> menus) {
		for (Menu menu : menus) {
			menu.setAppname(appName);
			addMenu(menu);
		}
		return true;
	}

	/**
	 * 把菜单授予账号的各个角色
	 */
	public boolean addMenu(String account, Menu menu) {
		for (String roleId : AuthenticationManager.getRoleIds(account)) {
			MenuPermission permission = new MenuPermission();
			permission.setRoleId(roleId);
			permission.setMenuId(menu.getId());
			permission.setAppName(menu.getAppname());
			MemoryStore.<MenuPermission>table(MenuPermissionDao.TABLE).put(roleId + "|" + menu.getId(), permission);
		}
		return true;
	}

	public boolean updateMenu(Menu menu) {
		return replace(MenuPermissionDao.MENU_TABLE, menu.getId(), menu);
	}

	public boolean deleteMenu(String id) {
		return remove(MenuPermissionDao.MENU_TABLE, id);
	}

	public boolean addDimensionScope(DimensionScope scope) {
		MemoryStore.<DimensionScope>table(DimensionValueDao.SCOPE_TABLE).put(scope.getId(), scope);
		return true;
	}

	public boolean updateDimensionScope(DimensionScope scope) {
		return replace(DimensionValueDao.SCOPE_TABLE, scope.getId(), scope);
	}

	public boolean deleteDimensionScope(String id) {
		return remove(DimensionValueDao.SCOPE_TABLE, id);
	}

	public boolean addDimensionValue(DimensionValue value) {
		MemoryStore.<DimensionValue>table(DimensionValueDao.TABLE).put(value.getId(), copy(value, new com.dalritra.pasm.app.dimensionacl.model.DimensionValue()));
		return true;
	}

	/**
	 * 添加维度值, 并把它加入含有其上级维度值的操作权限中
	 */
	public boolean addDimensionValueCascade(DimensionValue value) {
		addDimensionValue(value);
		for (DimensionValue permission : new ArrayList<DimensionValue>(MemoryStore.<DimensionValue>table(OPERATION_DVALUE_TABLE).values())) {
			if (Arrays.asList(permission.getName().split(",")).contains(value.getParentId())) {
				permission.setName(permission.getName() + "," + value.getId());
			}
		}
		return true;
	}

	/**
	 * 操作在维度上的权限
	 */
	public DimensionValue getDimensionValue(String operationId, String dimensionId) {
		return MemoryStore.<DimensionValue>table(OPERATION_DVALUE_TABLE).get(operationId + "|" + dimensionId);
	}

	/**
	 * 删除 delDMIds(逗号分隔)中的维度值, 再保存给出的维度值
	 */
	public boolean initDimensionValue(List<DimensionValue> values, String delDMIds) {
		if (delDMIds != null) {
			for (String id : delDMIds.split(",")) {
				remove(DimensionValueDao.TABLE, id.trim());
			}
		}
		for (DimensionValue value : values) {
			addDimensionValue(value);
		}
		return true;
	}

	/**
	 * 保存给出的维度值, 并以它们的id构建操作在维度上的权限
	 */
	public boolean initDimensionValue(List<DimensionValue> values, String operId, String dimensionId) {
		StringBuilder dimValueStr = new StringBuilder();
		for (DimensionValue value : values) {
			addDimensionValue(value);
			dimValueStr.append(dimValueStr.length() > 0 ? "," : "").append(value.getId());
		}
		DimensionValue permission = new DimensionValue();
		permission.setId(dimensionId);
		permission.setParentId(operId);
		permission.setName(dimValueStr.toString());
		MemoryStore.<DimensionValue>table(OPERATION_DVALUE_TABLE).put(operId + "|" + dimensionId, permission);
		return true;
	}

	public boolean updateDimensionValue(DimensionValue value) {
		return replace(DimensionValueDao.TABLE, value.getId(), copy(value, new com.dalritra.pasm.app.dimensionacl.model.DimensionValue()));
	}

	public boolean deleteDimensionValue(String dsId, String id) {
		return remove(DimensionValueDao.TABLE, id);
	}

	public boolean addObjectClass(ObjectClass oc) {
		MemoryStore.<ObjectClass>table(ObjectClassDao.TABLE).put(oc.getId(), copy(oc, new com.dalritra.pasm.app.dimensionacl.model.ObjectClass()));
		return true;
	}

	public boolean updateObjectClass(ObjectClass oc) {
		return replace(ObjectClassDao.TABLE, oc.getId(), copy(oc, new com.dalritra.pasm.app.dimensionacl.model.ObjectClass()));
	}

	public boolean deleteObjectClass(String id) {
		return remove(ObjectClassDao.TABLE, id);
	}

	public boolean addDimension(Dimension dimension) {
		MemoryStore.<Dimension>table(DimensionDao.TABLE).put(dimension.getId(), copy(dimension, new com.dalritra.pasm.app.dimensionacl.model.Dimension()));
		return true;
	}

	public boolean updateDimension(Dimension dimension) {
		return replace(DimensionDao.TABLE, dimension.getId(), copy(dimension, new com.dalritra.pasm.app.dimensionacl.model.Dimension()));
	}

	public boolean deleteDimension(String ocId, String id) {
		return remove(DimensionDao.TABLE, id);
	}

	public boolean addOperation(Operation operation) {
		MemoryStore.<Operation>table(OperationDao.TABLE).put(operation.getId(), copy(operation, new com.dalritra.pasm.app.dimensionacl.model.Operation()));
		return true;
	}

	public boolean updateOperation(Operation operation) {
		return replace(OperationDao.TABLE, operation.getId(), copy(operation, new com.dalritra.pasm.app.dimensionacl.model.Operation()));
	}

	public boolean deleteOperation(String ocId, String id) {
		return remove(OperationDao.TABLE, id);
	}

	public boolean addDResource(List<DResource> dResourceList) {
		for (DResource dResource : dResourceList) {
			MemoryStore.<DResource>table(DResourceFieldDao.RESOURCE_TABLE).put(dResource.getId(), dResource);
		}
		return true;
	}

	public boolean updateDResource(DResource dResource) {
		return replace(DResourceFieldDao.RESOURCE_TABLE, dResource.getId(), dResource);
	}

	/**
	 * 删除数据资源, 同时删除它的字段关系和它上面的权限
	 */
	public boolean deleteDResource(List<String> dResourceIdList) {
		for (String id : dResourceIdList) {
			remove(DResourceFieldDao.RESOURCE_TABLE, id);
			MemoryStore.related(DResourceFieldDao.RELATION, id).clear();
		}
		Map<String, DResourcePrivilege> privileges = MemoryStore.table(DResourcePrivilegeDao.TABLE);
		for (Map.Entry<String, DResourcePrivilege> entry : new ArrayList<Map.Entry<String, DResourcePrivilege>>(privileges.entrySet())) {
			if (dResourceIdList.contains(entry.getValue().getdResourceId())) {
				privileges.remove(entry.getKey());
			}
		}
		return true;
	}

	public boolean addDResourceField(List<DResourceField> dResourceFieldList) {
		for (DResourceField field : dResourceFieldList) {
			MemoryStore.<DResourceField>table(DResourceFieldDao.TABLE).put(field.getId(), field);
		}
		return true;
	}

	public boolean updateDResourceField(DResourceField dResourceField) {
		return replace(DResourceFieldDao.TABLE, dResourceField.getId(), dResourceField);
	}

	/**
	 * 删除字段, 同时删除数据资源与它的关系和它与实例的关系
	 */
	public boolean deleteDResourceField(List<String> idList) {
		for (String id : idList) {
			remove(DResourceFieldDao.TABLE, id);
			for (String resourceId : MemoryStore.relatedTo(DResourceFieldDao.RELATION, id)) {
				MemoryStore.related(DResourceFieldDao.RELATION, resourceId).remove(id);
			}
			MemoryStore.related(DResourceValueDao.RELATION, id).clear();
		}
		return true;
	}

	public boolean addDResourceFieldRel(String resourceId, List<String> fieldIdList) {
		MemoryStore.related(DResourceFieldDao.RELATION, resourceId).addAll(fieldIdList);
		return true;
	}

	public boolean addDResourceFieldValueRel(String fieldId, List<String> valueIdList) {
		MemoryStore.related(DResourceValueDao.RELATION, fieldId).addAll(valueIdList);
		return true;
	}

	public boolean addDResourceValue(List<DResourceValue> dResourceValueList) {
		for (DResourceValue value : dResourceValueList) {
			MemoryStore.<DResourceValue>table(DResourceValueDao.TABLE).put(value.getId(), value);
		}
		return true;
	}

	public boolean updateDResourceValue(DResourceValue dResourceValue) {
		return replace(DResourceValueDao.TABLE, dResourceValue.getId(), dResourceValue);
	}

	/**
	 * 删除实例, 同时删除字段与它的关系和它上面的权限
	 */
	public boolean deleteDResourceValue(List<String> idList) {
		for (String id : idList) {
			remove(DResourceValueDao.TABLE, id);
			for (String fieldId : MemoryStore.relatedTo(DResourceValueDao.RELATION, id)) {
				MemoryStore.related(DResourceValueDao.RELATION, fieldId).remove(id);
			}
		}
		Map<String, DResourcePrivilege> privileges = MemoryStore.table(DResourcePrivilegeDao.TABLE);
		for (Map.Entry<String, DResourcePrivilege> entry : new ArrayList<Map.Entry<String, DResourcePrivilege>>(privileges.entrySet())) {
			if (idList.contains(entry.getValue().getdResourceValueId())) {
				privileges.remove(entry.getKey());
			}
		}
		return true;
	}

	/**
	 * 保存应用的数据资源、字段和实例
	 */
	public boolean initDResource(List<DResource> dResourceList, List<DResourceField> dResourceFieldList, List<DResourceValue> dResourceValueList, String appName) {
		for (DResource dResource : dResourceList) {
			dResource.setAppName(appName);
		}
		for (DResourceField field : dResourceFieldList) {
			field.setAppName(appName);
		}
		for (DResourceValue value : dResourceValueList) {
			value.setAppName(appName);
		}
		return addDResource(dResourceList) && addDResourceField(dResourceFieldList) && addDResourceValue(dResourceValueList);
	}

	/**
	 * 只替换已有的
	 */
	private static <T> boolean replace(String table, String id, T object) {
		Map<String, T> map = MemoryStore.table(table);
		if (!map.containsKey(id)) {
			return false;
		}
		map.put(id, object);
		return true;
	}

	private static boolean remove(String table, String id) {
		return MemoryStore.table(table).remove(id) != null;
	}

	private static <T> T copy(Object source, T target) {
		BeanUtils.copyProperties(source, target);
		return target;
	}
}
