/*
 * A serializable pairing of a user account with a position id, held as a plain value with getters,
 * setters and a toString that prints both fields.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 职务 用户-职务关联信息
 *
 */
public class PositionUserRel implements Serializable {
	private static final long serialVersionUID = -5050020501922901680L;
	
	/**用户账号*/
	private String account;
	/**职务Id */
	private String positionId;

	
	@Override
	public String toString() {
		// Prints, for example, PositionUserRel [account=u1, positionId=p2].
		return "PositionUserRel [account=" + account + ", positionId="
				+ positionId + "]";
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPositionId() {
		return positionId;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

}
