/*
 * Looks up the UserDetails for an account name on behalf of the TAM provider.
 */
package com.dalritra.accredit.common.acegi.providers.tam;

import org.acegisecurity.AuthenticationException;
import org.acegisecurity.userdetails.UserDetails;

public interface  TAMAuthoritiesPopulator {
	public UserDetails getUserDetails(String account) throws AuthenticationException;
}
