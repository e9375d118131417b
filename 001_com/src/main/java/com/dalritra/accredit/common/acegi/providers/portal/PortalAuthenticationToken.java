/*
 * Authentication token for portal logins: the one-argument constructor makes an unauthenticated
 * request holding only the account string, and the three-argument one makes the authenticated
 * result.
 */
package com.dalritra.accredit.common.acegi.providers.portal;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.providers.AbstractAuthenticationToken;

public class PortalAuthenticationToken extends AbstractAuthenticationToken  {
	private static final long serialVersionUID = 1L;
	
	private Object principal;
	
	private String credentials;
	
	public PortalAuthenticationToken(String credentials){
		// No authorities, and principal stays null until the provider builds the full token.
		super(null);
		this.credentials=credentials;
	}
	
	public Object getCredentials() {
		return credentials;
	}

	@Override
	public Object getPrincipal() {
		return principal;
	}
	public PortalAuthenticationToken(Object principal, String credentials, GrantedAuthority[] authoritys) {
		super(authoritys);
		this.principal=principal;
		this.credentials=credentials;
		setAuthenticated(true);
	}
}
