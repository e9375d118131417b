/*
 * Holds the account, login IP, barbarism value and expiry time parsed from a ticket; the defaults
 * are empty strings and zero.
 */
package com.dalritra.accredit.common.token;

public class UserToken {
	String account = "";
	
	String loginIp = "";
	
	String barbarism = "";
	
	long exprieTime = 0;

	public UserToken(){
		
	}
	
	public UserToken(String account, String loginIp){
		this(account, "", loginIp);
	}
	
	/**
	 * Without an explicit time, exprieTime takes the current time in milliseconds at construction.
	 */
	public UserToken(String account, String barbarism, String loginIp){
		this(account, barbarism, loginIp, System.currentTimeMillis());
	}
	
	public UserToken(String account, String barbarism, String loginIp, long time) {
		super();
		this.account = account;
		this.barbarism = barbarism;
		this.loginIp = loginIp;
		this.exprieTime = time;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getBarbarism() {
		return barbarism;
	}

	public void setBarbarism(String barbarism) {
		this.barbarism = barbarism;
	}

	public String getLoginIp() {
		return loginIp;
	}

	public void setLoginIp(String loginIp) {
		this.loginIp = loginIp;
	}

	public long getExprieTime() {
		return exprieTime;
	}

	public void setExprieTime(long exprieTime) {
		this.exprieTime = exprieTime;
	}
	
	public String toString(){
		return account + "/" + loginIp + "/" + barbarism + "/" + exprieTime;
	}
}
