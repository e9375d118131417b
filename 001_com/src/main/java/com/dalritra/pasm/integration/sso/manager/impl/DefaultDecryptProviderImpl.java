/*
 * Recovers the single-sign-on user from a request. It reads the encrypted account from the header
 * or parameter named in the configuration, decrypts it with the injected DES provider and key, and
 * wraps it in a UserInfo. All three setters must be called before decryptAccount, because it
 * dereferences the configuration and the provider without checks.
 */
package com.dalritra.pasm.integration.sso.manager.impl;

import com.dalritra.pasm.integration.sso.conf.CommonSSOConfiguration;
import com.dalritra.pasm.integration.sso.manager.DecryptProvider;
import com.dalritra.pasm.integration.sso.model.UserInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 从请求中取出加密的用户名（按CommonSSOConfiguration的passMode/passField取header或参数），
 * 用com.dalritra.accredit.api.ws.DecryptProvider以key解密；没有传入时返回null
 */
public class DefaultDecryptProviderImpl implements DecryptProvider {

	private CommonSSOConfiguration commonSSOConfiguration;

	private com.dalritra.accredit.api.ws.DecryptProvider decryptProvider;

	private String key;

	@Override
	public UserInfo decryptAccount(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String passField = commonSSOConfiguration.getPassField();
		// The mode is compared ignoring case. Any other mode, including null, falls back to the
		// request parameter.
		String value = CommonSSOConfiguration.PASS_MODE_HEADER.equalsIgnoreCase(commonSSOConfiguration.getPassMode())
				? request.getHeader(passField) : request.getParameter(passField);
		// A missing or empty value means no user was passed, and this is reported as null rather
		// than as an exception.
		if (value == null || "".equals(value)) {
			return null;
		}
		return new UserInfo(decryptProvider.DESDecrypted(value, key));
	}

	public void setCommonSSOConfiguration(CommonSSOConfiguration commonSSOConfiguration) {
		this.commonSSOConfiguration = commonSSOConfiguration;
	}

	public void setDecryptProvider(com.dalritra.accredit.api.ws.DecryptProvider decryptProvider) {
		this.decryptProvider = decryptProvider;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
