/*
 * Stand-in for the permission server's business layer (not part of this project): the account
 * handler. Users are the account model's users in the shared MemoryStore table "user" (account ->
 * User); password records, master/slave account relations and the like are kept in its own
 * "account." tables. No mail or SMS is sent by this stand-in.
 */
package com.dalritra.pasm.app.account.manager;

import com.alibaba.fastjson.JSON;
import com.dalritra.accredit.common.acegi.Md5PasswordEncoder;
import com.dalritra.accredit.common.value.PasswordRecords;
import com.dalritra.accredit.value.MasterSlaveAccRel;
import com.dalritra.pasm.app.account.model.User;
import com.dalritra.pasm.app.account.util.UserUtil;
import com.dalritra.pasm.app.common.dao.MemoryStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanWrapperImpl;

public class PasmUserManagerHandler {

	private List<User> users() {
		return new ArrayList<User>(MemoryStore.<User>table("user").values());
	}

	/**
	 * 按帐号取模型用户
	 */
	public User loadUser(String account) {
		return MemoryStore.<User>table("user").get(account);
	}

	/**
	 * 全部用户
	 */
	public List<com.dalritra.accredit.common.value.User> getAllUsers() {
		return UserUtil.copyUsers(MemoryStore.<User>table("user").keySet());
	}

	/**
	 * 用户总数
	 */
	public int getUserAmount() {
		return MemoryStore.table("user").size();
	}

	/**
	 * 帐号或姓名含有给定文字的用户
	 */
	public List<com.dalritra.accredit.common.value.User> getUserListByAccountOrName(String condition) {
		List<com.dalritra.accredit.common.value.User> list = new ArrayList<com.dalritra.accredit.common.value.User>();
		for (User user : users()) {
			if (StringUtils.contains(user.getUserAccount(), condition) || StringUtils.contains(user.getUserName(), condition)) {
				list.add(UserUtil.copyUser(user));
			}
		}
		return list;
	}

	/**
	 * 按身份证号(userCardNum)取用户
	 */
	public com.dalritra.accredit.common.value.User loadUserByIDNumber(String idNumber) {
		for (User user : users()) {
			if (StringUtils.equals(idNumber, user.getUserCardNum())) {
				return UserUtil.copyUser(user);
			}
		}
		return null;
	}

	/**
	 * 按手机号取用户
	 */
	public com.dalritra.accredit.common.value.User loadUserByMobile(String mobile) {
		for (User user : users()) {
			if (StringUtils.equals(mobile, user.getMobile())) {
				return UserUtil.copyUser(user);
			}
		}
		return null;
	}

	/**
	 * 按备注取用户帐号
	 */
	public String getUserAccountByMemo(String memo) {
		for (User user : users()) {
			if (StringUtils.equals(memo, user.getMemo())) {
				return user.getUserAccount();
			}
		}
		return null;
	}

	/**
	 * 在给定的用户表中取第一个与条件相符的用户。whereClause 为 属性名 -> 值 的 Map，按用户值对象的属性比较
	 */
	public com.dalritra.accredit.common.value.User getUserByParam(String table, Object whereClause) {
		Map<?, ?> where = (Map<?, ?>) whereClause;
		for (User user : new ArrayList<User>(MemoryStore.<User>table(table).values())) {
			com.dalritra.accredit.common.value.User entity = UserUtil.copyUser(user);
			BeanWrapperImpl bean = new BeanWrapperImpl(entity);
			boolean match = true;
			for (Map.Entry<?, ?> e : where.entrySet()) {
				match = match && String.valueOf(e.getValue()).equals(String.valueOf(bean.getPropertyValue((String) e.getKey())));
			}
			if (match) {
				return entity;
			}
		}
		return null;
	}

	/**
	 * 用户登录次数
	 */
	public int getUserLoginFrequency(String account) {
		User user = loadUser(account);
		return user == null ? 0 : user.getLoginTimes();
	}

	/**
	 * 设置用户密码(已加密)，返回修改的用户数
	 */
	public int clientChangePass(String account, String encodePass) {
		User user = loadUser(account);
		if (user == null) {
			return 0;
		}
		user.setPass(encodePass);
		user.setLastModifyPassTime(System.currentTimeMillis());
		return 1;
	}

	/**
	 * 记录用户用过的密码(按记录先后)，返回记录数
	 */
	public int insertUserPasswordRecords(PasswordRecords records) {
		MemoryStore.related("account.passwordRecords", records.getUserAccount()).add(records.getPass());
		return 1;
	}

