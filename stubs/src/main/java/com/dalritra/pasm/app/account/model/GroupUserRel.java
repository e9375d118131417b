/*
 * Stand-in for the permission server's business layer (not part of this project): the
 * membership of a user in a group.
 */
package com.dalritra.pasm.app.account.model;

import java.io.Serializable;

public class GroupUserRel implements Serializable {

	private static final long serialVersionUID = 1L;

	private Group group;

	private User user;

	public Group getGroup() {
		return group;
	}

	public void setGroup(Group group) {
		this.group = group;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
