/*
 * Carries portal single-sign-on login data through Acegi. The filter builds an unauthenticated
 * instance holding the token, the decoded user id and the client IP. The provider answers with an
 * instance built by the six-argument constructor that holds the loaded user and its authorities,
 * with the authenticated flag set.
 */
package org.acegisecurity.providers.cqPortal;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.providers.AbstractAuthenticationToken;
import org.acegisecurity.userdetails.UserDetails;

/**
 * 
 * 
 * 
 * 
 * cqPortal Acegi认证对象
 * 
 * 
 * 属性内容包含token数据需要的参数-包含访问者的参数-包含本系统自定义属性等
 * 具体的参见CqPortalAuthenticationProvider.authenticate(Authentication
 * authentication)
 * 
 * 
 * 
 * 
 * @see org.acegisecurity.providers.cqPortal.CqPortalAuthenticationProvider
 * 
 * 
 * 
 * 
 * 
 * 
 */
public class CqPortalAuthenticationToken extends AbstractAuthenticationToken {
	// ~ Instance fields
	// ================================================================================================

	private static final long serialVersionUID = -1348303544128033275L;

	/**
	 * Null in the request-side constructors; the provider sets it to the loaded UserDetails.
	 */
	private Object principal;

	/**
	 * Set to the same UserDetails as the principal in the provider's result.
	 */
	private Object credentials;

	private String portalToken;

	private String portalUser;

	/**
	 * Filled only by the authenticated constructor or the setter.
	 */
	private UserDetails userDetails;

	/**
	 * Only the three-string constructor and the setter assign it, so the provider's result carries
	 * a null IP.
	 */
	private String portalIp;

	public String getPortalIp() {
		return portalIp;
	}

	public void setPortalIp(String portalIp) {
		this.portalIp = portalIp;
	}

	// ~ Constructors
	// ===================================================================================================

	public CqPortalAuthenticationToken() {
		super(null);
	}

	public CqPortalAuthenticationToken(Object principal, Object credentials,
			String portalToken, String portalUser) {
		super(null);
		this.principal = principal;
		this.credentials = credentials;
		this.portalToken = portalToken;
		this.portalUser = portalUser;
		// Request instances are explicitly unauthenticated until the provider has checked them.
		this.setAuthenticated(false);
	}

	public CqPortalAuthenticationToken(String portalToken, String portalUser) {
		super(null);
		this.portalToken = portalToken;
		this.portalUser = portalUser;
		this.setAuthenticated(false);
	}

	public CqPortalAuthenticationToken(String portalToken, String portalUser,
			String portalIp) {
		super(null);
		this.portalToken = portalToken;
		this.portalUser = portalUser;
		this.portalIp = portalIp;
		this.setAuthenticated(false);
	}

	public CqPortalAuthenticationToken(Object principal, Object credentials,
			String portalToken, String portalUser,
			GrantedAuthority[] authorities, UserDetails userDetails) {
		// Authorities come from the loaded user and are passed to the base class.
		super(authorities);

		this.principal = principal;
		this.credentials = credentials;
		this.portalToken = portalToken;
		this.portalUser = portalUser;
		this.userDetails = userDetails;
		// Only this constructor marks the token authenticated.
		super.setAuthenticated(true);
	}

	// ~ Methods
	// ========================================================================================================

	public Object getCredentials() {
		return this.credentials;
	}

	public Object getPrincipal() {
		return this.principal;
	}

	public UserDetails getUserDetails() {
		return userDetails;
	}

	public void setUserDetails(UserDetails userDetails) {
		this.userDetails = userDetails;
	}

	public String getPortalToken() {
		return portalToken;
	}

	public void setPortalToken(String portalToken) {
		this.portalToken = portalToken;
	}

	public String getPortalUser() {
		return portalUser;
	}

	public void setPortalUser(String portalUser) {
		this.portalUser = portalUser;
	}
}
