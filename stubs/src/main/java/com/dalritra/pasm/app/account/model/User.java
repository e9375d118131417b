/*
 * Stand-in for the permission server's business layer (not part of this project): a user of the
 * account model. The party id is the account and the party name the user name; the properties
 * named as in com.dalritra.accredit.common.value.User are copied to and from it by UserUtil.
 */
package com.dalritra.pasm.app.account.model;

import com.dalritra.accredit.common.value.Role;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class User extends Party {

	private static final long serialVersionUID = 1L;

	private long userID;
	private String pass;
	private String email;
	private String mobile;
	private String deptID;
	private int userStatus;
	private String style;
	private long lastDate;
	private String lastIp;
	private int passErredTimes;
	private long passErrorDate;
	private long lastModifyPassTime;
	private long passType;
	private int loginTimes;
	private String memo;
	private String userCardNum;
	private String question;
	private String answer;
	private Set<DepartmentUserRel> orgs = new HashSet<DepartmentUserRel>();
	private Set<GroupUserRel> groupUserRels = new HashSet<GroupUserRel>();
	private Set<Position> positions = new HashSet<Position>();
	private Set<PartyRoleRel> partyRoleRels = new HashSet<PartyRoleRel>();
	private Map<String, Role> roleMap = new HashMap<String, Role>();

	public User() {
	}

	public User(String account) {
		setId(account);
	}

	public String getUserAccount() {
		return getId();
	}

	public void setUserAccount(String userAccount) {
		setId(userAccount);
	}

	public String getUserName() {
		return getName();
	}

	public void setUserName(String userName) {
		setName(userName);
	}

	public long getUserID() {
		return userID;
	}

	public void setUserID(long userID) {
		this.userID = userID;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getDeptID() {
		return deptID;
	}

	public void setDeptID(String deptID) {
		this.deptID = deptID;
	}

	public int getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(int userStatus) {
		this.userStatus = userStatus;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public long getLastDate() {
		return lastDate;
	}

	public void setLastDate(long lastDate) {
		this.lastDate = lastDate;
	}

	public String getLastIp() {
		return lastIp;
	}

	public void setLastIp(String lastIp) {
		this.lastIp = lastIp;
	}

	public int getPassErredTimes() {
		return passErredTimes;
	}

	public void setPassErredTimes(int passErredTimes) {
		this.passErredTimes = passErredTimes;
	}

	public long getPassErrorDate() {
		return passErrorDate;
	}

	public void setPassErrorDate(long passErrorDate) {
		this.passErrorDate = passErrorDate;
	}

	public long getLastModifyPassTime() {
		return lastModifyPassTime;
	}

	public void setLastModifyPassTime(long lastModifyPassTime) {
		this.lastModifyPassTime = lastModifyPassTime;
	}

	public long getPassType() {
		return passType;
	}

	public void setPassType(long passType) {
		this.passType = passType;
	}

	public int getLoginTimes() {
		return loginTimes;
	}

	public void setLoginTimes(int loginTimes) {
		this.loginTimes = loginTimes;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getUserCardNum() {
		return userCardNum;
	}

	public void setUserCardNum(String userCardNum) {
		this.userCardNum = userCardNum;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public Set<DepartmentUserRel> getOrgs() {
		return orgs;
	}

	public void setOrgs(Set<DepartmentUserRel> orgs) {
		this.orgs = orgs;
	}

	public Set<GroupUserRel> getGroupUserRels() {
		return groupUserRels;
	}

	public void setGroupUserRels(Set<GroupUserRel> groupUserRels) {
		this.groupUserRels = groupUserRels;
	}

	public Set<Position> getPositions() {
		return positions;
	}

	public void setPositions(Set<Position> positions) {
		this.positions = positions;
	}

	public Set<PartyRoleRel> getPartyRoleRels() {
		return partyRoleRels;
	}

	public void setPartyRoleRels(Set<PartyRoleRel> partyRoleRels) {
		this.partyRoleRels = partyRoleRels;
	}

	public Map<String, Role> getRoleMap() {
		return roleMap;
	}

	public void setRoleMap(Map<String, Role> roleMap) {
		this.roleMap = roleMap;
	}
}
