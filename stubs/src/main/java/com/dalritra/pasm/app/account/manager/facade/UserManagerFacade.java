/*
 * Stand-in for the permission server's business layer (not part of this project): the user
 * facade. Users are the account model's users in the shared MemoryStore table "user" (account ->
 * User, the account being the user id); their departments, groups and positions are the relations
 * "departmentUser", "groupUser" and "positionUser", their roles the relation "userRole", a role's
 * child roles the relation "roleChild", the roles' privileges the relation "rolePrivilege"
 * ("resourceId|accessTypeId"). Passwords are kept as MD5 digests (Md5PasswordEncoder). A removal
 * is published as a PASM message (@Jmessage).
 */
package com.dalritra.pasm.app.account.manager.facade;

import com.dalritra.accredit.common.acegi.Md5PasswordEncoder;
import com.dalritra.accredit.common.value.Resource;
import com.dalritra.accredit.common.value.UserPassWordRule;
import com.dalritra.pasm.app.account.model.Organise;
import com.dalritra.pasm.app.account.model.User;
import com.dalritra.pasm.app.account.util.UserUtil;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.core.page.Page;
import com.dalritra.pasm.jms.annotation.Jmessage;
import com.dalritra.pasm.jms.po.MessageType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class UserManagerFacade {

	private Map<String, User> users() {
		return MemoryStore.<User>table("user");
	}

	private static List<String> ids(Collection<String> ids) {
		return new ArrayList<String>(ids);
	}

	private static String md5(String password) {
		return new Md5PasswordEncoder().encodePassword(password, null);
	}

	/**
	 * 添加用户：0 成功，1 帐号为空或已存在。未给用户ID时分配一个；所属部门存在时成为部门成员
	 */
	public int addUser(com.dalritra.accredit.common.value.User user) {
		if (StringUtils.isBlank(user.getUserAccount()) || users().containsKey(user.getUserAccount())) {
			return 1;
		}
		User model = new User();
		UserUtil.copyUser(user, model);
		if (model.getUserID() == 0) {
			model.setUserID(Long.parseLong(MemoryStore.nextId()));
		}
		users().put(model.getUserAccount(), model);
		if (MemoryStore.table("department").containsKey(model.getDeptID())) {
			MemoryStore.related("departmentUser", model.getDeptID()).add(model.getUserAccount());
		}
		return 0;
	}

	/**
	 * 加密用户密码后添加用户
	 */
	public int addUserPassEncryption(com.dalritra.accredit.common.value.User user) {
		user.setPass(md5(user.getPass()));
		return addUser(user);
	}

	/**
	 * 更新用户：0 成功，1 用户不存在。用户ID和密码不变(密码由 clientChangePassWord 修改)；部门变了则改为新部门的成员
	 */
	public int updateUser(com.dalritra.accredit.common.value.User user) {
		User model = users().get(user.getUserAccount());
		if (model == null) {
			return 1;
		}
		long userID = model.getUserID();
		String pass = model.getPass();
		MemoryStore.related("departmentUser", model.getDeptID()).remove(model.getUserAccount());
		UserUtil.copyUser(user, model);
		model.setUserID(userID);
		model.setPass(pass);
		if (MemoryStore.table("department").containsKey(model.getDeptID())) {
			MemoryStore.related("departmentUser", model.getDeptID()).add(model.getUserAccount());
		}
		return 0;
	}

	/**
	 * 登录后更新用户的密码错误次数、错误时间、最后登录时间、最后登录IP和风格
	 */
	public void updateLoginUser(com.dalritra.accredit.common.value.User user) {
		User model = users().get(user.getUserAccount());
		if (model != null) {
			model.setPassErredTimes(user.getPassErredTimes());
			model.setPassErrorDate(user.getPassErrorDate());
			model.setLastDate(user.getLastDate());
			model.setLastIp(user.getLastIp());
			model.setStyle(user.getStyle());
		}
	}

	/**
	 * 删除用户及其部门、分组、岗位成员关系和角色：0 成功，1 用户不存在
	 */
	@Jmessage(type = MessageType.USER_DELETE, entity = Jmessage.MESSAGE_ENTITY_PARAMS)
	public int removeUser(String account) {
		if (users().remove(account) == null) {
			return 1;
		}
		for (String relation : new String[] { "departmentUser", "groupUser", "positionUser", "account.departmentAdmin" }) {
			for (String orgId : MemoryStore.relatedTo(relation, account)) {
				MemoryStore.related(relation, orgId).remove(account);
			}
		}
		MemoryStore.related("userRole", account).clear();
		return 0;
	}

	public com.dalritra.accredit.common.value.User getUserByAccount(String account) {
		return UserUtil.copyUser(users().get(account));
	}

	public com.dalritra.accredit.common.value.User fetchUserByAccount(String account) {
		return getUserByAccount(account);
	}

	public com.dalritra.accredit.common.value.User getUserByUserId(long userId) {
		for (User user : new ArrayList<User>(users().values())) {
			if (user.getUserID() == userId) {
				return UserUtil.copyUser(user);
			}
		}
		return null;
	}

	public List<com.dalritra.accredit.common.value.User> getAllUsers() {
		return UserUtil.copyUsers(users().keySet());
	}

	public List<com.dalritra.accredit.common.value.User> fetchAllUsers() {
		return getAllUsers();
	}

	/**
	 * 帐号含有给定文字的用户
	 */
	public List<com.dalritra.accredit.common.value.User> getUsersByAccount(String account) {
		List<String> accounts = new ArrayList<String>();
		for (String id : ids(users().keySet())) {
			if (StringUtils.contains(id, account)) {
				accounts.add(id);
			}
		}
		return UserUtil.copyUsers(accounts);
	}

	/**
	 * 分页取用户，condition 不为空时只取帐号或姓名含有它的用户；account 为操作者
	 */
	public Page<com.dalritra.accredit.common.value.User> getUsers(Page<com.dalritra.accredit.common.value.User> page,
			String condition, String account) {
		List<String> accounts = new ArrayList<String>();
		for (User user : new ArrayList<User>(users().values())) {
			if (condition == null || StringUtils.contains(user.getUserAccount(), condition)
					|| StringUtils.contains(user.getUserName(), condition)) {
				accounts.add(user.getUserAccount());
			}
		}
		int from = Math.min((page.getPageNo() - 1) * page.getPageSize(), accounts.size());
		int to = Math.min(from + page.getPageSize(), accounts.size());
		page.setResult(UserUtil.copyUsers(accounts.subList(from, to)));
		return page;
	}

	public String getUserStyleByAccount(String account) {
		User user = users().get(account);
		return user == null ? null : user.getStyle();
	}

	/**
	 * 角色及(recursive 时)其全部下级角色(关系 "roleChild")的ID
	 */
	private List<String> roleTree(String roleId, boolean recursive) {
		List<String> roleIds = new ArrayList<String>();
		roleIds.add(roleId);
		for (int i = 0; recursive && i < roleIds.size(); i++) {
			for (String childId : ids(MemoryStore.related("roleChild", roleIds.get(i)))) {
				if (!roleIds.contains(childId)) {
					roleIds.add(childId);
				}
			}
		}
		return roleIds;
	}

	/**
	 * 拥有角色的用户；recursive 时也包括拥有其下级角色的用户
	 */
	public List<com.dalritra.accredit.common.value.User> getAccountByRoleId(String roleId, boolean recursive) {
		List<String> roleIds = roleTree(roleId, recursive);
		List<String> accounts = new ArrayList<String>();
		for (String account : ids(users().keySet())) {
			for (String userRoleId : ids(MemoryStore.related("userRole", account))) {
				if (roleIds.contains(userRoleId)) {
					accounts.add(account);
					break;
				}
			}
		}
		return UserUtil.copyUsers(accounts);
	}

	/**
	 * 用户的角色拥有的权限("resourceId|accessTypeId")
	 */
	private Set<String> privileges(String account) {
		Set<String> entries = new LinkedHashSet<String>();
		for (String roleId : ids(MemoryStore.related("userRole", account))) {
			entries.addAll(ids(MemoryStore.related("rolePrivilege", roleId)));
		}
		return entries;
	}

	/**
	 * 有资源 resourceId 的权限 privilege 的用户
	 */
	public List<com.dalritra.accredit.common.value.User> getUsersByPrivilege(String resourceId, String privilege) {
		List<String> accounts = new ArrayList<String>();
		for (String account : ids(users().keySet())) {
			if (privileges(account).contains(resourceId + "|" + privilege)) {
				accounts.add(account);
			}
		}
		return UserUtil.copyUsers(accounts);
	}

	/**
	 * 有应用 appName 的资源权限的用户
	 */
	public List<com.dalritra.accredit.common.value.User> getUsersHasPermissionByAppName(String appName) {
		List<String> accounts = new ArrayList<String>();
		for (String account : ids(users().keySet())) {
			for (String entry : privileges(account)) {
				Resource resource = MemoryStore.<Resource>table("resource").get(StringUtils.substringBefore(entry, "|"));
				if (resource != null && StringUtils.equals(appName, resource.getAppName())) {
					accounts.add(account);
					break;
				}
			}
		}
		return UserUtil.copyUsers(accounts);
	}

	/**
	 * 部门或分组的直接成员
	 */
	public List<com.dalritra.accredit.common.value.User> getUserByOrgId(String orgId) {
		Set<String> accounts = new LinkedHashSet<String>(MemoryStore.related("departmentUser", orgId));
		accounts.addAll(MemoryStore.related("groupUser", orgId));
		return UserUtil.copyUsers(accounts);
	}

	/**
	 * 组织及其全部下级组织的成员(直接用户和间接用户)
	 */
	public List<com.dalritra.accredit.common.value.User> getUsersByOrganise(String appName, String orgId) {
		Set<String> orgIds = new LinkedHashSet<String>();
		orgIds.add(orgId);
		boolean grown = true;
		while (grown) {
			grown = false;
			for (String table : new String[] { "department", "group" }) {
				for (Organise organise : new ArrayList<Organise>(MemoryStore.<Organise>table(table).values())) {
					if (orgIds.contains(organise.getSuper_id()) && orgIds.add(organise.getDept_id())) {
						grown = true;
					}
				}
			}
		}
		Set<String> accounts = new LinkedHashSet<String>();
		for (String id : orgIds) {
			accounts.addAll(MemoryStore.related("departmentUser", id));
			accounts.addAll(MemoryStore.related("groupUser", id));
		}
		return UserUtil.copyUsers(accounts);
	}

	/**
	 * 与帐号同在一个分组的用户
	 */
	public List<com.dalritra.accredit.common.value.User> getLeaguersByAccount(String account) {
		Set<String> accounts = new LinkedHashSet<String>();
		for (String groupId : MemoryStore.relatedTo("groupUser", account)) {
			accounts.addAll(MemoryStore.related("groupUser", groupId));
		}
		return UserUtil.copyUsers(accounts);
	}

	/**
	 * 部门的管理员
	 */
	public List<com.dalritra.accredit.common.value.User> getOrgManagerByDeptId(String deptId) {
		return UserUtil.copyUsers(MemoryStore.related("account.departmentAdmin", deptId));
	}

	/**
	 * 用户成为组织的成员，type 为 "1" 时是分组，否则是部门；用户不存在时返回 false
	 */
	public boolean addUserOrganise(String account, List<String> orgIds, String type) {
		if (!users().containsKey(account)) {
			return false;
		}
		for (String orgId : orgIds) {
			MemoryStore.related("1".equals(type) ? "groupUser" : "departmentUser", orgId).add(account);
		}
		return true;
	}

	/**
	 * 岗位直接汇报给帐号的某个岗位的用户
	 */
	public List<com.dalritra.accredit.common.value.User> getUserReport2Me(String account) {
		Set<String> accounts = new LinkedHashSet<String>();
		for (String positionId : MemoryStore.relatedTo("positionUser", account)) {
			for (String reportingId : MemoryStore.relatedTo("account.directReport", positionId)) {
				accounts.addAll(MemoryStore.related("positionUser", reportingId));
			}
		}
		return UserUtil.copyUsers(accounts);
	}

	/**
	 * 帐号的岗位直接汇报给的岗位上的用户
	 */
	public List<com.dalritra.accredit.common.value.User> getReportUser(String account) {
		Set<String> accounts = new LinkedHashSet<String>();
		for (String positionId : MemoryStore.relatedTo("positionUser", account)) {
			for (String reportId : ids(MemoryStore.related("account.directReport", positionId))) {
				accounts.addAll(MemoryStore.related("positionUser", reportId));
			}
		}
		return UserUtil.copyUsers(accounts);
	}

	/**
	 * 登录密码检查，encodePass 为密码的MD5摘要：1 通过，2 用户不存在或密码错误
	 */
	public String checkLoginUser(String rdomStr, String account, String encodePass) {
		User user = users().get(account);
		return user != null && StringUtils.equals(user.getPass(), encodePass) ? "1" : "2";
	}

	/**
	 * 登录密码检查，password 为明文密码：1 通过，2 用户不存在或密码错误
	 */
	public String checkLoginUserNoMD5(String rdomStr, String account, String password) {
		return checkLoginUser(rdomStr, account, md5(password));
	}

	/**
	 * 修改用户密码(明文)：2 成功，1 用户不存在
	 */
	public int clientChangePassWord(String account, String pass) {
		User user = users().get(account);
		if (user == null) {
			return 1;
		}
		user.setPass(md5(pass));
		user.setLastModifyPassTime(System.currentTimeMillis());
		return 2;
	}

	/**
	 * 检查新密码：1 可用，0 不符合密码规则(UserPassWordRule 的缺省规则)，-1 是最近 recordTimes 次用过的密码，2 原密码错误
	 */
	public String checkPassWord(String newPassWord, String oldPassWord, String account) {
		User user = users().get(account);
		if (user == null || !StringUtils.equals(user.getPass(), md5(oldPassWord))) {
			return "2";
		}
		UserPassWordRule rule = new UserPassWordRule();
		int numbers = 0, uppers = 0, lowers = 0, specials = 0;
		for (char c : newPassWord.toCharArray()) {
			if (Character.isDigit(c)) {
				numbers++;
			} else if (Character.isUpperCase(c)) {
				uppers++;
			} else if (Character.isLowerCase(c)) {
				lowers++;
			} else {
				specials++;
			}
		}
		if (newPassWord.length() < rule.getMinLength() || newPassWord.length() > rule.getMaxLength()
				|| numbers < rule.getNumberLength() || uppers < rule.getUpperLetterLength()
				|| lowers < rule.getLowerLetterLength() || specials < rule.getSpecialLength()) {
			return "0";
		}
		List<String> records = ids(MemoryStore.related("account.passwordRecords", account));
		if (records.subList(Math.max(0, records.size() - rule.getRecordTimes()), records.size()).contains(md5(newPassWord))) {
			return "-1";
		}
		return "1";
	}

	/**
	 * 找回密码：用户存在且 address 是其邮件或手机号时为 true。本替身不发送密码
	 */
	public boolean fetchUserPassword(String account, String sendPassType, String address) {
		User user = users().get(account);
		return user != null && address != null && (address.equals(user.getEmail()) || address.equals(user.getMobile()));
	}
}
