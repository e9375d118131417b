/*
 * Stand-in for the permission server's business layer (not part of this project): copies users
 * between the account model and com.dalritra.accredit.common.value.User, property by property for
 * the properties both have.
 */
package com.dalritra.pasm.app.account.util;

import com.dalritra.pasm.app.account.model.User;
import com.dalritra.pasm.app.common.dao.MemoryStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.BeanUtils;

public class UserUtil {

	/**
	 * 模型用户复制到用户值对象
	 */
	public static void copyUser(User user, com.dalritra.accredit.common.value.User entity) {
		BeanUtils.copyProperties(user, entity);
	}

	/**
	 * 用户值对象复制到模型用户
	 */
	public static void copyUser(com.dalritra.accredit.common.value.User entity, User user) {
		BeanUtils.copyProperties(entity, user);
	}

	/**
	 * 模型用户复制为新的用户值对象，user 为 null 时返回 null
	 */
	public static com.dalritra.accredit.common.value.User copyUser(User user) {
		if (user == null) {
			return null;
		}
		com.dalritra.accredit.common.value.User entity = new com.dalritra.accredit.common.value.User();
		copyUser(user, entity);
		return entity;
	}

	/**
	 * 取出给定帐号的用户，复制为用户值对象；不存在的帐号略过
	 */
	public static List<com.dalritra.accredit.common.value.User> copyUsers(Collection<String> accounts) {
		List<com.dalritra.accredit.common.value.User> users = new ArrayList<com.dalritra.accredit.common.value.User>();
		for (String account : new ArrayList<String>(accounts)) {
			User user = MemoryStore.<User>table("user").get(account);
			if (user != null) {
				users.add(copyUser(user));
			}
		}
		return users;
	}
}
