/*
 * Serializable result of SSO user resolution. It holds the account name plus flags that tell the
 * caller whether to check consistency, whether UCAS is active and whether to redirect to UCAS.
 */
package com.dalritra.pasm.integration.sso.model;

import java.io.Serializable;

public class LoginUser implements Serializable{
	
	private static final long serialVersionUID = -6832620990598938091L;

	public LoginUser(){}
	
	/**
	 * The provider fills every flag from the configuration except redirect, which comes from the
	 * path that produced the account.
	 */
	public LoginUser(String username,boolean isCheckConsistent,boolean activeUcas,boolean redirectToUCAS){
		this.isCheckConsistent=isCheckConsistent;
		this.username=username;
		this.activeUcas=activeUcas;
		this.redirectToUCAS = redirectToUCAS;
	}
	
	/**
	 * Leaves redirectToUCAS at its default of true.
	 */
	public LoginUser(String username,boolean isCheckConsistent,boolean activeUcas){
		this.isCheckConsistent=isCheckConsistent;
		this.username=username;
		this.activeUcas=activeUcas;
	}
	
	/**
	 * Defaults used by the no-argument constructor are no consistency check, UCAS active and
	 * redirect on.
	 */
	private boolean isCheckConsistent = false;
	private String username;
	private boolean activeUcas = true;
	private boolean redirectToUCAS = true;
	
	
	
	public boolean isRedirectToUCAS() {
		return redirectToUCAS;
	}

	public void setRedirectToUCAS(boolean redirectToUCAS) {
		this.redirectToUCAS = redirectToUCAS;
	}

	public String getUsername() {
		return username;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}
	
	public boolean isCheckConsistent() {
		return isCheckConsistent;
	}

	public void setCheckConsistent(boolean isCheckConsistent) {
		this.isCheckConsistent = isCheckConsistent;
	}
	
	public boolean isActiveUcas() {
		return activeUcas;
	}

	public void setActiveUcas(boolean activeUcas) {
		this.activeUcas = activeUcas;
	}
	
	@Override
	public String toString(){
		// The redirect flag is not part of this text.
		return "["+this.username+"/isCheckConsistent="+isCheckConsistent +"/activeUcas="+activeUcas+"]";  
	}

}
