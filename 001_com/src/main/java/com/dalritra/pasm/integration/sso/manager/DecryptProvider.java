/*
 * Hook that reads the account from an encrypted login request and returns it, with its redirect
 * flag, as a UserInfo.
 */
package com.dalritra.pasm.integration.sso.manager;

import com.dalritra.pasm.integration.sso.model.UserInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface DecryptProvider {

	public UserInfo decryptAccount(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception;

}
