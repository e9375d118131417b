/*
 * Stand-in for a value class of the maker's account management product (com.dalritra.casp, not part
 * of this project): the user a ticket names (retCode "1000": found).
 */
package com.dalritra.casp.common.datatran.data.user;

import java.io.Serializable;

public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String accountID;

	private String retCode;

	public String getAccountID() {
		return accountID;
	}

	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}
}
