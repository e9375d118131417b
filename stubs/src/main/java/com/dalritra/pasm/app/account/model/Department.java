/*
 * Stand-in for the permission server's business layer (not part of this project): a
 * department of the account model.
 */
package com.dalritra.pasm.app.account.model;

import java.util.HashSet;
import java.util.Set;

public class Department extends Organise {

	private static final long serialVersionUID = 1L;

	private Set<DepartmentUserRel> orgUserRels = new HashSet<DepartmentUserRel>();

	public Set<DepartmentUserRel> getOrgUserRels() {
		return orgUserRels;
	}

	public void setOrgUserRels(Set<DepartmentUserRel> orgUserRels) {
		this.orgUserRels = orgUserRels;
	}
}
