/*
 * Authenticates ResoftAuthenticationToken requests. It loads the user from the injected
 * UserDetailsService by the token's userId, checks account status, and returns a new authenticated
 * token. authenticate asserts the token type before delegating. retrieveUser turns data-access
 * errors and null results into AuthenticationServiceException. supports routes only this token
 * type to the provider. userDetailsService must be set before authenticate is called.
 */
package org.acegisecurity.providers.cdresoft;

import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationException;
import org.acegisecurity.AuthenticationServiceException;
import org.acegisecurity.providers.AuthenticationProvider;
import org.acegisecurity.userdetails.UserDetails;
import org.acegisecurity.userdetails.UserDetailsService;
import org.acegisecurity.userdetails.checker.AccountStatusUserDetailsChecker;
import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.util.Assert;

/**
 * 成都的认证提供
 *  
 */
public class ResoftAuthenticationProvider implements AuthenticationProvider {

	private static final Logger logger = Logger
			.getLogger(ResoftAuthenticationProvider.class);

	/**
	 * Injected lookup used by retrieveUser; there is no default.
	 */
	private UserDetailsService userDetailsService;

	public Authentication authenticate(Authentication authentication)
			throws AuthenticationException {
		// Any other Authentication type fails the assertion with IllegalArgumentException before
		// any lookup.
		Assert.isInstanceOf(ResoftAuthenticationToken.class, authentication);
		return authenticateNow(authentication);
	}

	private Authentication authenticateNow(Authentication authentication)
			throws AuthenticationException {
		ResoftAuthenticationToken rAuthentication = (ResoftAuthenticationToken) authentication;
		// retrievedUser
		UserDetails user = retrieveUser(rAuthentication.getUserId());
		// Disabled, locked or expired accounts are rejected here, so no authenticated token is
		// built for them.
		new AccountStatusUserDetailsChecker().check(user);
		// The loaded UserDetails serves as principal, credentials and userDetails. userName and
		// userId are copied from the request token, and authorities come from the loaded user.
		ResoftAuthenticationToken result = new ResoftAuthenticationToken(user, user,
				rAuthentication.getUserName(), rAuthentication.getUserId(), user.getAuthorities(), user);
		// Carries over the request details built by the filter.
		result.setDetails(rAuthentication.getDetails());
		return result;
	}

	protected UserDetails retrieveUser(String username)
			throws AuthenticationException {
		UserDetails loadedUser;
		
		try {
			// The lookup key is the request's userId, not its userName.
			loadedUser = this.getUserDetailsService().loadUserByUsername(
					username);
		} catch (DataAccessException repositoryProblem) {
			throw new AuthenticationServiceException(repositoryProblem
					.getMessage(), repositoryProblem);
		}

		// A null user is treated as a service fault rather than as bad credentials.
		if (loadedUser == null) {
			throw new AuthenticationServiceException(
					"UserDetailsService returned null, which is an interface contract violation");
		}
		return loadedUser;
	}

	public boolean supports(Class clazz) {
		return (ResoftAuthenticationToken.class.isAssignableFrom(clazz));
	}

	public UserDetailsService getUserDetailsService() {
		return userDetailsService;
	}

	public void setUserDetailsService(UserDetailsService userDetailsService) {
		this.userDetailsService = userDetailsService;
	}

}
