/*
 * Records one password a user has used, pairing the account with the stored digest. The class
 * neither hashes nor compares, so callers must supply pass already digested.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 用户密码修改记录对象
 */
public class PasswordRecords implements Serializable {

	private static final long serialVersionUID = -5198509077037639087L;

	/**
	 * 用户帐号
	 */
	private String userAccount;

	/**
	 * 用过的密码(MD5摘要)
	 */
	private String pass;

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}
}
