/*
 * Authenticates a SmartdotAuthenticationToken by user name alone. authenticate checks the token
 * type, and authenticateNow loads the user through the injected UserDetailsService. It then
 * rejects accounts that fail AccountStatusUserDetailsChecker and returns a new authenticated
 * token. No password or other credential is compared: whether the name exists and the account's
 * status decide the outcome.
 */
package org.acegisecurity.providers.smartdot;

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
 * Processes SmartdotAuthenticationToken.
 * 
 *
 */
public class SmartdotAuthenticationProvider implements AuthenticationProvider {

    private static final Logger logger = Logger.getLogger(SmartdotAuthenticationProvider.class);

    private UserDetailsService userDetailsService;

    /**
     * Authentication.
     * 
     * @exception AuthenticationException
     *                if authentication fails
     * @param authentication
     *            Authentication interface
     * @return a <code>SmartdotAuthenticationToken<code> object includes UserDetails
     */
    public Authentication authenticate(Authentication authentication) throws AuthenticationException {
        // A token of another type fails this assertion with IllegalArgumentException rather than
        // an AuthenticationException; supports lets the authentication manager route only matching
        // tokens here.
        Assert.isInstanceOf(SmartdotAuthenticationToken.class, authentication);
        return authenticateNow(authentication);
    }

    /**
     * Builds the authenticated token for the loaded user.
     * 
     * @param authentication
     * @return the authenticated token
     */
    private Authentication authenticateNow(Authentication authentication) throws AuthenticationException {

        SmartdotAuthenticationToken auth = (SmartdotAuthenticationToken) authentication;
        UserDetails details = retrieveUser(auth.getUsername());
        // Throws before any token is built when the loaded account is locked, disabled or expired.
        new AccountStatusUserDetailsChecker().check(details);
        // The loaded UserDetails serves as both principal and credentials, and its authorities
        // become the token's. The request details from the incoming token are copied so they
        // survive the swap to the new token.
        SmartdotAuthenticationToken authenticated = new SmartdotAuthenticationToken(auth.getUsername(), details,
                details, details.getAuthorities(), details);
        authenticated.setDetails(auth.getDetails());

        return authenticated;
    }

    protected UserDetails retrieveUser(String username) throws AuthenticationException {
        UserDetails loadedUser;

        try {
            loadedUser = getUserDetailsService().loadUserByUsername(username);
        } catch (DataAccessException repositoryProblem) {
            // Repository failures surface as AuthenticationServiceException, which keeps the
            // original exception as its cause.
            throw new AuthenticationServiceException(repositoryProblem.getMessage(), repositoryProblem);
        }

        // A null result is reported as a broken contract through the same exception type, not as
        // an unknown user.
        if (loadedUser == null) {
            throw new AuthenticationServiceException(
                    "UserDetailsService returned null, which is an interface contract violation");
        }
        return loadedUser;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.acegisecurity.providers.AuthenticationProvider#supports(java.lang.Class)
     */
    public boolean supports(Class clazz) {
        return (SmartdotAuthenticationToken.class.isAssignableFrom(clazz));
    }

    public UserDetailsService getUserDetailsService() {
        return userDetailsService;
    }

    public void setUserDetailsService(UserDetailsService userDetailsService) {
        this.userDetailsService = userDetailsService;
    }

}
