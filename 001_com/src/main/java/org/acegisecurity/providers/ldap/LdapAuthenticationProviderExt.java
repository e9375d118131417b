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
		// do nothing
	}

	@Override
	protected UserDetails createUserDetails(LdapUserDetails ldapUser,
			String username, String password) {
		return userDetailService.loadUserByUsername(username);
	}



	public UserDetailsService getUserDetailService() {
		return userDetailService;
	}

	public void setUserDetailService(UserDetailsService userDetailService) {
		this.userDetailService = userDetailService;
	}

}
