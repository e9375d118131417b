/*
 * Stand-in for the permission server's business layer (not part of this project): an IP
 * range a user is bound to; limitFlag 1 marks a range the user is kept out of.
 */
package com.dalritra.pasm.app.account.model;

import java.io.Serializable;

public class UserIpBind implements Serializable {

	private static final long serialVersionUID = 1L;

	private String startIp;

	private String endIp;

	private int limitFlag;

	public String getStartIp() {
		return startIp;
	}

	public void setStartIp(String startIp) {
		this.startIp = startIp;
	}

	public String getEndIp() {
		return endIp;
	}

	public void setEndIp(String endIp) {
		this.endIp = endIp;
	}

	public int getLimitFlag() {
		return limitFlag;
	}

	public void setLimitFlag(int limitFlag) {
		this.limitFlag = limitFlag;
	}
}
