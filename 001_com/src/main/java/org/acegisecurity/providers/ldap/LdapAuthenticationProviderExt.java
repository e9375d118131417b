/*
 * Extends the LDAP provider so that the directory authenticates the user while the user details,
 * including authorities, come from a separately configured UserDetailsService. createUserDetails
 * discards the LDAP entry and the password and loads the user by name.
 * additionalAuthenticationChecks runs retrieveUser again for users found in the cache.
 */
package org.acegisecurity.providers.ldap;

import org.acegisecurity.AuthenticationException;
import org.acegisecurity.providers.UsernamePasswordAuthenticationToken;
import org.acegisecurity.userdetails.UserDetails;
import org.acegisecurity.userdetails.UserDetailsService;
import org.acegisecurity.userdetails.ldap.LdapUserDetails;

/**
 * Impl:扩展ldap的AuthenticationProvider
 * 
 *
 */
public class LdapAuthenticationProviderExt extends
		LdapAuthenticationProvider {

	private UserDetailsService userDetailService;
	
	public LdapAuthenticationProviderExt(LdapAuthenticator authenticator,
			LdapAuthoritiesPopulator authoritiesPopulator) {
		super(authenticator, authoritiesPopulator);
	}

	@Override
	protected void additionalAuthenticationChecks(UserDetails details,
			UsernamePasswordAuthenticationToken token)
			throws AuthenticationException {
		// a user from the user cache was not bound with this password: the directory checks it
		if (getUserCache().getUserFromCache(token.getName()) != null) {
			retrieveUser(token.getName(), token);
		}
	}

	@Override
	protected UserDetails createUserDetails(LdapUserDetails ldapUser,
			String username, String password) {
		// userDetailService must be set before the first authentication; this override ignores the
		// LDAP attributes and never calls the authorities populator.
		return userDetailService.loadUserByUsername(username);
	}



	public UserDetailsService getUserDetailService() {
		return userDetailService;
	}

	public void setUserDetailService(UserDetailsService userDetailService) {
		this.userDetailService = userDetailService;
	}

}
