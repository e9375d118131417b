/*
 * Flattens the memberships of a User, a Department or a Group into a list of GroupUser rows, each
 * holding a dept id, a user account id and a type. For a User, the department rows come first and
 * the group rows are appended after them; a Department yields only department rows and a Group
 * only group rows. Input that is none of these three gives null.
 */
package com.dalritra.pasm.jms.message.impl;

import com.dalritra.accredit.common.value.GroupUser;
import com.dalritra.pasm.app.account.model.Department;
import com.dalritra.pasm.app.account.model.DepartmentUserRel;
import com.dalritra.pasm.app.account.model.Group;
import com.dalritra.pasm.app.account.model.GroupUserRel;
import com.dalritra.pasm.app.account.model.User;
import com.dalritra.pasm.jms.message.MessageConvert;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 科室组下用户数据转换
 */
public class GroupUserMessageConvert implements MessageConvert {

	public Object generate(Object obj) {
		List<GroupUser> groupUsers = null;
		if (obj instanceof User) {
			User user = (User) obj;
			Set<DepartmentUserRel> durs = user.getOrgs();
			Set<GroupUserRel> gurs = user.getGroupUserRels();
			groupUsers = convert(durs);
			groupUsers.addAll(convertGroup(gurs));
		}
		if (obj instanceof Department) {
			Department dept = (Department) obj;
			Set<DepartmentUserRel> durs = dept.getOrgUserRels();
			groupUsers = convert(durs);
		}
		if (obj instanceof Group) {
			Group group = (Group) obj;
			Set<GroupUserRel> durs = group.getGroupUserRels();
			groupUsers = convertGroup(durs);
		}
		return groupUsers;
	}

	/**
	 * Returns an empty list when the set is null or empty; each row's type is taken from the
	 * relation's admin value.
	 */
	private List<GroupUser> convert(Set<DepartmentUserRel> durs) {
		List<GroupUser> gus = new ArrayList<GroupUser>();
		if (durs != null && durs.size() > 0) {
			for (DepartmentUserRel dur : durs) {
				GroupUser gu = new GroupUser();
				gu.setDept_id(dur.getDept().getDept_id());
				gu.setUserAccount(dur.getUser().getId());
				gu.setType(dur.getAdmin());
				gus.add(gu);
			}
		}
		return gus;
	}

	/**
	 * Group rows take the group's dept id and always get type 0, unlike department rows, which
	 * carry the admin value.
	 */
	private List<GroupUser> convertGroup(Set<GroupUserRel> gurs) {
		List<GroupUser> gus = new ArrayList<GroupUser>();
		for (GroupUserRel gur : gurs) {
			GroupUser gu = new GroupUser();
			gu.setDept_id(gur.getGroup().getDept_id());
			gu.setUserAccount(gur.getUser().getId());
			gu.setType(0);
			gus.add(gu);
		}
		return gus;
	}

	public boolean supports(Object obj) {
		// Accepts every object, so generate can be reached with input it maps to null.
		return true;
	}

}
