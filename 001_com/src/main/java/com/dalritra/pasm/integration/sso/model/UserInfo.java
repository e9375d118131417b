/*
 * Account and redirect flag produced by a DecryptProvider; redirectToUCAS stays true unless the
 * two-argument constructor or the setter changes it.
 */
package com.dalritra.pasm.integration.sso.model;

public class UserInfo {
	
	public UserInfo() {}
	public UserInfo(String account, boolean redirectToUCAS) {
		this.account = account;
		this.redirectToUCAS = redirectToUCAS;
	}
	/**
	 * Keeps the default redirect of true.
	 */
	public UserInfo(String account) {
		this.account = account;
	}

	private String account;
	private boolean redirectToUCAS = true;
	

	
	
	public boolean isRedirectToUCAS() {
		return redirectToUCAS;
	}

	public void setRedirectToUCAS(boolean redirectToUCAS) {
		this.redirectToUCAS = redirectToUCAS;
	}

	public String getAccount() {
		return account;
	}
	
	public void setAccount(String account) {
		this.account = account;
	}
	
}
