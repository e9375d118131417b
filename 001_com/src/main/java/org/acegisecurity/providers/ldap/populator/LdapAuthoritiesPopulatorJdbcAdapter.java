/*
 * Authorities populator for LDAP users that returns null for every user, whatever details are
 * passed, and never throws.
 */
package org.acegisecurity.providers.ldap.populator;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.ldap.LdapDataAccessException;
import org.acegisecurity.providers.ldap.LdapAuthoritiesPopulator;
import org.acegisecurity.userdetails.ldap.LdapUserDetails;

/**
 * Impl:保留ldap的权限查询规则
 * 
 * <p>
 * Title:LdapAuthoritiesPopulatorJdbcAdapter
 * </p>
 * 
 *
 */
public class LdapAuthoritiesPopulatorJdbcAdapter implements LdapAuthoritiesPopulator{

	public GrantedAuthority[] getGrantedAuthorities(LdapUserDetails userDetails)
			throws LdapDataAccessException {
		return null;
	}

}
