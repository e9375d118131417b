package org.acegisecurity.providers.ldap.authenticator;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.rmiclient.RmiClientApplication;

import org.acegisecurity.ldap.InitialDirContextFactory;
import org.acegisecurity.userdetails.ldap.LdapUserDetails;

/**
 * Impl:自定义bindAutheticator
 */

public class BindAuthenticatorExt extends BindAuthenticator {
	SecurityService service = RmiClientApplication.getInstance().getSecurityService();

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
