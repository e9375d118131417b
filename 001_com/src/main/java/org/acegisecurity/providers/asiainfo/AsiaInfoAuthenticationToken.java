/*
 * Represents either an unauthenticated request or an authenticated result. The first constructor
 * holds only the token, app account ID and flag, and marks the token unauthenticated. The second
 * adds principal, credentials, user details and granted authorities, and marks it authenticated.
 * Every instance field stays mutable through its setter.
 */
package org.acegisecurity.providers.asiainfo;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.providers.AbstractAuthenticationToken;
import org.acegisecurity.userdetails.UserDetails;

public class AsiaInfoAuthenticationToken extends AbstractAuthenticationToken {
	
	private static final long serialVersionUID = 59340507742240657L;
	
	private Object principal;
	private Object credentials;
	private UserDetails userDetails;
	private String token;
	private String appAcctId;
	private String flag;
	

	public AsiaInfoAuthenticationToken(String token,String appAcctId,String flag) {
		// Passing null gives the request token no authorities; the provider reads only its token,
		// app account ID and flag.
		super(null);
		this.token = token;
		this.appAcctId=appAcctId;
		this.flag = flag;
		setAuthenticated(false);
	}

	public AsiaInfoAuthenticationToken(Object currentPrincipal,
			Object currentCredentials, UserDetails userDetailsInfo,
			GrantedAuthority[] authorities,String token,String appAcctId,String flag) {
		// The authorities come from the loaded user's getAuthorities in
		// createSuccessAuthentication.
		super(authorities);
		this.principal = currentPrincipal;
		this.credentials = currentCredentials;
		this.userDetails = userDetailsInfo;
		this.token = token;
		this.appAcctId = appAcctId;
		this.flag = flag;
		setAuthenticated(true);
	}

	public Object getPrincipal() {
		return principal;
	}
	
	public void setPrincipal(Object principal) {
		this.principal = principal;
	}

	public Object getCredentials() {
		return credentials;
	}
	
	public void setCredentials(Object credentials) {
		this.credentials = credentials;
	}

	public UserDetails getUserDetails() {
		return userDetails;
	}
	
	public void setUserDetails(UserDetails userDetails) {
		this.userDetails = userDetails;
	}
	
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAppAcctId() {
		return appAcctId;
	}

	public void setAppAcctId(String appAcctId) {
		this.appAcctId = appAcctId;
	}	

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}	

}
