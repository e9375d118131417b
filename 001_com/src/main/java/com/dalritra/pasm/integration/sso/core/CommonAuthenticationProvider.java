/*
 * Authenticates CommonAuthenticationToken requests by loading the user through an injected
 * UserDetailsService and returning a new, authenticated token built from the loaded UserDetails.
 * No password or other credential is checked here: finding the account is what succeeds. Other
 * token types get null, which lets the authentication manager try other providers.
 */
package com.dalritra.pasm.integration.sso.core;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.AuthenticationServiceException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;

public class CommonAuthenticationProvider implements AuthenticationProvider
{
	private static final Logger logger = LoggerFactory.getLogger(CommonAuthenticationProvider.class);
	private UserDetailsService userDetailsService;

	public Authentication authenticate(Authentication authentication) throws AuthenticationException {
		if (!supports(authentication.getClass())) {
			return null;
		}
		return authenticateNow(authentication);
	}

	/**
	 * The loaded UserDetails serves as principal, credentials and userDetails of the result, its
	 * authorities become the token's authorities, and the request's details are copied over so
	 * they are not lost.
	 */
	private Authentication authenticateNow(Authentication authentication) throws AuthenticationException
	{
		if ((authentication instanceof CommonAuthenticationToken)) {
			CommonAuthenticationToken token = (CommonAuthenticationToken)authentication;

			UserDetails userDetails = retrieveUser(token.getUsername());
			CommonAuthenticationToken knowledgeAuthenticationToken = new CommonAuthenticationToken(token.getUsername(), userDetails, 
					userDetails, userDetails.getAuthorities(), 
					userDetails);
			knowledgeAuthenticationToken.setDetails(token.getDetails());
			return knowledgeAuthenticationToken;
		}

		return null;
	}

	/**
	 * A null from the service and a DataAccessException both become
	 * AuthenticationServiceException, and a missing account also logs the name; a
	 * UsernameNotFoundException from the service passes through unchanged.
	 */
	protected UserDetails retrieveUser(String username) throws AuthenticationException
	{
		try
		{
			UserDetails loadedUser = getUserDetailsService().loadUserByUsername(username);

			if (loadedUser == null) {
				logger.error("account is not exist :"+username);
				throw new AuthenticationServiceException("UserDetailsService returned null, which is an interface contract violation");
			}
			return loadedUser;
		} catch (DataAccessException repositoryProblem) {
			throw new AuthenticationServiceException(repositoryProblem.getMessage(), repositoryProblem);
		}
	}

	/**
	 * isAssignableFrom also accepts subclasses of CommonAuthenticationToken.
	 */
	public boolean supports(Class authentication)
	{
		return CommonAuthenticationToken.class.isAssignableFrom(authentication);
	}

	public UserDetailsService getUserDetailsService()
	{
		return this.userDetailsService;
	}

	public void setUserDetailsService(UserDetailsService userDetailsService)
	{
		this.userDetailsService = userDetailsService;
	}
}
