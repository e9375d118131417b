/*
 * Resolves the SSO login account for a request using settings held in CommonSSOConfiguration,
 * which must be injected before getUserName is called. In encrypted mode the configured
 * DecryptProvider supplies the account. Otherwise the value is read from the header or parameter
 * named by the configuration. A non-empty value is adjusted by the email suffix rules, then either
 * used as the account or mapped through UserAccountService. Each returned result, including the
 * case where no value is found, is a LoginUser carrying the configuration's consistency and UCAS
 * activation flags.
 */
package com.dalritra.pasm.integration.sso.manager.impl;

import com.dalritra.pasm.integration.sso.conf.CommonSSOConfiguration;
import com.dalritra.pasm.integration.sso.manager.UserNameProvider;
import com.dalritra.pasm.integration.sso.model.LoginUser;
import com.dalritra.pasm.integration.sso.model.UserInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultUserNameProviderImpl implements UserNameProvider {
	protected final Log log = LogFactory.getLog(getClass());
	private CommonSSOConfiguration commonSSOConfiguration;
	/*
	 * 转小写
	 */
	private boolean convertLower;
	public boolean isConvertLower() {
		return convertLower;
	}

	public void setConvertLower(boolean convertLower) {
		this.convertLower = convertLower;
	}

	public CommonSSOConfiguration getCommonSSOConfiguration() {
		return commonSSOConfiguration;
	}

	@Override
	public LoginUser getUserName(HttpServletRequest request, HttpServletResponse response) throws Exception {

		String realValue = null;
		UserInfo loginUserDTO = null;
		// In encrypted mode a null UserInfo gives a LoginUser with no account and redirect set to
		// true; otherwise the decrypted redirect flag is kept.
		if (commonSSOConfiguration.isEncrypt()) {
			loginUserDTO =commonSSOConfiguration.getDecryptProvider().decryptAccount(request, response);
			if(loginUserDTO == null){
				return newLoginUser(null, true);
			}
			return getLoginUser(loginUserDTO.getAccount(),loginUserDTO.isRedirectToUCAS());
		} else {
			// The plain value is null when the header or parameter is absent, so both null and
			// empty fall back to a LoginUser with no account.
			realValue = getPassValue(request);
			if (!"".equals(realValue) && null != realValue) {
				return getLoginUser(realValue, true);
			}
			return newLoginUser(null, true);
		}

	}

	private LoginUser getLoginUser(String realValue,boolean redirectToUCAS) throws Exception{
		if (!"".equals(realValue) && null != realValue) {
			// Replace takes priority over append. With suffix "@corp", replace turns "user1@corp"
			// into "user1" and removes every occurrence, while append turns "user1" into
			// "user1@corp".
			if (commonSSOConfiguration.isEmailReplaceSuffix()) {
				realValue = realValue.replace(commonSSOConfiguration.getEmailValue(), "");
			} else if (commonSSOConfiguration.isEmailAppendSuffix()) {
				realValue = realValue + commonSSOConfiguration.getEmailValue();
			}
			if (commonSSOConfiguration.isAccount()) {
				if(isConvertLower()){
					realValue = realValue.toLowerCase();
				}
				return newLoginUser(realValue,redirectToUCAS);
			}
			// When the value is not itself the account, the configured SQL is passed to the
			// account service to look up the real account; lowercasing is not applied on this
			// path.
			String account = commonSSOConfiguration.getUserAccountService().loadUserByAccount(realValue,
					commonSSOConfiguration.getSql());
			return newLoginUser(account,redirectToUCAS);
		}
		return newLoginUser(null,redirectToUCAS);
	}

	private LoginUser newLoginUser(String account,boolean redirectToUCAS) {
		return new LoginUser(
				account,
				commonSSOConfiguration.isCheckConsistent(),
				commonSSOConfiguration.isActiveUcas(),
				redirectToUCAS);
	}

	/**
	 * Returns an empty string and logs the missing setting when the pass mode or field is unset;
	 * it also returns an empty string when the mode, compared ignoring case, matches neither
	 * header nor parameter.
	 */
	private String getPassValue(HttpServletRequest request) {
		String passValue = "";
		if (this.commonSSOConfiguration.getPassMode() != null && !"".equals(this.commonSSOConfiguration.getPassMode())) {
			if (CommonSSOConfiguration.PASS_MODE_HEADER.equalsIgnoreCase(this.commonSSOConfiguration.getPassMode())) {
				if (this.commonSSOConfiguration.getPassField() != null && !"".equals(this.commonSSOConfiguration.getPassField())) {
					passValue = request.getHeader(this.commonSSOConfiguration.getPassField());
				} else if (log.isErrorEnabled()) {
					log.error("passField is null!");
				}
			} else if (CommonSSOConfiguration.PASS_MODE_PARAMETER
					.equalsIgnoreCase(this.commonSSOConfiguration.getPassMode())) {
				if (this.commonSSOConfiguration.getPassField() != null && !"".equals(this.commonSSOConfiguration.getPassField())) {
					passValue = request.getParameter(this.commonSSOConfiguration.getPassField());
				} else if (log.isErrorEnabled()) {
					log.error("passField is null!");
				}
			}
		} else if (log.isErrorEnabled()) {
			log.error("passMode is null!");
		}
		return passValue;
	}

	public void setCommonSSOConfiguration(CommonSSOConfiguration commonSSOConfiguration) {
		this.commonSSOConfiguration = commonSSOConfiguration;
	}

}
