package com.dalritra.accredit.api.ws.domain;

import java.io.Serializable;

/**
 * An account of the web service, as far as its password goes.
 */
public class Account implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userPassword;

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}
}
