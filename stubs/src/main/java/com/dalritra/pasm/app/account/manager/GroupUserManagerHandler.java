/*
 * Stand-in for the permission server's business layer (not part of this project): the members of
 * departments and groups, kept in the shared MemoryStore relations "departmentUser" and
 * "groupUser". For a department the type of a GroupUser is its admin flag (1: manager).
 */
package com.dalritra.pasm.app.account.manager;

import com.dalritra.accredit.common.value.GroupUser;
import com.dalritra.pasm.app.common.dao.MemoryStore;

import java.util.List;

public class GroupUserManagerHandler {

	/**
	 * 添加一个成员，返回新增的成员数
	 */
	public int addGroupUser(GroupUser groupUser) {
		String deptId = groupUser.getDept_id();
		if (MemoryStore.table("group").containsKey(deptId)) {
			return MemoryStore.related("groupUser", deptId).add(groupUser.getUserAccount()) ? 1 : 0;
		}
		if (groupUser.getType() == 1) {
			MemoryStore.related("account.departmentAdmin", deptId).add(groupUser.getUserAccount());
		}
		return MemoryStore.related("departmentUser", deptId).add(groupUser.getUserAccount()) ? 1 : 0;
	}

	/**
	 * 批量添加成员，返回新增的成员数
	 */
	public int batchAddGroupUser(List<GroupUser> groupUsers) {
		int count = 0;
		for (GroupUser groupUser : groupUsers) {
			count += addGroupUser(groupUser);
		}
		return count;
	}

	/**
	 * 批量移除成员，返回移除的成员数
	 */
	public int batchRemoveGroupUser(List<GroupUser> groupUsers) {
		int count = 0;
		for (GroupUser groupUser : groupUsers) {
			String deptId = groupUser.getDept_id();
			String account = groupUser.getUserAccount();
			MemoryStore.related("account.departmentAdmin", deptId).remove(account);
			boolean removed = MemoryStore.related("departmentUser", deptId).remove(account);
			removed = MemoryStore.related("groupUser", deptId).remove(account) || removed;
			if (removed) {
				count++;
			}
		}
		return count;
	}
}
