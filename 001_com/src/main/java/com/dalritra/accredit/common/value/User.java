/*
 * Serializable user account record with identity, contact, profile, lock and password-state
 * fields, most starting as "" or 0. Identity rests on userAccount alone, because equals and
 * hashCode both read only that field. Several getters derive their result instead of returning the
 * field: the three avatar getters delegate to UserUtil, getEmail passes the stored value through
 * EmailUtils, and getDeptID turns null or "" into "0". clone rebuilds only a subset of fields
 * through the setters and gives the copy its own roles list. toString masks the password and the
 * answer.
 */
package com.dalritra.accredit.common.value;

import com.dalritra.accredit.util.EmailUtils;
import com.dalritra.accredit.util.UserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class User implements Serializable {

	private static final long serialVersionUID = -7044040967145869403L;
	
	/**
	 * Starts at 0 and takes no part in equals or hashCode, so two users with different IDs but the
	 * same account compare equal.
	 */
	private long userID;

	/**
	 * The only key for equals and hashCode; the no-arg constructor leaves it as "".
	 */
	private String userAccount = "";

	private String userName = "";

	private String pass = "";

	/**
	 * Starts as "", but getDeptID and setDeptID both turn null or "" into "0".
	 */
	private String deptID = "";

	private String business = "";

	/**
	 * Holds the raw value given to setEmail; readers see it only through EmailUtils in getEmail.
	 */
	private String email = "";

	private String telephone = "";

	private String mobile = "";

	/**
	 * Both grant flags start true, so a new User has client and portal grants set until a setter
	 * clears them.
	 */
	private boolean clientGrant = true;

	private boolean portalGrant = true;

	private long lastModifyPassTime = 0;

	private long passType = 0;

	private int notifyType = 0;

	private int notifyTime = 0;

	private String note = "";
	
	/**
	 * Has no initializer, so it is null until set, unlike most string fields here. clone does not
	 * copy it and toString does not print it.
	 */
	private String Group_dnId;
	
	

	public String getGroup_dnId() {
		return Group_dnId;
	}

	public void setGroup_dnId(String group_dnId) {
		Group_dnId = group_dnId;
	}

	/**
	 * Raw List that holds role ids added through addRole. getRoles hands out this same list, so
	 * changes a caller makes show up in the user.
	 */
	private List roles = new ArrayList();

	private long registerDate = 0;

	/**
	 * The field is declared below this getter; clone does not copy it, so a copy starts at 0.
	 */
	public long getLastModifyOperateDate() {
		return lastModifyOperateDate;
	}

	public void setLastModifyOperateDate(long lastModifyOperateDate) {
		this.lastModifyOperateDate = lastModifyOperateDate;
	}

	private long lastModifyOperateDate = 0;

	private String createMan = "";

	private long effctiveDate = 0;

	private long lastDate = 0;

	private String level = "";

	private String deptName = "";

	/**
	 * Leaves every field at its initializer, so userAccount is "" and equality goes by that empty
	 * string.
	 */
	public User() {
	}

	private String fax = "";

	private String duty_id = "";

	private int duty_value = 0;

	private int userStatus = 0;

	private String lastIp = "";

	private int userOrderby = 0;

	private String userType_id = "";

	private int sysUser = 0;

	private String portralURI = "";

	private String userCardNum = "";

	private String greadeId = "";

	private String sex = "";

	private long birthday = 0;

	private String nation = "";

	private String religion = "";

	private String country = "";

	private String language = "";

	private String province = "";
	
	/**
	 * provinceName and cityName are kept apart from province and city. No setter here updates one
	 * from the other, and neither name appears in toString or clone.
	 */
	private String provinceName = "";
	
	private String city = "";
	
	private String cityName = "";

	private String addressId = "";

	private String postCode = "";

	private String suName = "";

	private String firstName = "";

	private String style = "";

	private String socCode = "";

	private String posiLevel = "";

	private String usrEnglishName = "";

	private long activityTime = 0;

	private long joinCompDate = 0;

	private long quitDate = 0;

	private int loginTimes = 0;

	private long adrIP = 0;

	private float myMonery = 0;

	private int individualId = 0;

	private String memo = "";

	private long memoNum = 0;

	private String memo1 = "";

	private String memo2 = "";

	private String memo3 = "";

	private String memo4 = "";
	
	// 160*160像素头像
	private String userHead_160 = "";
	// 60*60像素头像
	private String userHead_60 = "";
	// 30*30像素头像
	private String userHead_30 = "";

	/**
	 * Delegates to UserUtil with this instance, so the result can differ from the value last
	 * passed to setUserHead_160.
	 */
	public String getUserHead_160() {
		return UserUtil.getUserHead_160(this);
	}

	public void setUserHead_160(String userHead_160) {
		this.userHead_160 = userHead_160;
	}

	/**
	 * Same delegation for the 60-pixel size.
	 */
	public String getUserHead_60() {
		return UserUtil.getUserHead_60(this);
	}

	public void setUserHead_60(String userHead_60) {
		this.userHead_60 = userHead_60;
	}

	/**
	 * Same delegation for the 30-pixel size.
	 */
	public String getUserHead_30() {
		return UserUtil.getUserHead_30(this);
	}

	public void setUserHead_30(String userHead_30) {
		this.userHead_30 = userHead_30;
	}

	private long effcitiveTime = 0;

	private long certifyType = 0;
	
	
	private String question = "";
	
	/**
	 * toString prints this field as asterisks, so the answer never shows up in the string form.
	 */
	private String answer = "";
	
	private int passErredTimes = 0;

	private long passErrorDate = 0;

	private long lockDate = 0;

	private int lockDays = 0;

	private int locked = 0;

	private String lockDescription = "";

	/**
	 * Sets only the account and leaves everything else at its default. A null account here makes
	 * equals return false on this side and hashCode return 0.
	 */
	public User(String account) {
		this.userAccount = account;
	}

	/**
	 * Copies only the fields set below: id, business, grants, creator, department, effective date,
	 * email, last date, password time, mobile, note, notify values, password, password type,
	 * registration date, roles, telephone, account, name and level. The profile, lock, avatar,
	 * address and memo fields, along with deptName and lastModifyOperateDate, fall back to their
	 * defaults in the copy.
	 */
	public Object clone() {
		User newUser = new User();


		newUser.setUserID(userID);
		newUser.setBusiness(business);
		newUser.setClientGrant(clientGrant);
		newUser.setCreateMan(createMan);
		// Goes through setDeptID, so a source deptID of "" or null becomes "0" in the copy.
		newUser.setDeptID(deptID);
		newUser.setEffctiveDate(effctiveDate);
		// Passes the raw field rather than getEmail, so the copy stores the same unconverted
		// value.
		newUser.setEmail(email);
		newUser.setLastDate(lastDate);
		newUser.setLastModifyPassTime(lastModifyPassTime);
		newUser.setMobile(mobile);
		newUser.setNote(note);
		newUser.setNotifyTime(notifyTime);
		newUser.setNotifyType(notifyType);
		newUser.setPass(pass);

		newUser.setPassType(passType);
		newUser.setPortalGrant(portalGrant);
		newUser.setRegisterDate(registerDate);

		// The copy gets its own list, so adding or removing roles on one user leaves the other
		// alone; the role objects themselves are shared. A null roles list would make roles.size()
		// throw NullPointerException.
		List newRoles = new ArrayList();
		for (int i = 0; i < roles.size(); i++) {
			newRoles.add(roles.get(i));
		}
		newUser.setRoles(newRoles);

		newUser.setTelephone(telephone);
		newUser.setUserAccount(userAccount);
		newUser.setUserName(userName);
		newUser.setLevel(level);
		return newUser;
	}

	/**
	 * A null argument gives false, since this is never null inside an instance method.
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			if (this == null)
				return true;
			else
				return false;
		}

		// Matches any User, subclasses included, whose account is an equal string, compared
		// case-sensitively. If this user's account is null the result is false, even when obj is
		// this same object.
		if (obj instanceof User) {
			if (this.userAccount != null
					&& this.userAccount.equals(((User) obj).getUserAccount()))
				return true;
			else
				return false;
		} else
			return false;
	}

	/**
	 * Hash rests on userAccount alone, matching equals().
	 */
	public int hashCode() {
		// A null account hashes to 0; otherwise the String hash of the account, so equal accounts
		// give equal hashes.
		return (userAccount == null) ? 0 : userAccount.hashCode();
	}

	/**
	 * 添加指定用户的角色
	 * 
	 * @param roleId
	 */
	public void addRole(String roleId) {
		// contains uses equals, so adding "r1" twice leaves one entry. If roles was set to null
		// through setRoles, this throws NullPointerException.
		if (!roles.contains(roleId))
			roles.add(roleId);
	}

	/**
	 * 获取指定用户是否是客户端用户
	 * @return
	 */
	public boolean isClientGrant() {
		return clientGrant;
	}

	/**
	 * 设置指定用户的客户端标志
	 * @param clientGrant
	 */
	public void setClientGrant(boolean clientGrant) {
		this.clientGrant = clientGrant;
	}

	/**
	 * 获取指定用户的建立者名称
	 * @return
	 */
	public String getCreateMan() {
		return createMan;
	}

	/**
	 * 设置指定用户的建立者
	 * @param createMan
	 */
	public void setCreateMan(String createMan) {
		this.createMan = createMan;
	}

	/**
	 * 获取指定用户的部门ID
	 * @return
	 */
	public String getDeptID() {
		// Writes "0" back into the field. For example, a field of "" returns "0" and stays "0".
		// Because toString prints the field directly, it shows "" before the first call here and
		// "0" after.
		if(deptID == null || "".equals(deptID))
			deptID = "0";
		return deptID;
	}

	/**
	 * 设置指定用户的部门ID
	 * @param deptID
	 */
	public void setDeptID(String deptID) {
		// Reassigns the parameter before storing, so null and "" are both stored as "0".
		if(deptID == null || "".equals(deptID))
			deptID = "0";
		
		this.deptID = deptID;
	}

	/**
	 * 获取指定用户的信息是否有效的一个证据
	 * @return
	 */
	public long getEffctiveDate() {
		return effctiveDate;
	}

	/**
	 * 设置指定用户的信息是否有效的一个证据
	 * @param effctiveDate
	 */
	public void setEffctiveDate(long effctiveDate) {
		this.effctiveDate = effctiveDate;
	}

	/**
	 * 获取指定用户的email地址
	 * @return
	 */
	public String getEmail() {
		// toString also calls this getter, so the printed email is the converted value, not the
		// raw field.
		return EmailUtils.getEmail(email);
	}

	/**
	 * 设置指定用户的email地址
	 * @param email
	 */
	public void setEmail(String email) {
		// Stores null as "", so this setter never leaves the field null.
		this.email = (email == null) ? "" : email;
	}

	/**
	 * 获取指定用户的最后登录时间
	 * @return
	 */
	public long getLastDate() {
		return lastDate;
	}

	/**
	 * 设置指定用户的最后登录时间
	 * @param lastDate
	 */
	public void setLastDate(long lastDate) {
		this.lastDate = lastDate;
	}

	/**
	 * 获取指定用户的上次修改密码的日期
	 * @return
	 */
	public long getLastModifyPassTime() {
		return lastModifyPassTime;
	}

	/**
	 * 设置指定用户的上次修改密码的日期
	 * @param lastModifyPassTime
	 */
	public void setLastModifyPassTime(long lastModifyPassTime) {
		this.lastModifyPassTime = lastModifyPassTime;
	}

	/**
	 * 获取指定用户的移动电话号码
	 * @return
	 */
	public String getMobile() {
		return mobile;
	}

	/**
	 * 设置指定用户的移动电话号码
	 * @param mobile
	 */
	public void setMobile(String mobile) {
		// Same null-to-"" rule as setEmail and setFax.
		this.mobile = (mobile == null) ? "" : mobile;
	}

	/**
	 * 获取指定用户的备注信息
	 * @return
	 */
	public String getNote() {
		return note;
	}

	/**
	 * 设置指定用户的备注信息
	 * @param note
	 */
	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * 获取用户的报警时间
	 * @return
	 */
	public int getNotifyTime() {
		return notifyTime;
	}

	/**
	 * 设置用户的报警时间
	 * @param notifyTime
	 */
	public void setNotifyTime(int notifyTime) {
		this.notifyTime = notifyTime;
	}

	/**
	 * 获取用户的报警类型
	 * @return
	 */
	public int getNotifyType() {
		return notifyType;
	}

	/**
	 * 设置用户的报警类型
	 * @param notifyType
	 */
	public void setNotifyType(int notifyType) {
		this.notifyType = notifyType;
	}

	/**
	 * 获取用户的密码
	 * @return
	 */
	public String getPass() {
		return pass;
	}

	/**
	 * 设置用户的密码
	 * @param pass
	 */
	public void setPass(String pass) {
		this.pass = pass;
	}

	/**
	 * 获取用户的密码类型
	 * @return
	 */
	public long getPassType() {
		return passType;
	}

	/**
	 * 设置用户的密码类型
	 * @param passType
	 */
	public void setPassType(long passType) {
		this.passType = passType;
	}

	/**
	 * 获取用户是否是portal用户
	 * @return
	 */
	public boolean isPortalGrant() {
		return portalGrant;
	}

	/**
	 * 设置用户是否时portal用户
	 * @param portalGrant
	 */
	public void setPortalGrant(boolean portalGrant) {
		this.portalGrant = portalGrant;
	}

	/**
	 * 获取用户注册时间
	 * @return
	 */
	public long getRegisterDate() {
		return registerDate;
	}

	/**
	 * 设置用户注册时间
	 * @param registerDate
	 */
	public void setRegisterDate(long registerDate) {
		this.registerDate = registerDate;
	}

	/**
	 * 获取用户的角色信息
	 * @return
	 */
	public List getRoles() {
		// Returns the live list, not a copy.
		return roles;
	}

	/**
	 * 设置用户的角色信息
	 * @param roles
	 */
	public void setRoles(List roles) {
		// Keeps the caller's list reference, so later addRole calls change the caller's list as
		// well.
		this.roles = roles;
	}

	/**
	 * 获取用户的电话号码
	 * @return
	 */
	public String getTelephone() {
		return telephone;
	}

	/**
	 * 设置用户的电话号码
	 * @param telephone
	 */
	public void setTelephone(String telephone) {
		// Unlike setMobile and setFax, this stores null as given.
		this.telephone = telephone;
	}

	/**
	 * 获取用户的帐号
	 * @return
	 */
	public String getUserAccount() {
		return userAccount;
	}

	/**
	 * 设置用户的帐号
	 * @param userAccount
	 */
	public void setUserAccount(String userAccount) {
		// Changes the equality key; a User already stored in a HashSet or as a HashMap key under
		// its old account can no longer be found there.
		this.userAccount = userAccount;
	}

	/**
	 * 获取用户的名字
	 * @return
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * 设置用户的名字
	 * @param userName
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * 获得用户的办公电话
	 * @return
	 */
	public String getBusiness() {
		return business;
	}

	/**
	 * 设置用户的办公电话
	 * @param business
	 */
	public void setBusiness(String business) {
		this.business = business;
	}

	
	/**
	 * Prints the password and answer as asterisks and the email through getEmail. Other fields
	 * print raw, so deptID may appear as "" where getDeptID would return "0". Group_dnId,
	 * provinceName, cityName and the three avatar fields are left out.
	 */
	@Override
	public String toString() {
		return "User [userID=" + userID + ", userAccount=" + userAccount
				+ ", userName=" + userName + ", pass=******" + ", deptID="
				+ deptID + ", business=" + business + ", email=" + getEmail() + ", telephone="
				+ telephone + ", mobile=" + mobile + ", clientGrant="
				+ clientGrant + ", portalGrant=" + portalGrant
				+ ", lastModifyPassTime=" + lastModifyPassTime + ", passType="
				+ passType + ", notifyType=" + notifyType + ", notifyTime="
				+ notifyTime + ", note=" + note + ", roles=" + roles
				+ ", registerDate=" + registerDate
				+ ", lastModifyOperateDate=" + lastModifyOperateDate
				+ ", createMan=" + createMan + ", effctiveDate=" + effctiveDate
				+ ", lastDate=" + lastDate + ", level=" + level + ", deptName="
				+ deptName + ", fax=" + fax + ", duty_id=" + duty_id
				+ ", duty_value=" + duty_value + ", userStatus=" + userStatus
				+ ", lastIp=" + lastIp + ", userOrderby=" + userOrderby
				+ ", userType_id=" + userType_id + ", sysUser=" + sysUser
				+ ", portralURI=" + portralURI + ", userCardNum=" + userCardNum
				+ ", greadeId=" + greadeId + ", sex=" + sex + ", birthday="
				+ birthday + ", nation=" + nation + ", religion=" + religion
				+ ", country=" + country + ", language=" + language
				+ ", province=" + province + ", city=" + city + ", addressId="
				+ addressId + ", postCode=" + postCode + ", suName=" + suName
				+ ", firstName=" + firstName + ", style=" + style
				+ ", socCode=" + socCode + ", posiLevel=" + posiLevel
				+ ", usrEnglishName=" + usrEnglishName + ", activityTime="
				+ activityTime + ", joinCompDate=" + joinCompDate
				+ ", quitDate=" + quitDate + ", loginTimes=" + loginTimes
				+ ", adrIP=" + adrIP + ", myMonery=" + myMonery
				+ ", individualId=" + individualId + ", memo=" + memo
				+ ", memoNum=" + memoNum + ", memo1=" + memo1 + ", memo2="
				+ memo2 + ", memo3=" + memo3 + ", memo4=" + memo4
				+ ", effcitiveTime=" + effcitiveTime + ", certifyType="
				+ certifyType + ", question=" + question + ", answer=******"
				+ ", passErredTimes=" + passErredTimes + ", passErrorDate="
				+ passErrorDate + ", lockDate=" + lockDate + ", lockDays="
				+ lockDays + ", locked=" + locked + ", lockDescription="
				+ lockDescription + "]";
	}

	/**
	 * 获取用户的级别
	 * @return
	 */
	public String getLevel() {
		return level;
	}

	/**
	 * 设置用户的级别
	 * @param level
	 */
	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * 获取用户ID
	 * @return
	 */
	public long getUserID() {
		return userID;
	}

	/**
	 * 设置用户ID
	 * @param userID
	 */
	public void setUserID(long userID) {
		this.userID = userID;
	}

	/**
	 * 获取部门名称
	 * @return
	 */
	public String getDeptName() {
		return deptName;
	}

	/**
	 * 设置部门名称
	 * @param deptName
	 */
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	/**
	 * 获得用户职务关联表?
	 * @return
	 */
	public String getDuty_id() {
		return duty_id;
	}

	/**
	 * 设置用户职务关联表
	 * @param duty_id
	 */
	public void setDuty_id(String duty_id) {
		this.duty_id = duty_id;
	}

	/**
	 * 获取用户的级别和level不同
	 * @return
	 */
	public int getDuty_value() {
		return duty_value;
	}

	/**
	 * 设置用户的级别
	 * @param duty_value
	 */
	public void setDuty_value(int duty_value) {
		this.duty_value = duty_value;
	}

	/**
	 * 获取用户的传真号码
	 * @return
	 */
	public String getFax() {
		return fax;
	}

	/**
	 * 设置用户的传真号码
	 * @param fax
	 */
	public void setFax(String fax) {
		// Stores null as "", as setMobile does.
		this.fax = (fax == null) ? "" : fax;
	}

	/**
	 * 获取用户最后登录ip
	 * @return
	 */
	public String getLastIp() {
		return lastIp;
	}

	/**
	 * 设置用户最后登录ip
	 * @param lastIp
	 */
	public void setLastIp(String lastIp) {
		this.lastIp = lastIp;
	}

	/**
	 * 是否是系统管理员
	 * @return
	 */
	public int getSysUser() {
		return sysUser;
	}

	/**
	 * 是否设置用户为系统管理员
	 * @param sysUser
	 */
	public void setSysUser(int sysUser) {
		this.sysUser = sysUser;
	}

	/**
	 * 获得用户的排名
	 * @return
	 */
	public int getUserOrderby() {
		return userOrderby;
	}

	/**
	 * 设置用户的排名
	 * @param userOrderby
	 */
	public void setUserOrderby(int userOrderby) {
		this.userOrderby = userOrderby;
	}

	/**
	 * 获得用户的状态
	 * @return
	 */
	public int getUserStatus() {
		return userStatus;
	}

	/**
	 *  设置用户的状态
	 * @param userStatus
	 */
	public void setUserStatus(int userStatus) {
		this.userStatus = userStatus;
	}

	/**
	 * 获得用户的级别?
	 * @return
	 */
	public String getUserType_id() {
		return userType_id;
	}

	/**
	 * 设置用户的级别?
	 * @param userType_id
	 */
	public void setUserType_id(String userType_id) {
		this.userType_id = userType_id;
	}

	/**
	 * 获得用户地址id
	 * @return
	 */
	public String getAddressId() {
		return addressId;
	}

	/**
	 * 设置用户地址id
	 * @param addressId
	 */
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	/**
	 * 获得用户的ip地址
	 * @return
	 */
	public long getAdrIP() {
		return adrIP;
	}

	/**
	 * 设置用户的ip地址
	 * @param adrIP
	 */
	public void setAdrIP(long adrIP) {
		// Kept apart from lastIp; nothing here keeps the numeric and string forms in step.
		this.adrIP = adrIP;
	}

	/**
	 * 获得用户的密码找回提示问题答案
	 * @return
	 */
	public String getAnswer() {
		return answer;
	}

	/**
	 * 设置用户的密码找回提示问题答案
	 * @param answer
	 */
	public void setAnswer(String answer) {
		this.answer = answer;
	}

	/**
	 * 获得用户的生日
	 * @return
	 */
	public long getBirthday() {
		return birthday;
	}

	/**
	 * 设置用户的生日
	 * @param birthday
	 */
	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	/**
	 * 获得用户城市
	 * @return
	 */
	public String getCity() {
		return city;
	}

	/**
	 * 设置用户城市
	 * @param city
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * 获得用户的国家
	 * @return
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * 设置用户的国家
	 * @param country
	 */
	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * 获得用户的效力期限?
	 * @return
	 */
	public long getEffcitiveTime() {
		return effcitiveTime;
	}

	/**
	 * 设置用户的效力期限?
	 * @param effcitiveTime
	 */
	public void setEffcitiveTime(long effcitiveTime) {
		this.effcitiveTime = effcitiveTime;
	}

	/**
	 * 获取用户的first name
	 * @return
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * 设置用户的first name
	 * @param firstName
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/**
	 * 获得用户的升级id
	 * @return
	 */
	public String getGreadeId() {
		return greadeId;
	}

	/**
	 * 设置用户的升级id
	 * @param greadeId
	 */
	public void setGreadeId(String greadeId) {
		this.greadeId = greadeId;
	}

	/**
	 * 获得个体id
	 * @return
	 */
	public int getIndividualId() {
		return individualId;
	}

	/**
	 * 设置个体id
	 * @param individualId
	 */
	public void setIndividualId(int individualId) {
		this.individualId = individualId;
	}

	/**
	 * 获得用户语言设置
	 * @return
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * 设置用户语言设置
	 * @param language
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * 获得用户刚刚活跃时间?
	 * @return
	 */
	public long getActivityTime() {
		return activityTime;
	}

	/**
	 * 设置用户刚刚活跃时间?
	 * @param activityTime
	 */
	public void setActivityTime(long activityTime) {
		this.activityTime = activityTime;
	}

	/**
	 * 获得用户加入组织时间
	 * @return
	 */
	public long getJoinCompDate() {
		return joinCompDate;
	}

	/**
	 * 设置用户加入组织时间
	 * @param joinCompDate
	 */
	public void setJoinCompDate(long joinCompDate) {
		this.joinCompDate = joinCompDate;
	}

	/**
	 * 获得用户的锁定日期
	 * @return
	 */
	public long getLockDate() {
		return lockDate;
	}

	/**
	 * 设置用户的锁定日期
	 * @param lockDate
	 */
	public void setLockDate(long lockDate) {
		this.lockDate = lockDate;
	}

	/**
	 * 获得用户的金钱
	 * @return
	 */
	public float getMyMonery() {
		return myMonery;
	}

	/**
	 * 设置用户的金钱
	 * @param myMonery
	 */
	public void setMyMonery(float myMonery) {
		this.myMonery = myMonery;
	}

	/**
	 * 获得密码错误日期
	 * @return
	 */
	public long getPassErrorDate() {
		return passErrorDate;
	}

	/**
	 * 设置密码错误日期
	 * @param passErrorDate
	 */
	public void setPassErrorDate(long passErrorDate) {
		this.passErrorDate = passErrorDate;
	}

	/**
	 *  获取用户离开组织时间
	 * @return
	 */
	public long getQuitDate() {
		return quitDate;
	}

	/**
	 * 设置用户离开组织时间
	 * @param quitDate
	 */
	public void setQuitDate(long quitDate) {
		this.quitDate = quitDate;
	}

	/**
	 * 获得用户的锁定天数?只能手动锁定么
	 * @return
	 */
	public int getLockDays() {
		return lockDays;
	}

	/**
	 * 设置用户的锁定天数？
	 * @param lockDays
	 */
	public void setLockDays(int lockDays) {
		this.lockDays = lockDays;
	}

	/**
	 * 获得锁定描述
	 * @return
	 */
	public String getLockDescription() {
		return lockDescription;
	}

	/**
	 * 设置锁定描述
	 * @param lockDescription
	 */
	public void setLockDescription(String lockDescription) {
		this.lockDescription = lockDescription;
	}

	/**
	 * 获得登陆次数
	 * @return
	 */
	public int getLoginTimes() {
		return loginTimes;
	}

	/**
	 * 设置登陆次数
	 * @param loginTimes
	 */
	public void setLoginTimes(int loginTimes) {
		this.loginTimes = loginTimes;
	}

	/**
	 * 获得备注
	 * @return
	 */
	public String getMemo() {
		return memo;
	}

	/**
	 * 设置备注
	 * @param memo
	 */
	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * 获得备注数量
	 * @return
	 */
	public long getMemoNum() {
		return memoNum;
	}

	/**
	 * 设置备注数量
	 * @param memoNum
	 */
	public void setMemoNum(long memoNum) {
		this.memoNum = memoNum;
	}

	/**
	 * 获得用户的民族
	 * @return
	 */
	public String getNation() {
		return nation;
	}

	/**
	 * 设置用户民族
	 * @param nation
	 */
	public void setNation(String nation) {
		this.nation = nation;
	}

	/**
	 * 获得用户密码错误次数
	 * @return
	 */
	public int getPassErredTimes() {
		return passErredTimes;
	}

	/**
	 * 设置用户密码错误次数
	 * @param passErredTimes
	 */
	public void setPassErredTimes(int passErredTimes) {
		this.passErredTimes = passErredTimes;
	}

	/**
	 * 获得用户门户网站资源标识符URI
	 * @return
	 */
	public String getPortralURI() {
		return portralURI;
	}

	/**
	 * 设置用户门户网站资源标识符URI
	 * @param portralURI
	 */
	public void setPortralURI(String portralURI) {
		this.portralURI = portralURI;
	}

	/**
	 * 获得用户当前级别?
	 * @return
	 */
	public String getPosiLevel() {
		return posiLevel;
	}

	/**
	 * 设置用户当前级别?
	 * @param posiLevel
	 */
	public void setPosiLevel(String posiLevel) {
		this.posiLevel = posiLevel;
	}

	/**
	 * 获得用户设置省份
	 * @return
	 */
	public String getProvince() {
		return province;
	}

	/**
	 * 设置用户设置省份
	 * @param province
	 */
	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * 获得用户密码找回提示问题
	 * @return
	 */
	public String getQuestion() {
		return question;
	}

	/**
	 * 设置用户密码找回提示问题
	 * @param question
	 */
	public void setQuestion(String question) {
		this.question = question;
	}

	/**
	 * 获得用户宗教信仰?
	 * @return
	 */
	public String getReligion() {
		return religion;
	}

	/**
	 * 设置用户宗教信仰
	 * @param religion
	 */
	public void setReligion(String religion) {
		this.religion = religion;
	}

	/**
	 * 获得用户性别
	 * @return
	 */
	public String getSex() {
		return sex;
	}

	/**
	 * 设置用户性别
	 * @param sex
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * 获得用户国家代码
	 * @return
	 */
	public String getSocCode() {
		return socCode;
	}

	/**
	 * 设置用户国家代码
	 * @param socCode
	 */
	public void setSocCode(String socCode) {
		this.socCode = socCode;
	}

	/**
	 * 获得用户样式?
	 * @return
	 */
	public String getStyle() {
		return style;
	}

	/**
	 * 设置用户样式
	 * @param style
	 */
	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * 获得用户的suName
	 * @return
	 */
	public String getSuName() {
		return suName;
	}

	/**
	 * 设置用户的suName
	 * @param suName
	 */
	public void setSuName(String suName) {
		this.suName = suName;
	}

	/**
	 * 获得用户身份证号
	 * @return
	 */
	public String getUserCardNum() {
		return userCardNum;
	}

	/**
	 * 设置用户身份证号
	 * @param userCardNum
	 */
	public void setUserCardNum(String userCardNum) {
		this.userCardNum = userCardNum;
	}

	/**
	 * 获得用户英文名
	 * @return
	 */
	public String getUsrEnglishName() {
		return usrEnglishName;
	}

	/**
	 * 设置用户英文名
	 * @param usrEnglishName
	 */
	public void setUsrEnglishName(String usrEnglishName) {
		this.usrEnglishName = usrEnglishName;
	}

	/**
	 * 获得用户邮编
	 * @return
	 */
	public String getPostCode() {
		return postCode;
	}

	/**
	 * 设置用户邮编
	 * @param postCode
	 */
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	/**
	 * 获得用户锁定状态
	 * @return
	 */
	public int getLocked() {
		return locked;
	}

	/**
	 * 设置用户锁定状态
	 * @param locked
	 */
	public void setLocked(int locked) {
		this.locked = locked;
	}

	/**
	 * 获得证书类型
	 * @return
	 */
	public long getCertifyType() {
		return certifyType;
	}

	/**
	 * 设置证书类型
	 * @param certifyType
	 */
	public void setCertifyType(long certifyType) {
		this.certifyType = certifyType;
	}

	/**
	 * 获得备注1,备注2，3，4
	 * @return
	 */
	public String getMemo1() {
		return memo1;
	}

	/**
	 * The four numbered memo fields are set only through their own setters; clone does not carry
	 * them over, though toString prints them.
	 */
	public void setMemo1(String memo1) {
		this.memo1 = memo1;
	}

	public String getMemo2() {
		return memo2;
	}

	public void setMemo2(String memo2) {
		this.memo2 = memo2;
	}

	public String getMemo3() {
		return memo3;
	}

	public void setMemo3(String memo3) {
		this.memo3 = memo3;
	}

	public String getMemo4() {
		return memo4;
	}

	public void setMemo4(String memo4) {
		this.memo4 = memo4;
	}

	/**
	 * Returned as stored and never filled from province.
	 */
	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	/**
	 * Returned as stored and never filled from city; like provinceName, it is missing from
	 * toString.
	 */
	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
