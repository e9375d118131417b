/*
 * Stand-in for the permission server's business layer (not part of this project): user tokens
 * (made and read by the project's TokenFactory) and the logged-in users, kept in the MemoryStore
 * table "account.loginUser" under account and IP.
 */
package com.dalritra.pasm.app.account.manager.facade;

import com.dalritra.accredit.common.token.Token;
import com.dalritra.accredit.common.token.TokenFactory;
import com.dalritra.accredit.common.value.CurrentUserInfo;
import com.dalritra.accredit.common.value.UserToken;
import com.dalritra.pasm.app.account.model.User;
import com.dalritra.pasm.app.common.dao.MemoryStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserTokenManagerFacade {

	private Map<String, CurrentUserInfo> loginUsers() {
		return MemoryStore.<CurrentUserInfo>table("account.loginUser");
	}

	/**
	 * 登录用户：记下登录信息，用户存在时登录次数加一
	 */
	public void addLoginUser(CurrentUserInfo info) {
		loginUsers().put(info.getAccount() + "|" + info.getIp(), info);
		User user = MemoryStore.<User>table("user").get(info.getAccount());
		if (user != null) {
			user.setLoginTimes(user.getLoginTimes() + 1);
		}
	}

	/**
	 * 登录用户(帐号、密码、IP、计算机名、登录时间)，按帐号和IP记下
	 */
	public void addLoginUser(String account, String pass, String ip, String computerName, long loginDate) {
		CurrentUserInfo info = new CurrentUserInfo();
		info.setAccount(account);
		info.setIp(ip);
		addLoginUser(info);
	}

	/**
	 * 帐号在IP上的登录信息，未登录时返回 null
	 */
	public CurrentUserInfo getLoginedUser(String account, String ip) {
		return loginUsers().get(account + "|" + ip);
	}

	public void removeLoginUser(String account, String ip) {
		loginUsers().remove(account + "|" + ip);
	}

	/**
	 * 全部登录用户
	 */
	public List<CurrentUserInfo> getOnlineUsers() {
		return new ArrayList<CurrentUserInfo>(loginUsers().values());
	}

	/**
	 * 帐号在IP上的令牌，带用户密码的摘要；用户不存在时返回 null
	 */
	public String getUserToken(String account, String ip) {
		User user = MemoryStore.<User>table("user").get(account);
		if (user == null) {
			return null;
		}
		return TokenFactory.createToken(account, user.getPass(), ip).getToken();
	}

	/**
	 * 解析令牌
	 */
	public UserToken parseUserToken(String userToken) {
		Token token = TokenFactory.createToken(userToken);
		return new UserToken(token.getUser(), token.getPasswordMD5(), token.getIp(), token.getExpireTime());
	}
}
