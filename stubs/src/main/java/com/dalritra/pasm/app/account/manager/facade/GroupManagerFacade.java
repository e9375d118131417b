/*
 * Stand-in for the permission server's business layer (not part of this project): groups, kept in
 * the shared MemoryStore table "group" (group id -> Group) with their members in the relation
 * "groupUser"; a group's super_id is its parent. Updates and deletions are published as PASM
 * messages (@Jmessage).
 */
package com.dalritra.pasm.app.account.manager.facade;

import com.dalritra.accredit.common.value.GroupUser;
import com.dalritra.accredit.common.value.Organise;
import com.dalritra.pasm.app.account.model.Group;
import com.dalritra.pasm.app.account.util.GroupUtil;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.jms.annotation.Jmessage;
import com.dalritra.pasm.jms.po.MessageType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class GroupManagerFacade {

	private Map<String, Group> groups() {
		return MemoryStore.<Group>table("group");
	}

	/**
	 * 添加分组，未给ID时分配一个；ID已存在时返回 false
	 */
	public boolean addGroup(Group group) {
		if (StringUtils.isBlank(group.getDept_id())) {
			group.setDept_id(MemoryStore.nextId());
		}
		if (groups().containsKey(group.getDept_id())) {
			return false;
		}
		groups().put(group.getDept_id(), group);
		return true;
	}

	/**
	 * 更新分组，分组不存在时返回 false
	 */
	@Jmessage(type = MessageType.ORGANISE_UPD, entity = Jmessage.MESSAGE_ENTITY_PARAMS)
	public boolean updateGroup(Group group) {
		if (!groups().containsKey(group.getDept_id())) {
			return false;
		}
		groups().put(group.getDept_id(), group);
		return true;
	}

	/**
	 * 删除分组及其成员关系，分组不存在时返回 false
	 */
	@Jmessage(type = MessageType.ORGANISE_DEL, entity = Jmessage.MESSAGE_ENTITY_PARAMS)
	public boolean deleteGroup(String groupId) {
		MemoryStore.related("groupUser", groupId).clear();
		return groups().remove(groupId) != null;
	}

	/**
	 * 删除分组及其全部下级分组
	 */
	public boolean deleteRecursiveGroup(String groupId) {
		for (Group child : new ArrayList<Group>(groups().values())) {
			if (StringUtils.equals(groupId, child.getSuper_id())) {
				deleteRecursiveGroup(child.getDept_id());
			}
		}
		return deleteGroup(groupId);
	}

	public List<Organise> getAllGroups() {
		return GroupUtil.convertOrganiseList(new ArrayList<Group>(groups().values()));
	}

	/**
	 * 帐号所在的分组
	 */
	public List<Organise> getAllGroups(String account) {
		List<Group> list = new ArrayList<Group>();
		for (String groupId : MemoryStore.relatedTo("groupUser", account)) {
			Group group = groups().get(groupId);
			if (group != null) {
				list.add(group);
			}
		}
		return GroupUtil.convertOrganiseList(list);
	}

	/**
	 * 全部分组成员关系，type 为 0
	 */
	public List<GroupUser> getAllGroupUserRel() {
		List<GroupUser> list = new ArrayList<GroupUser>();
		for (String groupId : new ArrayList<String>(groups().keySet())) {
			for (String account : new ArrayList<String>(MemoryStore.related("groupUser", groupId))) {
				list.add(new GroupUser(groupId, account, 0));
			}
		}
		return list;
	}
}
