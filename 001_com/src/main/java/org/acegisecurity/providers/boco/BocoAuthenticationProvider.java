/*
 * Authenticates a request that carries an SSO token. authenticate checks the token type and hands
 * off to authenticateNow. That method sends the token with the configured appCode for checking and
 * takes the account name from an OK response. It then loads that account through the injected
 * UserDetailsService via retrieveUser, runs account-status checks, and builds an authenticated
 * token carrying the loaded user and its authorities. Both userDetailsService and appCode must be
 * set before the first call.
 */
package org.acegisecurity.providers.boco;

import com.boco.sso.client.bo.ResponseMsgBO;
import com.boco.sso.client.utils.RequestMsg;

import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationException;
import org.acegisecurity.AuthenticationServiceException;
import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.providers.AuthenticationProvider;
import org.acegisecurity.userdetails.UserDetails;
import org.acegisecurity.userdetails.UserDetailsService;
import org.acegisecurity.userdetails.checker.AccountStatusUserDetailsChecker;
import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.util.Assert;

public class BocoAuthenticationProvider implements AuthenticationProvider{
    private final static Logger logger = Logger.getLogger(BocoAuthenticationProvider.class);
    
	private UserDetailsService userDetailsService;
	
	private String appCode;
	
	
	/**
	 * Wraps a repository DataAccessException in an AuthenticationServiceException that keeps the
	 * cause, and rejects a null result. Callers therefore get a non-null user or an exception,
	 * while other exceptions from loadUserByUsername pass through unchanged.
	 */
	protected UserDetails retrieveUser(String username)
	      throws AuthenticationException {
	    UserDetails loadedUser;

	    try {
	      loadedUser = getUserDetailsService().loadUserByUsername(username);
	    } catch (DataAccessException repositoryProblem) {
	      throw new AuthenticationServiceException(repositoryProblem.getMessage(),
	    		  repositoryProblem);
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


	public Authentication authenticate(Authentication authentication) throws AuthenticationException {
		// Any other Authentication type fails this assertion with IllegalArgumentException;
		// supports limits which types the manager sends here.
		Assert.isInstanceOf(BocoAuthenticationToken.class, authentication);
		return this.authenticateNow(
		        (BocoAuthenticationToken) authentication);
	}
	
	public BocoAuthenticationToken authenticateNow(BocoAuthenticationToken authentication)
	      throws AuthenticationException {
		String token = authentication.getToken();
		String app=authentication.getApp();
		String iface = authentication.getIface();
		String ip = authentication.getIp();
		BocoAuthenticationToken boco = null;
		// A null or empty token yields null instead of an exception, so this provider gives no
		// result for the request.
		if (token == null || token.equals("")) {
			return boco;
		}
		RequestMsg requestMsg = new RequestMsg(ip);
		ResponseMsgBO msgbo = null;
		// A failure of any type while checking is reported as the same
		// AuthenticationServiceException, with no cause attached.
		try {
			msgbo = requestMsg.CheckTokenAndApp(token, this.appCode);
		} catch (Exception ex) {
			logger.error("authentication error");
			throw new AuthenticationServiceException("authentication error");
		}

		String messagecode = msgbo == null ? null : msgbo.getMessagecode();
		// Only the exact code "OK" passes; a null response or any other code fails authentication.
		if (messagecode == null || !messagecode.equals("OK")) {
			logger.error(" ResponseMsgBO's Messagecode is null  ");
			throw new AuthenticationServiceException("boco authentication error");
		}
		String principal = msgbo.getAccount();
		logger.info("boco's username is " + principal);
		UserDetails ud = this.retrieveUser(principal);
		// Throws if the loaded account is locked or disabled, or its account or credentials have
		// expired, so such users never get a token.
		new AccountStatusUserDetailsChecker().check(ud);
		GrantedAuthority[] grantedAuths=ud.getAuthorities();
		// Watch the argument order: the loaded UserDetails serves as both principal and
		// userDetails, the raw token string is kept, and the result is marked authenticated.
		boco = new BocoAuthenticationToken(ip, app, iface, ud, token, grantedAuths,ud);
		logger.info("authenticationToken.getPrincipal is " + boco.getPrincipal());
		// Copies the request details, set by the filter, onto the result.
		boco.setDetails(authentication.getDetails());
		return boco;
	}
	
	public boolean supports(Class clazz) {
        return (BocoAuthenticationToken.class.isAssignableFrom(clazz));
    }

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}
}
