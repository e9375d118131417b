/*
 * Holds a user's basic profile as a mutable bean: identity and contact strings, single sign-on
 * permissions, password-expiry settings, status and ordering numbers, and lists of dictionary
 * entries for type, duty, grade, nation, religion, country, language, province and city. Every
 * member is a plain getter or setter with no validation or derived value, so a caller gets back
 * exactly what was set. Most String fields start as empty strings. deptName, createMan and every
 * typed list start as null, so callers must check those before use.
 */
package com.dalritra.accredit.value;

import com.dalritra.accredit.common.value.DicContent;

import java.util.ArrayList;
import java.util.List;

public class UserBasicInfo {
    /**
     * A primitive long, so an unset id reads as 0 rather than null.
     */
    private long userID;
    private String account="";
    private String userName ="";	//用户名称
    private String pass = "";
    private String deptID="";
    private String business = "";
    private String email = "";
    private String telephone = "";
    private String mobile = "";
    
    /**
     * Both grants default to true, so a newly built user has client and portal single sign-on
     * allowed until a setter turns them off.
     */
    private boolean clientGrant = true;	//是否允许客户端单点登录
    private boolean portalGrant = true;//是否允许Portal单点登录
    /**
     * Kept as a raw long, like registerDate, effctiveDate and lastDate. This class does no date
     * arithmetic on any of them, and each reads 0 until set.
     */
    private long lastModifyPassTime; //最后一次修改密码时间
    private int passType;	//密码过期类型
    /**
     * Only 0, 1 and 2 carry the meanings given in the note beside this field, but setNotifyType
     * stores any int it receives.
     */
    private int notifyType;	//密码过期通知类型: 0 不通知; 1 通知;  2 初次登录通知
    private int notifyTime;	//发送密码通知时间	
    private String note = "";
    /**
     * The only collection created eagerly, so getRoles() is non-null on a new instance unless
     * setRoles(null) is called. It is a raw List, so element types are not checked at compile
     * time.
     */
    private List roles = new ArrayList();
    private long registerDate ;	//用户注册日期
    private String createMan  ;	//用户注册者
    private long effctiveDate; //用户有效期时间
    private long lastDate; 
    private String level = "";
    private String deptName ;
    /**
     * Unlike roles, this list and the dictionary lists below it start as null.
     */
    private List<DicContent> userTypeList; //用户类型
    
    private List<DicContent> dutyList ; //用户职务列表
    private List<DicContent> gradeIdList ; //用户等级
    private List<DicContent> nationList ; //用户民族
    private List<DicContent> religionList ;
    private List<DicContent> countryList ; //用户国别
    private List<DicContent> languageList ; //用户语言
    /**
     * Provinces and cities use the DicProvince and DicCity types, while the other option lists
     * hold DicContent.
     */
    private List<DicProvince> provinceList ; //用户国别省份
    
    private List<DicCity> cityList ;	//用户城市
    
