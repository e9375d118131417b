/*
 * Stand-in for the permission server's business layer (not part of this project): the account
 * model's party, the common base of users and organisations.
 */
package com.dalritra.pasm.app.account.model;

import java.io.Serializable;

public class Party implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
