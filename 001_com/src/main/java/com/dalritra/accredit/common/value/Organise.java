/*
 * Carries one department record in a tree: its id, name, parent id and name, a node path, state
 * and type codes, contact fields, memo fields and its list of GroupUser members. Values arrive
 * through the three constructors and the setters. setNode, setOrg_fax and setOrg_phone turn null
 * into an empty string, while every other setter stores what it gets. clone builds a separate
 * record by copying each field through those setters and giving the copy its own member list.
 * Because the class is Serializable, its field set and serialVersionUID fix its stored form.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Organise implements Serializable {

	private static final long serialVersionUID = -1714345046668825003L;

	/**
	 * 组织的顶级节点号
	 */
	public static final String TOP_DEPT_ID = "1";

	/**
	 * 组织ID号
	 */
	private String dept_id = "";

	/**
	 * 组织中文名称
	 */
	private String dept_name = "";

	/**
	 * 上级组织ID号
	 */
	private String super_id = "";
	
	/**
	 * 上级组织名称
	 */
	private String Super_name = "";

	/**
	 * 树节点的路径
	 */
	private String node = "";

	/**
	 * 组织状态值
	 */
	private int state = 0;

	/**
	 * 组代表ID
	 */
	private String group_dnid = "";

	/**
	 * 组代表名称
	 */
	private String group_dnname = "";

	/**
	 * 组织类型
	 */
	private int type = 0;

	/**
	 * 相应应用的名称
	 */
	private String app_name = "";

	/**
	 * 组织电话
	 */
	private String org_phone = "";

	/**
	 * 组织传真
	 */
	private String org_fax = "";

	/**
	 * 组织显示序号
	 */
	private int org_orderBy = 100;

	/**
	 * 是否是系统组织
	 */
	private int sys_group = 0;

	/**
	 * 组织在系统中的状态
	 */
	private int org_status = 0;

	/**
	 * 备注字段
	 */
	private String memo = "";

	/**
	 * Read only by clone and toString in this class, like the memo fields below it.
	 */
	private int memoNum = 0;

	private String memo1 = "";
	private String memo2 = "";
	private String memo3 = "";
	private String memo4 = "";

	/**
	 * 组织下的成员
	 */
	private List<GroupUser> leaguers = new ArrayList<GroupUser>();
	
	/**
	 * This field and the four after it start as null rather than an empty string. Their getters
	 * return null until a setter runs, and toString prints them as "null".
	 */
	private String deptType;
	 
	private String email;
	
	private String country;

	private String province;
	
	private String city;

	public String getSuper_name() {
		return Super_name;
	}

	public void setSuper_name(String super_name) {
		Super_name = super_name;
	}

	/**
	 * 复制一个新的组织值对象
	 * 
	 * @return 返回新的组织值对象
	 */
	public Object clone() {
		// Only the fields set below carry over.
		Organise newOrganise = new Organise();
		// Each field goes through its setter, so a null node, fax or phone on this object comes
		// out as an empty string on the copy. For example, a record built with a null desc has
		// node "" after clone.
		newOrganise.setDept_id(this.dept_id);
		newOrganise.setDept_name(this.dept_name);
		newOrganise.setNode(this.node);
		newOrganise.setState(this.state);
		newOrganise.setSuper_id(this.super_id);
		newOrganise.setGroup_dnid(this.group_dnid);
		newOrganise.setGroup_dnname(this.group_dnname);
		newOrganise.setType(this.type);
		newOrganise.setOrg_fax(this.org_fax);
		newOrganise.setOrg_orderBy(this.org_orderBy);
		newOrganise.setOrg_phone(this.org_phone);
		newOrganise.setOrg_status(this.org_status);
		newOrganise.setSys_group(this.sys_group);
		newOrganise.setApp_name(this.app_name);
		newOrganise.setMemo(this.memo);
		newOrganise.setMemoNum(this.memoNum);
		newOrganise.setMemo1(this.memo1);
		newOrganise.setMemo2(this.memo2);
		newOrganise.setMemo3(this.memo3);
		newOrganise.setMemo4(this.memo4);
		newOrganise.setSuper_name(this.Super_name);
		newOrganise.setDeptType(this.deptType);
		newOrganise.setEmail(this.email);
		newOrganise.setCountry(this.country);
		newOrganise.setProvince(this.province);
		newOrganise.setCity(this.city);
		// Copying into a new ArrayList lets callers add or remove members on either object without
		// touching the other, but both lists hold the same GroupUser instances. A null leaguers
		// list makes this ArrayList constructor throw NullPointerException.
		List<GroupUser> legs = new ArrayList<GroupUser>(leaguers);
		newOrganise.setLeaguers(legs);
		return newOrganise;
	}

	/**
	 * 用来初始化一个新的对象
	 */
	public Organise() {
		super();
	}

	/**
	 * 用来初始化一个新的对象
	 * 
	 * @param deptID
	 *            组织的ID号
	 */
	public Organise(String deptID) {
		// Only the id is set. Every other field keeps its initializer: names and paths are empty
		// strings, org_orderBy is 100 and the last five fields stay null.
		super();
		this.dept_id = deptID;
	}

	/**
	 * 用来初始化一个新的组织值对象
	 * 
	 * @param deptID
	 *            组织ID号
	 * @param name
	 *            组织中文名称
	 * @param superID
	 *            上级组织ID号
	 * @param desc
	 *            树节点的路径
	 * @param state
	 *            组织状态值
	 */
	public Organise(String deptID, String name, String superID, String desc,
			int state) {
		super();
		this.dept_id = deptID;
		this.dept_name = name;
		this.super_id = superID;
		// desc is stored as node directly, so unlike setNode a null here stays null.
		this.node = desc;
		this.state = state;
	}

	public String getDept_id() {
		return dept_id;
	}

	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}

	public String getDept_name() {
		return dept_name;
	}

	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}

	public String getNode() {
		return node;
	}

	public void setNode(String node) {
		// Null becomes an empty string, so getNode returns a non-null value after any call to this
		// setter.
		this.node = (node == null) ? "" : node;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getSuper_id() {
		return super_id;
	}

	public void setSuper_id(String super_id) {
		this.super_id = super_id;
	}

	public String getApp_name() {
		return app_name;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public String getGroup_dnid() {
		return group_dnid;
	}

	public void setGroup_dnid(String group_dnid) {
		this.group_dnid = group_dnid;
	}

	public String getGroup_dnname() {
		return group_dnname;
	}

	public void setGroup_dnname(String group_dnname) {
		this.group_dnname = group_dnname;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getOrg_fax() {
		return org_fax;
	}

	public void setOrg_fax(String org_fax) {
		// Same null-to-empty rule as setNode; setOrg_phone follows it too.
		this.org_fax = (org_fax == null) ? "" : org_fax;
	}

	public String getOrg_phone() {
		return org_phone;
	}

	public void setOrg_phone(String org_phone) {
		this.org_phone = (org_phone == null) ? "" : org_phone;
	}

	public int getOrg_status() {
		return org_status;
	}

	public void setOrg_status(int org_status) {
		this.org_status = org_status;
	}

	public int getSys_group() {
		return sys_group;
	}

	public void setSys_group(int sys_group) {
		this.sys_group = sys_group;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns the live list, so changes made through it alter this record's members.
	 */
	public List<GroupUser> getLeaguers() {
		return leaguers;
	}

	/**
	 * Stores the given list without copying. clone later copies whatever list is held here and
	 * needs it to be non-null.
	 */
	public void setLeaguers(List<GroupUser> leaguers) {
		this.leaguers = leaguers;
	}

	public String toString() {
		// The member list is printed through List.toString, which calls toString on each
		// GroupUser.
		return "Organise [dept_id=" + dept_id + ", dept_name=" + dept_name
				+ ", super_id=" + super_id + ", node=" + node + ", state="
				+ state + ", group_dnid=" + group_dnid + ", group_dnname="
				+ group_dnname + ", type=" + type + ", app_name=" + app_name
				+ ", org_phone=" + org_phone + ", org_fax=" + org_fax
				+ ", org_orderBy=" + org_orderBy + ", sys_group=" + sys_group + ", org_status="
				+ org_status + ", memo=" + memo + ", memoNum=" + memoNum
				+ ", memo1=" + memo1 + ", memo2=" + memo2 + ", memo3=" + memo3
				+ ", memo4=" + memo4 + ", leaguers=" + leaguers
				+ ", Super_name=" + Super_name + ",deptType="+deptType+",email="+email+",country="+country+",province="+province+",city="+city+"]";
	}

	public String getMemo1() {
		return memo1;
	}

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

	public int getMemoNum() {
		return memoNum;
	}

	public void setMemoNum(int memoNum) {
		this.memoNum = memoNum;
	}

	public int getOrg_orderBy() {
		return org_orderBy;
	}

	public void setOrg_orderBy(int org_orderBy) {
		this.org_orderBy = org_orderBy;
	}

	public String getDeptType() {
		return deptType;
	}


	public void setDeptType(String deptType) {
		this.deptType = deptType;
	}


	public String getEmail() {
		return email;
	}


	public void setEmail(String email) {
		this.email = email;
	}


	public String getCountry() {
		return country;
	}


	public void setCountry(String country) {
		this.country = country;
	}


	public String getProvince() {
		return province;
	}


	public void setProvince(String province) {
		this.province = province;
	}


	public String getCity() {
		return city;
	}


	public void setCity(String city) {
		this.city = city;
	}

	
}