    private String fax = ""; //用户传真号码
    /**
     * duty_id and duty_value store the chosen duty and its sort value, while dutyList holds the
     * options; nothing here keeps the three consistent.
     */
    private String duty_id = ""; //用户职务ID
    private int duty_value = 0; //用户职务排序值
    /**
     * The note lists codes 0 through 3 and the default is 0, but the setter stores any int without
     * a range check.
     */
    private int userStatus = 0;  //用户状态 0正常，1冻结 2停用 3锁定
    private String lastIp = "";  //用户最后一次访问的IP地址
    /**
     * Defaults to 100 rather than 0, so every user without an explicit value shares 100.
     */
    private int orderNo = 100; 
    private String userType_id = "";
    /**
     * An int flag rather than a boolean, defaulting to 0.
     */
    private int sysUser = 0;//是否为系统用户
    
    
	public String getBusiness() {
		return business;
	}
	public void setBusiness(String business) {
		this.business = business;
	}
	public List<DicCity> getCityList() {
		return cityList;
	}
	public void setCityList(List<DicCity> cityList) {
		this.cityList = cityList;
	}
	public boolean isClientGrant() {
		return clientGrant;
	}
	public void setClientGrant(boolean clientGrant) {
		this.clientGrant = clientGrant;
	}
	public List<DicContent> getCountryList() {
		return countryList;
	}
	public void setCountryList(List<DicContent> countryList) {
		this.countryList = countryList;
	}
	public String getCreateMan() {
		return createMan;
	}
	public void setCreateMan(String createMan) {
		this.createMan = createMan;
	}
	public String getDeptID() {
		return deptID;
	}
	public void setDeptID(String deptID) {
		this.deptID = deptID;
	}
	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public String getDuty_id() {
		return duty_id;
	}
	public void setDuty_id(String duty_id) {
		this.duty_id = duty_id;
	}
	public int getDuty_value() {
		return duty_value;
	}
	public void setDuty_value(int duty_value) {
		this.duty_value = duty_value;
	}
	public List<DicContent> getDutyList() {
		return dutyList;
	}
	public void setDutyList(List<DicContent> dutyList) {
		this.dutyList = dutyList;
	}
	public long getEffctiveDate() {
		return effctiveDate;
	}
	public void setEffctiveDate(long effctiveDate) {
		this.effctiveDate = effctiveDate;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public List<DicContent> getGradeIdList() {
		return gradeIdList;
	}
	public void setGradeIdList(List<DicContent> gradeIdList) {
		this.gradeIdList = gradeIdList;
	}
	public List<DicContent> getLanguageList() {
		return languageList;
	}
	public void setLanguageList(List<DicContent> languageList) {
		this.languageList = languageList;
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
	public long getLastModifyPassTime() {
		return lastModifyPassTime;
	}
	public void setLastModifyPassTime(long lastModifyPassTime) {
		this.lastModifyPassTime = lastModifyPassTime;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public List<DicContent> getNationList() {
		return nationList;
	}
	public void setNationList(List<DicContent> nationList) {
		this.nationList = nationList;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public int getNotifyTime() {
		return notifyTime;
	}
	public void setNotifyTime(int notifyTime) {
		this.notifyTime = notifyTime;
	}
	public int getNotifyType() {
		return notifyType;
	}
	public void setNotifyType(int notifyType) {
		this.notifyType = notifyType;
	}
	public String getPass() {
		return pass;
	}
	public void setPass(String pass) {
		this.pass = pass;
	}
	public int getPassType() {
		return passType;
	}
	public void setPassType(int passType) {
		this.passType = passType;
	}
	public boolean isPortalGrant() {
		return portalGrant;
	}
	public void setPortalGrant(boolean portalGrant) {
		this.portalGrant = portalGrant;
	}
	public List<DicProvince> getProvinceList() {
		return provinceList;
	}
	public void setProvinceList(List<DicProvince> provinceList) {
		this.provinceList = provinceList;
	}
	public long getRegisterDate() {
		return registerDate;
	}
	public void setRegisterDate(long registerDate) {
		this.registerDate = registerDate;
	}
	public List<DicContent> getReligionList() {
		return religionList;
	}
	public void setReligionList(List<DicContent> religionList) {
		this.religionList = religionList;
	}
	/**
	 * Returns the stored list itself, so a caller that adds to it changes this object's roles
	 * directly.
	 */
	public List getRoles() {
		return roles;
	}
	public void setRoles(List roles) {
		this.roles = roles;
	}
	public int getSysUser() {
		return sysUser;
	}
	public void setSysUser(int sysUser) {
		this.sysUser = sysUser;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public long getUserID() {
		return userID;
	}
	public void setUserID(long userID) {
		this.userID = userID;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public int getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}
	public int getUserStatus() {
		return userStatus;
	}
	public void setUserStatus(int userStatus) {
		this.userStatus = userStatus;
	}
	public String getUserType_id() {
		return userType_id;
	}
	public void setUserType_id(String userType_id) {
		this.userType_id = userType_id;
	}
	public List<DicContent> getUserTypeList() {
		return userTypeList;
	}
	public void setUserTypeList(List<DicContent> userTypeList) {
		this.userTypeList = userTypeList;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}

}
