/*
 * Carries user details for outside systems: account, name, password, mail, mobile and telephone
 * numbers, fax, sex and postcode. Each is a string that starts null and is stored unchecked.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 提供给外部系统的通用用户信息
 */
public class RemoteUser implements Serializable {

	private static final long serialVersionUID = 6468476929541920556L;

	// 用户帐号
	private String uid;

	// 用户名称
	private String name;

	// 密码
	private String pwd;

	// email地址
	private String mail;

	// 移动电话
	private String mobile;

	// 电话号码
	private String telephone;

	// 传真号码
	private String fax;

	// 性别
	private String sex;

	// 邮编
	private String post;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns pwd exactly as set. Whatever form the caller stored goes out with the object when it
	 * is serialized.
	 */
	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	/**
	 * Sex is free text; no fixed codes are checked here.
	 */
	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * The postcode is kept as a string, so leading zeros survive.
	 */
	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

}
