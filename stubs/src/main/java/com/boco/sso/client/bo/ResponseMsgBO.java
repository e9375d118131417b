/*
 * Stand-in for the Boco single sign-on client (com.boco.sso, not served by any registry): the SSO
 * server's reply to a token check (messagecode "OK": valid, with the account).
 */
package com.boco.sso.client.bo;

import java.io.Serializable;

public class ResponseMsgBO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String messagecode;

	private String account;

	public String getMessagecode() {
		return messagecode;
	}

	public void setMessagecode(String messagecode) {
		this.messagecode = messagecode;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
