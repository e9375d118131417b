/*
 * Subclass of BindAuthenticator that adds no behaviour: its constructor and authenticate pass
 * their arguments straight to the superclass.
 */
package org.acegisecurity.providers.ldap.authenticator;

import org.acegisecurity.ldap.InitialDirContextFactory;
import org.acegisecurity.userdetails.ldap.LdapUserDetails;

/**
 * Impl:自定义bindAutheticator
 */

public class BindAuthenticatorExt extends BindAuthenticator {

	public BindAuthenticatorExt(InitialDirContextFactory initialDirContextFactory) {
		super(initialDirContextFactory);
	}
	/**
	 * 认证
	 */
	@Override
	public LdapUserDetails authenticate(String username, String password) {
		return super.authenticate(username, password);
	}
}
