/*
 * Cleans description text in place on the departments, positions, groups and roles reached through
 * relation sets. Each non-blank description is passed through StringUtil.replaceIllegalChar and
 * written back through its setter. Null or empty sets are ignored, and the callers' objects are
 * changed directly, with nothing returned.
 */
package com.dalritra.pasm.util;

import com.dalritra.accredit.common.value.Role;
import com.dalritra.pasm.app.account.model.Department;
import com.dalritra.pasm.app.account.model.DepartmentUserRel;
import com.dalritra.pasm.app.account.model.Group;
import com.dalritra.pasm.app.account.model.GroupUserRel;
import com.dalritra.pasm.app.account.model.PartyRoleRel;
import com.dalritra.pasm.app.account.model.Position;

import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class SpecialCharactersUtil {

	public static void filterDepartmentDesc(Set<DepartmentUserRel> dur) {
		if (dur != null && dur.size() > 0) {
			for (DepartmentUserRel departmentUserRel : dur) {
				// Precondition: each relation holds a department, because getDept() is
				// dereferenced without a null check.
				Department dept = departmentUserRel.getDept();
				String desc = dept.getDesc();
				if (StringUtils.isNotBlank(desc)) {
					String tmp = StringUtil.replaceIllegalChar(desc);
					dept.setDesc(tmp);
				}
			}
		}
	}

	public static void filterPositionDesc(Set<Position> positionSet) {
		if (positionSet != null && positionSet.size() > 0) {
			for (Position position : positionSet) {
				String desc = position.getDesc();
				// isNotBlank skips null, empty and whitespace-only text, so "  " is left
				// unchanged.
				if (StringUtils.isNotBlank(desc)) {
					String tmp = StringUtil.replaceIllegalChar(desc);
					position.setDesc(tmp);
				}
			}
		}
	}

	public static void filterGroupDesc(Set<GroupUserRel> gur) {
		if (gur != null && gur.size() > 0) {
			for (GroupUserRel groupUserRel : gur) {
				Group group = groupUserRel.getGroup();
				String desc = group.getDesc();
				if (StringUtils.isNotBlank(desc)) {
					String tmp = StringUtil.replaceIllegalChar(desc);
					group.setDesc(tmp);
				}
			}
		}
	}

	public static void filterRoleDesc(Set<PartyRoleRel> prr) {
		if (prr != null && prr.size() > 0) {
			for (PartyRoleRel partyRoleRel : prr) {
				// Roles keep their text in note rather than desc, so note is read and written
				// here.
				Role role = partyRoleRel.getRole();
				String desc = role.getNote();
				if (StringUtils.isNotBlank(desc)) {
					String tmp = StringUtil.replaceIllegalChar(desc);
					role.setNote(tmp);
				}
			}
		}
	}
	
}
