/*
 * Serializable snapshot of a login account: account and name, password, department, status, expiry
 * and password-age times, error count, lock flag and dates, and registration date. Almost every
 * member is a plain accessor over its field. getRoles is the exception: it ignores the stored
 * roles field and asks the remote security service, reached through the RmiClientApplication
 * singleton, for the role ids of userAccount on every call. toString masks the password and prints
 * the stored roles field, so it never triggers a remote call.
 */
package com.dalritra.accredit.common.value;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.rmiclient.RmiClientApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用过登录用户类
 *
 */
public class DetailLoginUser implements Serializable {

	private static final long serialVersionUID = -7044040967145869403L;

	/**
	 * 用户帐号
	 */
	private String userAccount = "";

	/**
	 * 用户姓名
	 */
	private String userName = "";

	/**
	 * 用户密码
	 */
	private String pass = "";

	/**
	 * 组织名称
	 */
	private String deptName = "";

	/**
	 * 用户类型
	 */
	private int userStatus = 0;

	/**
	 * 用户到期时间
	 */
	private long effctiveDate = 0;

	/**
	 * 最近修改密码的时间
	 */
	private long lastModifyPassTime = 0;

	/**
	 * 风格
	 */
	private String style = "";

	/**
	 * 密码有效期时长
	 */
	private long effcitiveTime = 0;
	
	/**
	 * 密码输入错误次数
	 */
	private int passErredTimes=0;
	
	/**
	 * 密码输入错误的上次日期
	 */
	private long passErrorDate=0;
	
	/**
	 * 帐号锁定状态 <br>
	 * 0：未锁定或已解锁<br>
	 * 1：锁定
	 */
	private int locked = 0;
	
	/**
	 * 帐号锁定日期
	 */
	private long lockDate=0;
	
	/**
	 * 再次登录时的锁定剩余天数 <br>
	 * 大于0:剩余的天数
	 * 0：未锁定或已过有效期
	 * <br>
	 * 业务逻辑：
	 * 当用户登录时，判断如果该用户是锁定则要不断尝试上次锁定的日期加上锁定天数大于当前系统日期，
	 * 如果大于则要重新计算锁剩余的天数
	 * 如果没大于则剩余天数为0
	 */
	private int lockDays=0;
	
	/**
	 * 密码类型 1:第一次登录密码
	 */
	private long passType = 0;

	/**
	 * 此用户所拥有的角色名字
	 */
	private List<String> roles = new ArrayList<String>();
	
	/**
	 * 用户注册日期
	 */
	private long registerDate=0;
	
	/**
	 * userAccount is the key that getRoles sends to the security service, so it must be set before
	 * roles are read.
	 */
	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public int getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(int userStatus) {
		this.userStatus = userStatus;
	}

	public long getEffctiveDate() {
		return effctiveDate;
	}

	public void setEffctiveDate(long effctiveDate) {
		this.effctiveDate = effctiveDate;
	}

	public long getLastModifyPassTime() {
		return lastModifyPassTime;
	}

	public void setLastModifyPassTime(long lastModifyPassTime) {
		this.lastModifyPassTime = lastModifyPassTime;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public long getEffcitiveTime() {
		return effcitiveTime;
	}

	public void setEffcitiveTime(long effcitiveTime) {
		this.effcitiveTime = effcitiveTime;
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

	public long getLockDate() {
		return lockDate;
	}

	public void setLockDate(long lockDate) {
		this.lockDate = lockDate;
	}

	/**
	 * Nothing in this class computes lockDays from lockDate or the current time; whatever the
	 * setter last stored is returned.
	 */
	public int getLockDays() {
		return lockDays;
	}

	public void setLockDays(int lockDays) {
		this.lockDays = lockDays;
	}

	public long getPassType() {
		return passType;
	}

	public void setPassType(long passType) {
		this.passType = passType;
	}

	/**
	 * 获取帐号拥有的角色帐号
	 */
	public List<String> getRoles() {
		// The service is looked up on each call with no caching, so every read of roles costs a
		// remote round trip.
		SecurityService service = RmiClientApplication.getInstance().getSecurityService();
		// This empty list is the fallback returned when the lookup throws.
		List<String> roles = new ArrayList<String>();
		try {
			// On success the service's list replaces the fallback as is, so a null reply from the
			// service is returned as null.
			roles = service.getRoleIdsByAccount(userAccount);
		} catch (Exception e) {
			// Any failure is printed and swallowed; callers receive the empty list and cannot tell
			// it from an account with no roles.
			e.printStackTrace();
		}
		return roles;
	}

	/**
	 * 设置帐号拥有的角色帐号
	 */
	public void setRoles(List<String> roles) {
		// Stored only in the field, which toString prints; getRoles does not read it.
		this.roles = roles;
	}

	public long getRegisterDate() {
		return registerDate;
	}

	public void setRegisterDate(long registerDate) {
		this.registerDate = registerDate;
	}

	public int getLocked() {
		return locked;
	}

	public void setLocked(int locked) {
		this.locked = locked;
	}

	@Override
	public String toString() {
		// The password is always shown as six asterisks, regardless of its length or content.
		return "DetailLoginUser [userAccount=" + userAccount + ", userName="
				+ userName + ", pass=******" + ", deptName=" + deptName
				+ ", userStatus=" + userStatus + ", effctiveDate="
				+ effctiveDate + ", lastModifyPassTime=" + lastModifyPassTime
				+ ", style=" + style + ", effcitiveTime=" + effcitiveTime
				+ ", passErredTimes=" + passErredTimes + ", passErrorDate="
				+ passErrorDate + ", locked=" + locked + ", lockDate="
				+ lockDate + ", lockDays=" + lockDays + ", passType="
				+ passType + ", roles=" + roles + ", registerDate="
				+ registerDate + "]";
	}
}
