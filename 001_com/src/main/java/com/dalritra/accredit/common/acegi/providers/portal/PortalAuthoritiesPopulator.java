/*
 * Looks up the UserDetails for an account name on behalf of the portal provider.
 */
package com.dalritra.accredit.common.acegi.providers.portal;

import org.acegisecurity.AuthenticationException;
import org.acegisecurity.userdetails.UserDetails;

public interface  PortalAuthoritiesPopulator {
	public UserDetails getUserDetails(String account) throws AuthenticationException;
}
