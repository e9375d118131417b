/*
 * Acegi provider for PortalAuthenticationToken requests. It takes the token's credentials string
 * as the account name, loads that account's UserDetails through the PortalAuthoritiesPopulator,
 * and returns an authenticated token carrying those details and their authorities. No password is
 * compared here; the credentials string only names the user. afterPropertiesSet requires the
 * populator to be set.
 */
package com.dalritra.accredit.common.acegi.providers.portal;

import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationException;
import org.acegisecurity.BadCredentialsException;
import org.acegisecurity.providers.AuthenticationProvider;
import org.acegisecurity.userdetails.UserDetails;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.util.Assert;

public class PortalAutheticationProvider implements AuthenticationProvider,InitializingBean {
	private PortalAuthoritiesPopulator portalAuthoritiesPopulator;

	public void afterPropertiesSet() throws Exception {
		Assert.notNull(portalAuthoritiesPopulator, "An portalAuthoritiesPopulator must be set");
	}

	public Authentication authenticate(Authentication authentication) throws AuthenticationException {
		if (!supports(authentication.getClass())) {
            // Returning null lets the provider manager move on to other providers for token types
            // this one does not handle.
            return null; //currently not supported
        }
		 
		String credentials = (String)authentication.getCredentials();
		if (credentials == null) {
			throw new BadCredentialsException("TAM user is null");
		}
		
		UserDetails userDetails = portalAuthoritiesPopulator.getUserDetails(credentials);
		
		PortalAuthenticationToken result = new PortalAuthenticationToken(userDetails,credentials,userDetails.getAuthorities());
		// Copies the request's details object onto the authenticated result.
		result.setDetails(authentication.getDetails());
		
		return  result;
		
	}

	public boolean supports(Class c) {
		
		return PortalAuthenticationToken.class.isAssignableFrom(c);
	}

	public PortalAuthoritiesPopulator getPortalAuthoritiesPopulator() {
		return portalAuthoritiesPopulator;
	}

	public void setPortalAuthoritiesPopulator(
			PortalAuthoritiesPopulator portalAuthoritiesPopulator) {
		this.portalAuthoritiesPopulator = portalAuthoritiesPopulator;
	}
	
	

}
