/*
 * Authenticates EmergencyAuthenticationToken requests against a configured UserDetailsService.
 * authenticate takes the account name from appAcctId, loads the user through retrieveUser, runs
 * the account-status checks, and then compares the request password with the stored one in
 * isPasswordValid. On success, createSuccessAuthentication builds a new authenticated token around
 * the loaded user; every failure surfaces as an exception rather than a null result.
 * userDetailsService must be set before authenticate is called.
 */
package org.acegisecurity.providers.asiainfo.emergency;

import com.asiainfo.uap.util.des.EncryptInterface;
import com.dalritra.accredit.common.acegi.Md5PasswordEncoder;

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
 * Authentication provider for emergency logins: loads the user by appAcctId
 * from the UserDetailsService and checks the password from the request.
 * 
 */
public class EmergencyAuthenticationProvider implements AuthenticationProvider {

    private static final Logger logger =
        Logger.getLogger(EmergencyAuthenticationProvider.class);

    /**
     * Injected through setUserDetailsService; retrieveUser calls it without a null check.
     */
    private UserDetailsService userDetailsService;

    /**
     * Turns a DataAccessException from the lookup into an AuthenticationServiceException and
     * rejects a null result the same way. Other exceptions from loadUserByUsername propagate
     * unchanged.
     */
    protected UserDetails retrieveUser(String username)
        throws AuthenticationException {

        UserDetails loadedUser;
        try {
            loadedUser =
                getUserDetailsService().loadUserByUsername(
                    username);
        } catch (DataAccessException repositoryProblem) {
            throw new AuthenticationServiceException(repositoryProblem
                .getMessage(), repositoryProblem);
        }
        if (loadedUser == null) {
            throw new AuthenticationServiceException(
                "UserDetailsService returned null, which is an interface contract violation");
        }
        return loadedUser;
    }

    public UserDetailsService getUserDetailsService() {
        return userDetailsService;
    }

    public void setUserDetailsService(UserDetailsService userDetailsService) {
        this.userDetailsService = userDetailsService;
    }

    public Authentication authenticate(Authentication authentication)
        throws AuthenticationException {

        // Throws IllegalArgumentException for any other token type; supports limits this provider
        // to EmergencyAuthenticationToken and its subclasses.
        Assert.isInstanceOf(EmergencyAuthenticationToken.class, authentication);
        EmergencyAuthenticationToken authenticationToken =
            (EmergencyAuthenticationToken)authentication;

        final String username = authenticationToken.getAppAcctId();

        if (logger.isDebugEnabled()) {
            logger.debug("The username would to be authenticated is ["
                + username + "]");
        }

        UserDetails user;
        user = retrieveUser(username);
        // The account-status checks run before the password comparison, so an inactive account
        // fails even when the password is right.
        new AccountStatusUserDetailsChecker().check(user);
        //check password
        boolean isPasswordRight = isPasswordValid(user.getPassword(), authenticationToken.getPasswd());
        // A wrong password raises AuthenticationServiceException, the same type used for lookup
        // failures.
        if (!isPasswordRight) {
            throw new AuthenticationServiceException(
            "The password is wrong,please login again.");
        }

        Authentication successAuthentication =
            createSuccessAuthentication(authenticationToken, user);

        return successAuthentication;
    }

    /**
     * Decrypts the request password and checks it against the stored MD5 password.
	 * @param passwordInTheUserInfo , the password in user.getPassword()
	 * @param passwordFromRequest ,the DES-encrypted password from request
	 * @return whether the password matches
	 */
	private boolean isPasswordValid(String passwordInTheUserInfo,
			String passwordFromRequest) {
		// The request password is decrypted first. It is then checked through Md5PasswordEncoder
		// with a null salt, which matches only when the stored value equals the encoder's MD5
		// encoding of the decrypted text.
		String passwd = EncryptInterface.desUnEncryptData(passwordFromRequest);
        Md5PasswordEncoder passwordEncoder = new Md5PasswordEncoder();

        if (passwordEncoder.isPasswordValid(passwordInTheUserInfo, passwd,
                    null)) {
        	return true;
        }else {
        	return false;
        }
        
	}
	
	/**
	 * Principal and userDetails are both the loaded user, and credentials and passwd both keep the
	 * still-encrypted request password. Authorities come from the user, and appAcctId, flag and
	 * the request details are carried over; this constructor marks the token authenticated.
	 */
	private Authentication createSuccessAuthentication(
        EmergencyAuthenticationToken authenticationToken, UserDetails user) {

        EmergencyAuthenticationToken authenticationTokenToReturn =
            new EmergencyAuthenticationToken(user,
                authenticationToken.getPasswd(), user, user.getAuthorities(),
                authenticationToken.getPasswd(), authenticationToken
                    .getAppAcctId(), authenticationToken.getFlag());

        if (logger.isDebugEnabled()) {
            logger
                .debug("The principal is instanceof userDetails , the class is: "
                    + user.getClass().getName());
            logger.debug("authenticationToken.getPrincipal is "
                + authenticationTokenToReturn.getPrincipal());
        }

        authenticationTokenToReturn.setDetails(authenticationToken.getDetails());
        return authenticationTokenToReturn;
    }

    /**
     * Uses isAssignableFrom, so subclasses of EmergencyAuthenticationToken are accepted too.
     */
    public boolean supports(Class _class) {
        return (EmergencyAuthenticationToken.class.isAssignableFrom(_class));
    }

}
