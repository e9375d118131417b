/*
 * Stand-in for the permission server's business layer (not part of this project): departments,
 * kept in the shared MemoryStore table "department" (dept id -> Department) with their members in
 * the relation "departmentUser"; a department's super_id is its parent. Updates and deletions are
 * published as PASM messages (@Jmessage).
 */
package com.dalritra.pasm.app.account.manager.facade;

import com.dalritra.accredit.common.value.GroupUser;
import com.dalritra.pasm.app.account.model.Department;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.jms.annotation.Jmessage;
import com.dalritra.pasm.jms.po.MessageType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class DepartmentManagerFacade {

	private Map<String, Department> departments() {
		return MemoryStore.<Department>table("department");
	}

	/**
	 * 添加部门，未给ID时分配一个；ID已存在时返回 false
	 */
	public boolean addDepartment(Department department) {
		if (StringUtils.isBlank(department.getDept_id())) {
			department.setDept_id(MemoryStore.nextId());
		}
		if (departments().containsKey(department.getDept_id())) {
			return false;
		}
		departments().put(department.getDept_id(), department);
		return true;
	}

	/**
	 * 更新部门，部门不存在时返回 false
	 */
	@Jmessage(type = MessageType.ORGANISE_UPD, entity = Jmessage.MESSAGE_ENTITY_PARAMS)
	public boolean updateDepartment(Department department) {
		if (!departments().containsKey(department.getDept_id())) {
			return false;
		}
		departments().put(department.getDept_id(), department);
		return true;
	}

	/**
	 * 删除部门及其成员关系，部门不存在时返回 false
	 */
	@Jmessage(type = MessageType.ORGANISE_DEL, entity = Jmessage.MESSAGE_ENTITY_PARAMS)
	public boolean deleteDepartment(String deptId) {
		MemoryStore.related("departmentUser", deptId).clear();
		MemoryStore.related("account.departmentAdmin", deptId).clear();
		return departments().remove(deptId) != null;
	}

	/**
	 * 删除部门及其全部下级部门
	 */
	public boolean deleteRecursiveDepartment(String deptId) {
		for (Department child : getDepartmentByparentId(deptId)) {
			deleteRecursiveDepartment(child.getDept_id());
		}
		return deleteDepartment(deptId);
	}

	public List<Department> getAllDepartment() {
		return new ArrayList<Department>(departments().values());
	}

	/**
	 * 直接下级部门
	 */
	public List<Department> getDepartmentByparentId(String parentId) {
		List<Department> list = new ArrayList<Department>();
		for (Department department : getAllDepartment()) {
			if (StringUtils.equals(parentId, department.getSuper_id())) {
				list.add(department);
			}
		}
		return list;
	}

	/**
	 * 全部下级部门
	 */
	public List<Department> getRecursiveDepartmentByparentId(String parentId) {
		List<Department> list = new ArrayList<Department>();
		for (Department child : getDepartmentByparentId(parentId)) {
			list.add(child);
			list.addAll(getRecursiveDepartmentByparentId(child.getDept_id()));
		}
		return list;
	}

	/**
	 * 顶层部门：没有上级或上级为组织的顶级节点
	 */
	public List<Department> getTopDepartment() {
		List<Department> list = new ArrayList<Department>();
		for (Department department : getAllDepartment()) {
			if (StringUtils.isBlank(department.getSuper_id())
					|| com.dalritra.accredit.common.value.Organise.TOP_DEPT_ID.equals(department.getSuper_id())) {
				list.add(department);
			}
		}
		return list;
	}

	/**
	 * 全部部门成员关系，type 为管理员标记
	 */
	public List<GroupUser> getAllDepartmentUserRel() {
		List<GroupUser> list = new ArrayList<GroupUser>();
		for (String deptId : new ArrayList<String>(departments().keySet())) {
			for (String account : new ArrayList<String>(MemoryStore.related("departmentUser", deptId))) {
				int admin = MemoryStore.related("account.departmentAdmin", deptId).contains(account) ? 1 : 0;
				list.add(new GroupUser(deptId, account, admin));
			}
		}
		return list;
	}
}
