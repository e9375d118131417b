/*
 * Extends User with form-facing properties, mostly Strings and ints, so values such as dates,
 * grant flags, IP bindings, lock periods and role or department selections can be held as text
 * beside the inherited User data. Every member is a plain getter or setter. Nothing in this class
 * converts these strings to or from User's own fields. Most String fields default to empty
 * strings, but birthday, hideUserStyle, userStyle, oldPortral and iconFile start as null.
 */
package com.dalritra.accredit.value;

import com.dalritra.pasm.app.account.model.User;

import org.springframework.web.multipart.MultipartFile;

/**
 * UserE扩展是为了分离出本模块中需要用到的用户信息
 * 且可以支持Spring表达式，用于多个前端页面属性和
 * 原充血模型的用户对象不一致，或没有定义几个属性时所用
 * 
 */
@SuppressWarnings("serial")
public class UserE extends User{

	/**
	 * Fields ending in _BS hold separate values of their own, mostly Strings, and this class never
	 * parses them or copies them into inherited fields.
	 */
	private String effctiveDate_BS = "";
	private String effctiveDate_type = "";
	private String lastModifyPassTime_BS= "";
	/**
	 * The one _BS field typed as int. passType_BSStr holds a text form alongside it, and setting
	 * either one leaves the other unchanged.
	 */
	private int passType_BS=0;
	/**
	 * notifyType1 and notifyType2 are independent ints defaulting to 0, kept beside notifyTypeStr;
	 * the class never combines them.
	 */
	private int notifyType1;
	private int notifyType2;
	private String userGroupId = "";
	private String passOld = "";
	private String bindIpStr = "";
	private String notifyTypeStr = "";
	private String certifyTypeStr = "";
	private String userOrderbyStr = "";
	private String birthday_BS = "";
	private String passType_BSStr = "";	
	private String registerDate_BS = "";
	private String lastDate_BS = "";	
	private String deleteIpBindStr="";
	private String addIpBindStr="";
	/**
	 * lockDateStr, lockDayStr and lockedEndDay are independent strings, so setting a day count
	 * does not compute or update the end date.
	 */
	private String lockDateStr="";
	private String lockDayStr="";	//用户的封锁天数
	private String lockedEndDay = "";	//用于数据库中的 用户封锁到某个日期
	private int isManager = 0;//是否管理员,0表示否，1表示是
	/**
	 * Shares the 0 default with isManager, but setting one never changes the other.
	 */
	private int isManagerTemp = 0;
	private String deptIds = "";
	private String oldDeptID ="";
	private int autoGenPassFlag = 0;//自动生成
	/**
	 * oldPass, oldEncPassWord and the earlier passOld are three separate fields. Each setter
	 * writes only its own field, so code must set the same field it later reads.
	 */
	private String oldPass = "";
	private String oldEncPassWord = "";
	private boolean pwdqusSetup = false; 
	/**
	 * Starts at -2 rather than 0, so an unset instance is told apart from a real count of days;
	 * any other value is stored as set.
	 */
	private int daysToPssExpired = -2; //距离密码过有小于多少天才提示，-2表示永远不需要提示。
	
	private String hideUserStyle;	//更换个性化样式时用到的隐藏属性
	private String userStyle;
	private String oldPortral;//老的portral名字
	private String birthday;
	
	/**
	 * The only int here with a positive default (5). The others default to 0, apart from
	 * daysToPssExpired at -2.
	 */
	private int passNotifyTime = 5;
	
