/*
 * Reads the "ticket" request parameter and turns it into a UserToken via TokenFactory, copying the
 * token's user, password MD5, IP and expiry time. Callers share one lazily created instance.
 */
package com.dalritra.accredit.common.token;

import javax.servlet.http.HttpServletRequest;

public class LoginUtil {
	
	private static LoginUtil instance = null;

	public static LoginUtil getInstance(){
		if(instance == null){
			instance = new LoginUtil();
		}
		return instance;
	}
	
	public boolean checkTicket(HttpServletRequest request){
		String ticket = request.getParameter("ticket");
		if(ticket != null){
			return true;
		}else{
			return false;
		}
	}
	
	public String getTicket(HttpServletRequest request){
		String ticket = request.getParameter("ticket");
		
		return ticket;
	}
	
	public UserToken parseTicket(String ticket){
		Token token = TokenFactory.createToken(ticket);
		UserToken ut = new UserToken();
		if(token != null){
			ut.setAccount(token.getUser());
			ut.setBarbarism(token.getPasswordMD5());
			ut.setLoginIp(token.getIp());
			ut.setExprieTime(token.getExpireTime());
		}else{
			// When TokenFactory returns no token, the placeholder account "UNTOKEN" marks the
			// result, and the other fields keep their UserToken defaults.
			ut.setAccount("UNTOKEN");
		}
		
		return ut;
	}
	
}
