/*
 * Copies a Group into a new accredit Organise through GroupUtil.copyGroup, giving the same shape
 * DepartmentMessageConvert produces for a Group.
 */
package com.dalritra.pasm.jms.message.impl;

import com.dalritra.accredit.common.value.Organise;
import com.dalritra.pasm.app.account.model.Group;
import com.dalritra.pasm.app.account.util.GroupUtil;
import com.dalritra.pasm.jms.message.MessageConvert;

/**
 * 科室组数据转换
 */
public class GroupMessageConvert implements MessageConvert {

	public Object generate(Object obj) {
		// Input that is not a Group fails this cast.
		Group group = (Group) obj;
		Organise entity = new Organise();
		GroupUtil.copyGroup(group, entity);
		return entity;
	}

	public boolean supports(Object obj) {
		return Group.class.isAssignableFrom(obj.getClass());
	}

}