	public int getPassNotifyTime() {
		return passNotifyTime;
	}
	public void setPassNotifyTime(int passNotifyTime) {
		this.passNotifyTime = passNotifyTime;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getOldPortral() {
		return oldPortral;
	}
	public void setOldPortral(String oldPortral) {
		this.oldPortral = oldPortral;
	}
	public String getUserStyle() {
		return userStyle;
	}
	public void setUserStyle(String userStyle) {
		this.userStyle = userStyle;
	}
	public String getHideUserStyle() {
		return hideUserStyle;
	}
	public void setHideUserStyle(String hideUserStyle) {
		this.hideUserStyle = hideUserStyle;
	}
	public int getDaysToPssExpired() {
		return daysToPssExpired;
	}
	public void setDaysToPssExpired(int daysToPssExpired) {
		this.daysToPssExpired = daysToPssExpired;
	}
	public boolean isPwdqusSetup() {
		return pwdqusSetup;
	}
	public void setPwdqusSetup(boolean pwdqusSetup) {
		this.pwdqusSetup = pwdqusSetup;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public boolean isDisable() {
		return disable;
	}
	public void setDisable(boolean disable) {
		this.disable = disable;
	}

	/**
	 * Java allows fields to be declared after the accessors that use them. checked and disable
	 * both start false.
	 */
	private boolean checked = false;
	private boolean disable = false;
	private String	roleIds= "";
	/**
	 * Both grant flags are strings defaulting to "1", so callers must compare them as text;
	 * nothing here maps them to booleans.
	 */
	private String	clientGrantStr = "1";
	private String portalGrantStr = "1";
	private String checkedPath = "";
	/**
	 * Holds a file from a multipart request. It is null until set, and this class never reads its
	 * content.
	 */
	private MultipartFile iconFile;
	public String getCheckedPath() {
		return checkedPath;
	}
	public void setCheckedPath(String checkedPath) {
		this.checkedPath = checkedPath;
	}
	public String getClientGrantStr() {
		return clientGrantStr;
	}
	public void setClientGrantStr(String clientGrantStr) {
		this.clientGrantStr = clientGrantStr;
	}
	public String getPortalGrantStr() {
		return portalGrantStr;
	}
	public void setPortalGrantStr(String portalGrantStr) {
		this.portalGrantStr = portalGrantStr;
	}

	public String getAddIpBindStr() {
		return addIpBindStr;
	}
	public void setAddIpBindStr(String addIpBindStr) {
		this.addIpBindStr = addIpBindStr;
	}
	public String getDeleteIpBindStr() {
		return deleteIpBindStr;
	}
	public void setDeleteIpBindStr(String deleteIpBindStr) {
		this.deleteIpBindStr = deleteIpBindStr;
	}
	public String getPassType_BSStr() {
		return passType_BSStr;
	}
	/**
	 * The parameter name differs from the field, so the assignment needs no this. prefix; the
	 * other _BS setters follow the same pattern.
	 */
	public void setPassType_BSStr(String passTypeStr) {
		passType_BSStr = passTypeStr;
	}

	public int getPassType_BS() {
		return passType_BS;
	}
	public void setPassType_BS(int passType_BS) {
		this.passType_BS = passType_BS;
	}
	public int getNotifyType1() {
		return notifyType1;
	}
	public void setNotifyType1(int notifyType1) {
		this.notifyType1 = notifyType1;
	}
	public int getNotifyType2() {
		return notifyType2;
	}
	public void setNotifyType2(int notifyType2) {
		this.notifyType2 = notifyType2;
	}
	public String getLastModifyPassTime_BS() {
		return lastModifyPassTime_BS;
	}
	public void setLastModifyPassTime_BS(String lastModifyPassTimeBS) {
		lastModifyPassTime_BS = lastModifyPassTimeBS;
	}
	public String getEffctiveDate_BS() {
		return effctiveDate_BS;
	}
	public void setEffctiveDate_BS(String effctiveDateBS) {
		effctiveDate_BS = effctiveDateBS;
	}
	public String getEffctiveDate_type() {
		return effctiveDate_type;
	}
	public void setEffctiveDate_type(String effctiveDateType) {
		effctiveDate_type = effctiveDateType;
	}

	public String getUserGroupId() {
		return userGroupId;
	}
	public void setUserGroupId(String userGroupId) {
		this.userGroupId = userGroupId;
	}
	public String getPassOld() {
		return passOld;
	}
	public void setPassOld(String passOld) {
		this.passOld = passOld;
	}
	public String getBindIpStr() {
		return bindIpStr;
	}
	public void setBindIpStr(String bindIpStr) {
		this.bindIpStr = bindIpStr;
	}
	public String getBirthday_BS() {
		return birthday_BS;
	}
	public void setBirthday_BS(String birthdayBS) {
		birthday_BS = birthdayBS;
	}
	public String getUserOrderbyStr() {
		return userOrderbyStr;
	}
	public void setUserOrderbyStr(String userOrderbyStr) {
		this.userOrderbyStr = userOrderbyStr;
	}
	public String getCertifyTypeStr() {
		return certifyTypeStr;
	}
	public void setCertifyTypeStr(String certifyTypeStr) {
		this.certifyTypeStr = certifyTypeStr;
	}
	public String getNotifyTypeStr() {
		return notifyTypeStr;
	}
	public void setNotifyTypeStr(String notifyTypeStr) {
		this.notifyTypeStr = notifyTypeStr;
	}

	public String getRegisterDate_BS() {
		return registerDate_BS;
	}
	public void setRegisterDate_BS(String registerDateBS) {
		registerDate_BS = registerDateBS;
	}
	public String getLastDate_BS() {
		return lastDate_BS;
	}
	public void setLastDate_BS(String lastDateBS) {
		lastDate_BS = lastDateBS;
	}
	public int getIsManager() {
		return isManager;
	}
	public void setIsManager(int isManager) {
		this.isManager = isManager;
	}
	public int getIsManagerTemp() {
		return isManagerTemp;
	}
	public void setIsManagerTemp(int isManagerTemp) {
		this.isManagerTemp = isManagerTemp;
	}
	public int getAutoGenPassFlag() {
		return autoGenPassFlag;
	}
	public void setAutoGenPassFlag(int autoGenPassFlag) {
		this.autoGenPassFlag = autoGenPassFlag;
	}
	public String getLockDateStr() {
		return lockDateStr;
	}
	public void setLockDateStr(String lockDateStr) {
		this.lockDateStr = lockDateStr;
	}
	public String getOldDeptID() {
		return oldDeptID;
	}
	public void setOldDeptID(String oldDeptID) {
		this.oldDeptID = oldDeptID;
	}
	public String getOldPass() {
		return oldPass;
	}
	public void setOldPass(String oldPass) {
		this.oldPass = oldPass;
	}
	public String getOldEncPassWord() {
		return oldEncPassWord;
	}
	/**
	 * The parameter is named oldPassWord, but it writes oldEncPassWord and leaves oldPass
	 * unchanged.
	 */
	public void setOldEncPassWord(String oldPassWord) {
		this.oldEncPassWord = oldPassWord;
	}
	public String getLockDayStr() {
		return lockDayStr;
	}
	public void setLockDayStr(String lockDayStr) {
		this.lockDayStr = lockDayStr;
	}
	public String getRoleIds() {
		return roleIds;
	}
	public void setRoleIds(String roleIds) {
		this.roleIds = roleIds;
	}
	public String getDeptIds() {
		return deptIds;
	}
	public void setDeptIds(String deptIds) {
		this.deptIds = deptIds;
	}
	public MultipartFile getIconFile() {
		return iconFile;
	}
	public void setIconFile(MultipartFile iconFile) {
		this.iconFile = iconFile;
	}
	public String getLockedEndDay() {
		return lockedEndDay;
	}
	public void setLockedEndDay(String lockedEndDay) {
		this.lockedEndDay = lockedEndDay;
	}
}
