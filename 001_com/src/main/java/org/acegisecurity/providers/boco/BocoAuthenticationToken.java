/*
 * Authentication token for the SSO flow, holding the client IP, token string, app and iface
 * request values and, once authenticated, the principal and loaded user details. The filter builds
 * an unauthenticated instance, and the provider returns an authenticated one.
 */
package org.acegisecurity.providers.boco;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.providers.AbstractAuthenticationToken;
import org.acegisecurity.userdetails.UserDetails;

public class BocoAuthenticationToken extends AbstractAuthenticationToken {

	private static final long serialVersionUID = 1929044241416323274L;

	private String token;
	
	private String app;
	
	private String iface;
	
	private String ip;
	private Object principal;
	
	private UserDetails userDetails;
	
	private Object credentials;
	
	/**
	 * Unauthenticated request form with no authorities. Its parameter order is ip, token, app,
	 * iface, unlike the seven-argument constructor.
	 */
	public BocoAuthenticationToken(String ip,String token, String app, String iface) {
		super(null);
		this.ip = ip;
		this.app = app;
		this.token = token;
		this.iface = iface;
		this.setAuthenticated(false);
	}
	/**
	 * Marks itself authenticated but sets no principal or user details, so getPrincipal returns
	 * null for tokens built this way.
	 */
	public BocoAuthenticationToken(String ip,String token, String app, String iface,
			GrantedAuthority[] authorities) {
		super(authorities);
		this.ip = ip;
		this.app = app;
		this.token = token;
		this.iface = iface;
		this.setAuthenticated(true);
	}
	/**
	 * The token argument is cast to String, so a non-String value throws ClassCastException.
	 */
	public BocoAuthenticationToken(String ip,String app, String iface, Object principal,
			Object token, GrantedAuthority[] authorities,UserDetails userDetails) {
		super(authorities);
		this.ip = ip;
		this.app = app;
		this.token = (String)token;
		this.iface = iface;
		this.principal = principal;
		this.userDetails = userDetails;
		this.setAuthenticated(true);
	}
	/**
	 * No constructor sets credentials, so this returns null until setCredentials is called.
	 */
	public Object getCredentials() {
		return credentials;
	}
	public Object getPrincipal() {
		return principal;
	}
	public String getApp() {
		return app;
	}
	public void setApp(String app) {
		this.app = app;
	}
	public String getIface() {
		return iface;
	}
	public void setIface(String iface) {
		this.iface = iface;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setCredentials(Object credentials) {
		this.credentials = credentials;
	}
	public void setPrincipal(Object principal) {
		this.principal = principal;
	}
	public UserDetails getUserDetails() {
		return userDetails;
	}
	public void setUserDetails(UserDetails userDetails) {
		this.userDetails = userDetails;
	}
	
	
}
