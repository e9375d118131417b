/*
 * Stand-in for the permission server's business layer (not part of this project): the login
 * details of the account model's users (shared MemoryStore table "user") with the ids of the roles
 * given to them (relation "userRole").
 */
package com.dalritra.pasm.app.account.manager.facade;

import com.dalritra.accredit.common.value.DetailLoginUser;
import com.dalritra.pasm.app.account.model.User;
import com.dalritra.pasm.app.common.dao.MemoryStore;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;

public class DetailUserManagerFacade {

	/**
	 * 帐号的登录信息，用户不存在时返回 null
	 */
	public DetailLoginUser getDetailLoginUserByAccount(String account) {
		User user = MemoryStore.<User>table("user").get(account);
		if (user == null) {
			return null;
		}
		DetailLoginUser detail = new DetailLoginUser();
		BeanUtils.copyProperties(user, detail);
		return detail;
	}

	/**
	 * 帐号直接拥有的角色ID
	 */
	public List<String> getRoleIdsByAccount(String account) {
		return new ArrayList<String>(MemoryStore.related("userRole", account));
	}
}
