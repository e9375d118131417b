package org.acegisecurity.providers.ams;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.providers.AbstractAuthenticationToken;

/**
 * Carries the AMS ticket from the request, and after success the loaded user with its
 * authorities.
 */
public class AmsAuthenticationToken extends AbstractAuthenticationToken {

	private static final long serialVersionUID = -6172391385208126843L;

	private Object principal;

	private Object credentials;

	private String token;

	/**
	 * Request form: no authorities and not authenticated.
	 */
	public AmsAuthenticationToken(String token) {
		super(null);
		this.token = token;
		setAuthenticated(false);
	}

	/**
	 * Result form, which is always marked authenticated.
	 */
	public AmsAuthenticationToken(Object principal, Object credentials, String token,
			GrantedAuthority[] authorities) {
		super(authorities);
		this.principal = principal;
		this.credentials = credentials;
		this.token = token;
		setAuthenticated(true);
	}

	public Object getPrincipal() {
		return principal;
	}

	public Object getCredentials() {
		return credentials;
	}

	public String getToken() {
		return token;
	}
}