	/**
	 * 用密码问题和答案验证找回密码的用户：1 正确，0 错误
	 */
	public String userFindPassValidate(String account, String question, String answer, String sendPassType) {
		User user = loadUser(account);
		if (user != null && StringUtils.equals(question, user.getQuestion()) && StringUtils.equals(answer, user.getAnswer())) {
			return "1";
		}
		return "0";
	}

	/**
	 * 验证帐号可否找回密码：0000 参数无效，0001 帐号无效，0002 帐号已失效；可以找回时返回用户手机号、邮件、用户名、部门的 JSON
	 */
	public String userFindPassValidateRules(String account, String accountRules) {
		if (StringUtils.isBlank(account)) {
			return "0000";
		}
		User user = loadUser(account);
		if (user == null) {
			return "0001";
		}
		if (user.getUserStatus() != 0) {
			return "0002";
		}
		Map<String, String> info = new HashMap<String, String>();
		info.put("mobile", user.getMobile());
		info.put("email", user.getEmail());
		info.put("userName", user.getUserName());
		info.put("deptID", user.getDeptID());
		return JSON.toJSONString(info);
	}

	/**
	 * 发送找回密码邮件。本替身不发邮件，只要求帐号存在
	 */
	public void sendUserFindPass(String account, String cnname) {
		if (loadUser(account) == null) {
			throw new IllegalArgumentException("no user " + account);
		}
	}

	/**
	 * 发送找回密码短信。本替身不发短信，只要求帐号存在
	 */
	public void userFindPassSendSmsCheck(String account, String cnname) {
		if (loadUser(account) == null) {
			throw new IllegalArgumentException("no user " + account);
		}
	}

	/**
	 * 重置密码：1 成功，-1 失败
	 */
	public int userResetPassword(String account, String password) {
		String encodePass = new Md5PasswordEncoder().encodePassword(password, null);
		return clientChangePass(account, encodePass) == 1 ? 1 : -1;
	}

	private static String masterSlaveKey(String appName, String accessId, String accessType, String masterId) {
		return appName + "|" + accessId + "|" + accessType + "|" + masterId;
	}

	private List<MasterSlaveAccRel> masterSlaveAccRels() {
		return new ArrayList<MasterSlaveAccRel>(MemoryStore.<MasterSlaveAccRel>table("account.masterSlave").values());
	}

	/**
	 * 添加主从帐号关系，返回添加的条数
	 */
	public Integer addMasterSlaveAccRel(MasterSlaveAccRel rel) {
		MemoryStore.<MasterSlaveAccRel>table("account.masterSlave").put(
				masterSlaveKey(rel.getAppName(), rel.getAccessId(), rel.getAccessType(), rel.getMasterId()), rel);
		return 1;
	}

	/**
	 * 删除主从帐号关系，返回删除的条数
	 */
	public Integer removeMasterSlaveAccRel(String appName, String accessId, String accessType, String masterId) {
		return MemoryStore.table("account.masterSlave").remove(masterSlaveKey(appName, accessId, accessType, masterId)) == null ? 0 : 1;
	}

	/**
	 * 主帐号的全部主从帐号关系
	 */
	public List<MasterSlaveAccRel> getMasterSlaveAccountRel(String masterAccount) {
		List<MasterSlaveAccRel> list = new ArrayList<MasterSlaveAccRel>();
		for (MasterSlaveAccRel rel : masterSlaveAccRels()) {
			if (StringUtils.equals(masterAccount, rel.getMasterId())) {
				list.add(rel);
			}
		}
		return list;
	}

	/**
	 * 主帐号在外挂 appName 的模块 accessType 中的从帐号
	 */
	public String getSlaveAccount(String masterAccount, String appName, String accessType) {
		for (MasterSlaveAccRel rel : getMasterSlaveAccountRel(masterAccount)) {
			if (StringUtils.equals(appName, rel.getAppName()) && StringUtils.equals(accessType, rel.getAccessType())) {
				return rel.getSlaveId();
			}
		}
		return null;
	}

	/**
	 * 从帐号在外挂 appName 的模块 accessType 中对应的主帐号
	 */
	public String getAccountBySlaveAccount(String slaveAccount, String accessType, String appName) {
		for (MasterSlaveAccRel rel : masterSlaveAccRels()) {
			if (StringUtils.equals(slaveAccount, rel.getSlaveId()) && StringUtils.equals(appName, rel.getAppName())
					&& StringUtils.equals(accessType, rel.getAccessType())) {
				return rel.getMasterId();
			}
		}
		return null;
	}
}
