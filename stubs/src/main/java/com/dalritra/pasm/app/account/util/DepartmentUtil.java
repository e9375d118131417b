/*
 * Stand-in for the permission server's business layer (not part of this project): copies
 * departments between the account model and com.dalritra.accredit.common.value.Organise, and sends
 * the message of a new department.
 */
package com.dalritra.pasm.app.account.util;

import com.dalritra.accredit.common.value.Organise;
import com.dalritra.pasm.app.account.model.Department;
import com.dalritra.pasm.jms.JmsExecutorPool;
import com.dalritra.pasm.jms.po.MessageType;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;

public class DepartmentUtil {

	/**
	 * 组织值对象复制到部门，department 为 null 时新建
	 */
	public static Department copyDepartment(Organise organise, Department department) {
		if (department == null) {
			department = new Department();
		}
		BeanUtils.copyProperties(organise, department);
		return department;
	}

	/**
	 * 部门复制到组织值对象
	 */
	public static Organise copyDepartment(Department department, Organise organise) {
		BeanUtils.copyProperties(department, organise);
		return organise;
	}

	/**
	 * 部门列表转为组织值对象列表
	 */
	public static List<Organise> convertOrganiseList(List<Department> departments) {
		List<Organise> organises = new ArrayList<Organise>();
		for (Department department : departments) {
			organises.add(copyDepartment(department, new Organise()));
		}
		return organises;
	}

	/**
	 * 发送新增部门的消息(organise_insert)。本替身只发送部门本身，不发送其成员和角色
	 */
	public static void sendAddMessage(Department department, boolean withUsers, boolean withRoles) {
		List<Organise> organises = new ArrayList<Organise>();
		organises.add(copyDepartment(department, new Organise()));
		JmsExecutorPool.execute(MessageType.ORGANISE_ADD, organises);
	}
}
