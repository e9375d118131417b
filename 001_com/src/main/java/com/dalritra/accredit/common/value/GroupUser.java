package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * @description:用户所属组的值对象

 * @reason:用户所属组的值对象

 */
public class GroupUser implements Serializable {

	private static final long serialVersionUID = 3943572783711749023L;

	/**
	 * chief takes these values: 0 marks the chief department, 1 does not. The field defaults to 1.
	 */
	public static final int CHIEF_DEPARTMENT = 0, NOT_CHIEF_DEPARTMENT = 1;

	/**
	 * 组ID
	 */
	private String dept_id = "";

	/**
	 * 用户帐号
	 */
	private String userAccount = "";

	/**
	 * 类别
	 */
	private int type = 1;

	/**
	 * 主管部门标记
	 */
	private int chief = 1;

	/**
	 * 无参数的构造函数
	 */
	public GroupUser() {

	}

	/**
	 * 构造函数
	 * 
	 * @param pDept_id
	 *            组ID
	 * @param pAccount
	 *            帐号
	 * @param pType
	 *            类别
	 */
	public GroupUser(String pDept_id, String pAccount, int pType) {

		// This constructor leaves chief at its default of 1, NOT_CHIEF_DEPARTMENT.
		dept_id = pDept_id;
		userAccount = pAccount;
		type = pType;
	}

	/**
	 * 构造函数
	 * 
	 * @param pDept_id
	 *            组ID
	 * @param pAccount
	 *            帐号
	 * @param pType
	 *            类别
	 * @param chief
	 *            主管部门标记
	 */
	public GroupUser(String pDept_id, String pAccount, int pType, int chief) {

		dept_id = pDept_id;
		userAccount = pAccount;
		type = pType;
		this.chief = chief;
	}

	/**
	 * 获取dept_id
	 * 
	 * @return
	 */
	public String getDept_id() {

		return dept_id;
	}

	/**
	 * 设置dept_id
	 * 
	 * @param dept_id
	 */
	public void setDept_id(String dept_id) {

		this.dept_id = dept_id;
	}

	/**
	 * 获取类别
	 * 
	 * @return
	 */
	public int getType() {

		return type;
	}

	/**
	 * 设置类别
	 * 
	 * @param type
	 */
	public void setType(int type) {

		this.type = type;
	}

	/**
	 * 获取userAccount
	 * 
	 * @return
	 */
	public String getUserAccount() {

		return userAccount;
	}

	/**
	 * 设置userAccount
	 * 
	 * @param userAccount
	 */
	public void setUserAccount(String userAccount) {

		this.userAccount = userAccount;
	}

	/**
	 * @return the chief
	 */
	public int getChief() {

		return chief;
	}

	/**
	 * @param chief
	 *            the chief to set
	 */
	public void setChief(int chief) {

		this.chief = chief;
	}

	/**
	 * 返回这个对象的副本
	 */
	public Object clone() {

		// All fields are Strings or ints, so this field-by-field copy shares no mutable state with
		// the original.
		GroupUser clone = new GroupUser();
		clone.setDept_id(this.dept_id);
		clone.setUserAccount(this.userAccount);
		clone.setType(this.type);
		clone.setChief(this.chief);
		return clone;
	}

	public String toString() {

		return "dept_id=" + dept_id + "/ account=" + userAccount + "/ type=" + type + "/ chief=" + chief;
	}
}
