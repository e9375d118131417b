/*
 * Stand-in for the permission server's business layer (not part of this project): the
 * membership of a user in a department; admin is 1 for a manager of the department.
 */
package com.dalritra.pasm.app.account.model;

import java.io.Serializable;

public class DepartmentUserRel implements Serializable {

	private static final long serialVersionUID = 1L;

	private Department dept;

	private User user;

	private int admin;

	public Department getDept() {
		return dept;
	}

	public void setDept(Department dept) {
		this.dept = dept;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public int getAdmin() {
		return admin;
	}

	public void setAdmin(int admin) {
		this.admin = admin;
	}
}
