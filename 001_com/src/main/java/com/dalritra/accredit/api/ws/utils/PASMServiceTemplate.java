/*
 * Single-method contract that invokes a service for an account object and returns an int.
 */
package com.dalritra.accredit.api.ws.utils;

public interface PASMServiceTemplate {

	public int invokePASMService(Object account);
	
	
}
