/*
 * Authenticates an AmsAuthenticationToken that carries a raw ticket string. The LoginUtil
 * singleton first analyses the ticket, then looks up the user it names, and each step is accepted
 * only when its return code is "1000". The account ID from that lookup is loaded through the
 * injected UserDetailsService and checked for account status. It is then wrapped in a new token
 * holding the user as principal and credentials, the original ticket and the user's authorities.
 * Every rejection surfaces as an AuthenticationServiceException, and userDetailsService must be
 * set before authenticate is called.
 */
package org.acegisecurity.providers.ams;

import com.dalritra.casp.client.LoginUtil;
import com.dalritra.casp.common.datatran.data.ticket.TransferTicket;
import com.dalritra.casp.common.datatran.data.user.UserInfo;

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

public class AmsAuthenticationProvider implements AuthenticationProvider {
	
	private static final Logger logger=Logger.getLogger(AmsAuthenticationProvider.class);
	
	private UserDetailsService userDetailsService;
	
	public UserDetailsService getUserDetailsService() {
		return userDetailsService;
	}

	public void setUserDetailsService(UserDetailsService userDetailsService) {
		this.userDetailsService = userDetailsService;
	}
	
	/**
	 * Returns a non-null UserDetails or throws. A DataAccessException is rewrapped as an
	 * AuthenticationServiceException with the same message and cause, and a null lookup result is
	 * rejected the same way.
	 */
	protected UserDetails retrieveUser(String username)
	        throws AuthenticationException {
	        UserDetails loadedUser;

	        try {
	            
	        	loadedUser = this.getUserDetailsService().loadUserByUsername(username);
	            
	        } catch (DataAccessException repositoryProblem) {
	            throw new AuthenticationServiceException(repositoryProblem.getMessage(),repositoryProblem);
	        }

	        if (loadedUser == null) {
	            throw new AuthenticationServiceException("UserDetailsService returned null, which is an interface contract violation");
	        }
	        
	        return loadedUser;
	    }

	public Authentication authenticate(Authentication authentication)
			throws AuthenticationException {
		// Spring's Assert throws IllegalArgumentException for any other Authentication type;
		// supports advertises only AmsAuthenticationToken.
		Assert.isInstanceOf(AmsAuthenticationToken.class, authentication);
		return AmsAuthenticate((AmsAuthenticationToken) authentication);
	}
	
	private AmsAuthenticationToken AmsAuthenticate(
			AmsAuthenticationToken authentication) throws AuthenticationException {
		UserInfo userInfo = null;
		String token = authentication.getToken();
		logger.info("AmsAuthenticationProvider AmsAuthenticate -->");
		TransferTicket ticket = LoginUtil.getInstance().analysTicket(token);
		if(ticket==null) logger.warn(" the ticket is null possible pasm do not has the user");
		if(ticket!=null) logger.warn("ticket.getRetCode()---->"+ticket.getRetCode());
		// The null check and the "1000" comparison together gate the user lookup. A missing ticket
		// or any other return code falls to the outer else and fails.
		if (ticket != null && "1000".equals(ticket.getRetCode())) {
			userInfo = LoginUtil.getInstance().qryUserByTicket(ticket);
			if (userInfo == null ) {
				logger.warn("userinfo is null");
			} else {
				logger.warn("the account from Ams is "+ userInfo.getAccountID() +",userinfo code--->"+userInfo.getRetCode());
			}
			
			// getRetCode is null-checked first because equals is then called on its result.
			if (userInfo != null && userInfo.getRetCode()!=null && userInfo.getRetCode().equals("1000")) {
				String account = userInfo.getAccountID();

				UserDetails user = this.retrieveUser(account);
				// AccountStatusUserDetailsChecker throws for a locked, disabled or expired
				// account, so no token is built for such a user.
				new AccountStatusUserDetailsChecker().check(user);
				
				if(user==null)  logger.warn("this.retrieveUser(account) is null");
				
				AmsAuthenticationToken authenticationToken = new AmsAuthenticationToken(
						user, user, token, user.getAuthorities());
				// Copies the incoming token's details so that whatever was built from the request
				// stays attached to the authenticated result.
				authenticationToken.setDetails(authentication.getDetails());
				return authenticationToken;
			} else {
				logger.warn("AMS authentication failed! AnalysTicket error.");
				if (null != userInfo) 
					logger.warn("The RetCode from AMS is " + userInfo.getRetCode());
				else 
					logger.warn("the AMS can not return userInfo.");
				throw new AuthenticationServiceException("AMS authentication error");
			}
		} else {
			logger.warn("AMS authentication failed! Get UserInfo error.");
			if (null != ticket)
				logger.warn("The RetCode from AMS is " + ticket.getRetCode());
			else 
				logger.warn("the AMS can not return ticket.");
			throw new AuthenticationServiceException("AMS authentication error");
		}
	}

	public boolean supports(Class clazz) {
		return AmsAuthenticationToken.class.isAssignableFrom(clazz);
	}

}
