/*
 * Spring Security token that carries a user name, plus, once authenticated, a principal,
 * credentials, authorities and the loaded UserDetails. The one-argument constructor makes an
 * unauthenticated request token; the other two mark the token authenticated.
 */
package com.dalritra.pasm.integration.sso.core;

import java.util.Collection;

import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

public class CommonAuthenticationToken extends AbstractAuthenticationToken
{
	private static final long serialVersionUID = 1929044241416323274L;
	private UserDetails userDetails;
	private String username;
	private Object principal;
	private Object credentials;

	/**
	 * Request form: no authorities, and principal and credentials stay null until a setter fills
	 * them.
	 */
	public CommonAuthenticationToken(String username)
	{
		super(null);
		this.username = username;
		setAuthenticated(false);
	}

	/**
	 * Authenticated but with null principal, credentials and userDetails, so getPrincipal returns
	 * null for such a token.
	 */
	public CommonAuthenticationToken(String username, Collection<? extends GrantedAuthority> authorities)
	{
		super(authorities);
		this.username = username;
		setAuthenticated(true);
	}

	/**
	 * Form built by CommonAuthenticationProvider, which passes the same UserDetails as principal,
	 * credentials and userDetails.
	 */
	public CommonAuthenticationToken(String username, Object principal, Object credentials, Collection<? extends GrantedAuthority> authorities, UserDetails userDetails)
	{
		super(authorities);
		this.username = username;
		this.principal = principal;
		this.credentials = credentials;
		this.userDetails = userDetails;
		setAuthenticated(true);
	}

	public Object getCredentials()
	{
		return this.credentials;
	}

	public Object getPrincipal()
	{
		return this.principal;
	}

	public String getUsername()
	{
		return this.username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public void setCredentials(Object credentials) {
		this.credentials = credentials;
	}

	public void setPrincipal(Object principal) {
		this.principal = principal;
	}

	public UserDetails getUserDetails() {
		return this.userDetails;
	}

	public void setUserDetails(UserDetails userDetails) {
		this.userDetails = userDetails;
	}
}
