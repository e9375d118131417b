/*
 * Stand-in for the permission server's business layer (not part of this project): copies groups
 * between the account model and com.dalritra.accredit.common.value.Organise, and sends the message
 * of a new group.
 */
package com.dalritra.pasm.app.account.util;

import com.dalritra.accredit.common.value.Organise;
import com.dalritra.pasm.app.account.model.Group;
import com.dalritra.pasm.jms.JmsExecutorPool;
import com.dalritra.pasm.jms.po.MessageType;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;

public class GroupUtil {

	/**
	 * 组织值对象复制到分组，group 为 null 时新建
	 */
	public static Group copyGroup(Organise organise, Group group) {
		if (group == null) {
			group = new Group();
		}
		BeanUtils.copyProperties(organise, group);
		return group;
	}

	/**
	 * 分组复制到组织值对象
	 */
	public static Organise copyGroup(Group group, Organise organise) {
		BeanUtils.copyProperties(group, organise);
		return organise;
	}

	/**
	 * 分组列表转为组织值对象列表
	 */
	public static List<Organise> convertOrganiseList(List<Group> groups) {
		List<Organise> organises = new ArrayList<Organise>();
		for (Group group : groups) {
			organises.add(copyGroup(group, new Organise()));
		}
		return organises;
	}

	/**
	 * 发送新增分组的消息(group_insert)。本替身只发送分组本身，不发送其成员
	 */
	public static void sendAddMessage(Group group, boolean withUsers) {
		List<Organise> organises = new ArrayList<Organise>();
		organises.add(copyGroup(group, new Organise()));
		JmsExecutorPool.execute(MessageType.GROUP_ADD, organises);
	}
}
