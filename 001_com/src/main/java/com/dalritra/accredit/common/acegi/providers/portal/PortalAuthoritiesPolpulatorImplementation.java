/*
 * Implements PortalAuthoritiesPopulator by passing the account name straight to a
 * UserDetailsService, so lookup rules and the exception for an unknown account come from that
 * service. The service is injected through its setter, and afterPropertiesSet fails at startup if
 * it is missing.
 */
package com.dalritra.accredit.common.acegi.providers.portal;

import org.acegisecurity.AuthenticationException;
import org.acegisecurity.userdetails.UserDetails;
import org.acegisecurity.userdetails.UserDetailsService;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

public class PortalAuthoritiesPolpulatorImplementation implements PortalAuthoritiesPopulator , InitializingBean{
		private UserDetailsService userDetailsService;
	    public void afterPropertiesSet() throws Exception {
	    	Assert.notNull(userDetailsService, "An authenticationDao must be set");
	    }

		public UserDetails getUserDetails(String account) throws AuthenticationException {
			return userDetailsService.loadUserByUsername(account);
		}

		public void setUserDetailsService(UserDetailsService userDetailsService) {
			this.userDetailsService = userDetailsService;
		}

}
