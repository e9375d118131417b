/*
 * Stand-in for the permission server's business layer (not part of this project): a
 * group of the account model.
 */
package com.dalritra.pasm.app.account.model;

import java.util.HashSet;
import java.util.Set;

public class Group extends Organise {

	private static final long serialVersionUID = 1L;

	private Set<GroupUserRel> groupUserRels = new HashSet<GroupUserRel>();

	public Set<GroupUserRel> getGroupUserRels() {
		return groupUserRels;
	}

	public void setGroupUserRels(Set<GroupUserRel> groupUserRels) {
		this.groupUserRels = groupUserRels;
	}
}
