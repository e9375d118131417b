/*
 * Builds one accredit Organise value from either a Department or a Group, copying fields into a
 * fresh Organise with DepartmentUtil.copyDepartment or GroupUtil.copyGroup. supports accepts
 * exactly these two types and nothing else.
 */
package com.dalritra.pasm.jms.message.impl;

import com.dalritra.accredit.common.value.Organise;
import com.dalritra.pasm.app.account.model.Department;
import com.dalritra.pasm.app.account.model.Group;
import com.dalritra.pasm.app.account.util.DepartmentUtil;
import com.dalritra.pasm.app.account.util.GroupUtil;
import com.dalritra.pasm.jms.message.MessageConvert;

/**
 * 科室组数据转换
 */
public class DepartmentMessageConvert implements MessageConvert {

	public Object generate(Object obj) {
		Organise entity = new Organise();
		if (obj instanceof Department) {
			Department dept = (Department) obj;
			DepartmentUtil.copyDepartment(dept, entity);
		} else if (obj instanceof Group) {
			Group group = (Group) obj;
			GroupUtil.copyGroup(group, entity);
		}
		// Any other input, including null, skips both branches, and an empty Organise is returned.
		return entity;
	}

	public boolean supports(Object obj) {
		if (obj instanceof Department || obj instanceof Group)
			return true;
		return false;
	}

}
