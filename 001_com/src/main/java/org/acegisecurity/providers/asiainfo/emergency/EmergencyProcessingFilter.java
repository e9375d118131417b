/*
 * Performs an emergency login from the request parameters appAcctId, passwd and flag, relying on
 * the inherited filter logic to call requiresAuthentication, attemptAuthentication and the success
 * or failure methods. A request qualifies only when all three parameters are present, flag equals
 * "0", and the session does not already hold emergency_success under emergencyToken. The token
 * built from the parameters goes to the authentication manager. On success, the result is stored,
 * the session is marked, and the request is always redirected to the URL from autoLoginEntryPoint.
 */
package org.acegisecurity.providers.asiainfo.emergency;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationException;
import org.acegisecurity.context.SecurityContextHolder;
import org.acegisecurity.event.authentication.InteractiveAuthenticationSuccessEvent;
import org.acegisecurity.ui.AbstractProcessingFilter;
import org.acegisecurity.ui.AutoLoginAuthenticationEntryPoint;
import org.acegisecurity.ui.autologin.DefaultAutoLoginAuthenticationEntryPointImpl;
import org.apache.log4j.Logger;

public class EmergencyProcessingFilter extends AbstractProcessingFilter {
	private static final Logger logger = Logger.getLogger(EmergencyProcessingFilter.class);
	/**
	 * Session attribute that holds emergency_success after a login or login_failed after a
	 * failure.
	 */
	private static final String EMERGENCY_TOKEN = "emergencyToken";

	private AutoLoginAuthenticationEntryPoint autoLoginEntryPoint = new DefaultAutoLoginAuthenticationEntryPointImpl();

	public Authentication attemptAuthentication(HttpServletRequest request) throws AuthenticationException {
		String url = request.getRequestURI();
		logger.info("The URL to be authenticated is " + url);
		String appAcctId = obtainAppAcctId(request);
		String passwd = obtainPasswd(request);
		String flag = obtainFlag(request);

		if (logger.isDebugEnabled()) {
			logger.debug("The parameters {appAcctId,passwd,flag} are [" + appAcctId + "][" + (passwd == null ? null : "******") + "][" + flag + "]");
		}

		EmergencyAuthenticationToken authRequest = new EmergencyAuthenticationToken(passwd, appAcctId, flag);
		// These session changes happen before authenticate, so SubAccountForViews is set and
		// PasswordForViews removed even when the login then fails.
		request.getSession().setAttribute("SubAccountForViews",appAcctId );
		request.getSession().removeAttribute("PasswordForViews");
		// Allow subclasses to set the "details" property
		setDetails(request, authRequest);

		// Exceptions from the manager propagate to the inherited failure handling.
		return this.getAuthenticationManager().authenticate(authRequest);
	}

	/**
	 * Example: appAcctId=u, passwd=p, flag=1 returns false because flag is not "0"; the same
	 * request with flag=0 returns true unless the session already records emergency_success.
	 * Calling getSession() creates a session if none exists.
	 */
	protected boolean requiresAuthentication(HttpServletRequest request, HttpServletResponse response) {
		//如果用户已经登录，就不过滤了
		String asiaInfoTokenFromSession = (String)request.getSession().getAttribute(EMERGENCY_TOKEN);
		if("emergency_success".equals(asiaInfoTokenFromSession)) {
			if (logger.isDebugEnabled()) {
				logger.debug("The user has logined successful before,because the attribute from session is ["+ asiaInfoTokenFromSession+"]");
			}
			return false;
		}else {
			String appAcctId = obtainAppAcctId(request);
			String passwd = obtainPasswd(request);
			String flag = obtainFlag(request);
			if(appAcctId == null || flag == null || passwd == null) {
				logger.info("This url is not like [http://URL?passwd=passwd&appAcctId=appAcctId&flag=flag], this filter would not authenticate it.");
				return false;
			}else {
				if(!"0".equals(flag)) {
					logger.info("The flag in this url is not 0.");
					return false;
				}
				return true;
			}
		}
	}

	/**
	 * Unlike AsiaInfoProcessingFilter, this always redirects. The target URL is computed from
	 * autoLoginEntryPoint before onSuccessfulAuthentication marks the session.
	 */
	protected void successfulAuthentication(HttpServletRequest request, HttpServletResponse response, Authentication authResult) throws IOException {
		if (logger.isDebugEnabled()) {
			logger.debug("Authentication success: "
					+authResult.toString());
		}

		SecurityContextHolder.getContext().setAuthentication(authResult);

		if (logger.isDebugEnabled()) {
			logger.debug("Updated SecurityContextHolder to contain the following Authentication: '"
					+ authResult + "'");
		}

		String targetUrl = activeSsoServer(request, response, authResult);

		if (logger.isDebugEnabled()) {
			logger.debug("Redirecting to target URL from HTTP Session (or default): " + targetUrl);
		}

		this.onSuccessfulAuthentication(request, response, authResult);

		this.getRememberMeServices().loginSuccess(request, response, authResult);

		if (this.eventPublisher != null) {
			this.eventPublisher.publishEvent(new InteractiveAuthenticationSuccessEvent(authResult, this.getClass()));
		}

		sendRedirect(request, response, targetUrl);
	}

	/**
	 * Delegates to the configured entry point; the URL it returns becomes the redirect target.
	 */
	private String activeSsoServer(HttpServletRequest request,
			HttpServletResponse response, Authentication authResult) {
		return getAutoLoginEntryPoint().getAutoLoginUrl(request, response, authResult);
	}

	protected void setDetails(HttpServletRequest request, EmergencyAuthenticationToken authRequest) {
		authRequest.setDetails(this.authenticationDetailsSource.buildDetails(request));
	}

	/**
	 * login_failed differs from emergency_success, so the next request with valid parameters is
	 * attempted again.
	 */
	protected void onUnsuccessfulAuthentication(HttpServletRequest request, HttpServletResponse response, AuthenticationException failed) throws IOException {
		request.getSession().setAttribute(EMERGENCY_TOKEN,"login_failed");
	}

	protected void onSuccessfulAuthentication(HttpServletRequest request, HttpServletResponse response, Authentication authResult) throws IOException {
		request.getSession().setAttribute(EMERGENCY_TOKEN, "emergency_success");
	}

	/**
	 * requiresAuthentication decides by session and parameters, so this URL plays no part in that
	 * decision.
	 */
	public String getDefaultFilterProcessesUrl() {
		return "/";
	}

	/**
	 * The three obtain methods read raw request parameters and return null when a parameter is
	 * absent. Because they are protected, subclasses can override them to read the values
	 * elsewhere.
	 */
	protected String obtainAppAcctId(HttpServletRequest request) {
		return request.getParameter("appAcctId");
	}

	protected String obtainPasswd(HttpServletRequest request) {
		return request.getParameter("passwd");
	}

	protected String obtainFlag(HttpServletRequest request) {
		return request.getParameter("flag");
	}

	public AutoLoginAuthenticationEntryPoint getAutoLoginEntryPoint() {
		return autoLoginEntryPoint;
	}

	public void setAutoLoginEntryPoint(AutoLoginAuthenticationEntryPoint autoLoginUrl) {
		this.autoLoginEntryPoint = autoLoginUrl;
	}
}
