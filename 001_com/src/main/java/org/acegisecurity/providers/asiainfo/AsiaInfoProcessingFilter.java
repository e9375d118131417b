/*
 * Performs single sign-on for requests that carry token, appAcctId and flag parameters, but only
 * once integrated is set true; otherwise every request goes straight down the filter chain.
 * doFilter asks requiresAuthentication whether to act, attemptAuthentication builds an
 * AsiaInfoAuthenticationToken and hands it to the authentication manager, and then either
 * successfulAuthentication or the inherited failure handling runs. The session attribute
 * authenticatedToken carries state across requests: sso_success, set on success, makes later
 * requests skip authentication, while sso_failed, set on failure, leaves them eligible again. When
 * activedUcas is true, a success ends in a redirect to the URL from autoLoginEntryPoint.
 */
package org.acegisecurity.providers.asiainfo;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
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
import org.springframework.util.Assert;

public class AsiaInfoProcessingFilter extends AbstractProcessingFilter {
	private static final Logger logger = Logger.getLogger(AsiaInfoProcessingFilter.class);
	private static final String AUTHENTICATED_TOKEN = "authenticatedToken";
	/**
	 * Off by default, so until it is set true the filter only passes requests along the chain.
	 */
	private boolean integrated = false;
	/**
	 * Decides after a success whether to redirect (true, the default) or let the request continue
	 * down the chain (false).
	 */
	private boolean activedUcas = true;

	/**
	 * Supplies the redirect URL used in successfulAuthentication; it can be replaced through
	 * setAutoLoginEntryPoint.
	 */
	private AutoLoginAuthenticationEntryPoint autoLoginEntryPoint = new DefaultAutoLoginAuthenticationEntryPointImpl();

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		if (logger.isDebugEnabled()) {
			logger.debug("AsiaInfo Filter endpoint");
		}

		if (isIntegrated()) {
				if (logger.isDebugEnabled()) {
					logger.debug("1-Start authentication.");
				}
				// Both checks come before the casts below, so a non-HTTP request fails with a
				// ServletException instead of a ClassCastException.
				if (!(request instanceof HttpServletRequest)) {
					throw new ServletException("Can only process HttpServletRequest");
				}
				if (!(response instanceof HttpServletResponse)) {
					throw new ServletException("Can only process HttpServletResponse");
				}
				HttpServletRequest httpRequest = (HttpServletRequest) request;
				HttpServletResponse httpResponse = (HttpServletResponse) response;

				if (requiresAuthentication(httpRequest, httpResponse)) {
					if (logger.isDebugEnabled()) {
						logger.debug("Request is to process authentication");
					}
					Authentication authResult;
					try {
						// onPreAuthentication is the inherited hook and runs before the manager is
						// consulted. An AuthenticationException from either call goes to the
						// failure path and ends the request here without calling the chain.
						onPreAuthentication(httpRequest, httpResponse);
						authResult = attemptAuthentication(httpRequest);
					} catch (org.acegisecurity.AuthenticationException failed) {
						// Authentication failed
						unsuccessfulAuthentication(httpRequest, httpResponse, failed);
						return;
					}
					  // Authentication success
                    if (super.isContinueChainBeforeSuccessfulAuthentication()) {
                        chain.doFilter(request, response);
                    }
                    successfulAuthentication(httpRequest, httpResponse, authResult);
                    if (!isActivedUcas() && !super.isContinueChainBeforeSuccessfulAuthentication()) {
						chain.doFilter(request,response);
					}
					return;
				}
				// Reached when the session already holds sso_success or one of the three
				// parameters is missing.
				logger.debug("PASM is integrated with 4A,but the filterChain handle the request.");
				chain.doFilter(request,response);
		}else {
			logger.debug("2-PASM is not integrated with 4A,the filterChain handle the request.");
			chain.doFilter(request, response);
		}

	}

	/**
	 * Reads the three parameters without null checks; when called from doFilter,
	 * requiresAuthentication has already ensured none is null. The token value is masked in the
	 * debug log.
	 */
	public Authentication attemptAuthentication(HttpServletRequest request) throws AuthenticationException {
		String url = request.getRequestURI();
		logger.info("The URL to be authenticated is " + url);
		String token = request.getParameter("token");
		String appAcctId = request.getParameter("appAcctId");
		String flag = request.getParameter("flag");

		if (logger.isDebugEnabled()) {
			logger.debug("The parameters {token,appAcctId,flag} are [" + (token == null ? null : "******") + "][" + appAcctId + "][" + flag + "]");
		}

		AsiaInfoAuthenticationToken authRequest = new AsiaInfoAuthenticationToken(token, appAcctId, flag);

		// Allow subclasses to set the "details" property
		setDetails(request, authRequest);

		// The result must be an AsiaInfoAuthenticationToken, because onSuccessfulAuthentication
		// asserts that type.
		return this.getAuthenticationManager().authenticate(authRequest);
	}

	/**
	 * Returns false when the session already records sso_success; otherwise returns true only if
	 * token, appAcctId and flag are all present. For example, ?token=a&appAcctId=b with no flag
	 * returns false. Calling getSession() here creates a session if none exists.
	 */
	protected boolean requiresAuthentication(HttpServletRequest request, HttpServletResponse response) {
		//如果用户已经登录，就不过滤了
		String asiaInfoTokenFromSession = (String)request.getSession().getAttribute(AUTHENTICATED_TOKEN);
		if("sso_success".equals(asiaInfoTokenFromSession)) {
			if (logger.isDebugEnabled()) {
				logger.debug("The user has sso successed,because the token from session is [" + asiaInfoTokenFromSession+"]");
			}
			return false;
		}else {
			String token = request.getParameter("token");
			String appAcctId = request.getParameter("appAcctId");
			String flag = request.getParameter("flag");
			if(appAcctId == null || flag == null || token == null) {
				logger.info("This url is not like [http://URL?token=token&appAcctId=appAcctId&flag=flag], the asiaInfo filter would not authenticate it.");
				return false;
			}else {
				return true;
			}
		}
	}

	public boolean isIntegrated() {
		return this.integrated;
	}

	public void setIntegrated(boolean integrated) {
		this.integrated = integrated;
	}

	/**
	 * Fills the token's details from the inherited authenticationDetailsSource before the manager
	 * sees the token.
	 */
	protected void setDetails(HttpServletRequest request, AsiaInfoAuthenticationToken authRequest) {
		authRequest.setDetails(this.authenticationDetailsSource.buildDetails(request));
	}

	/**
	 * Marks the session sso_failed and clears subAccount. Since only sso_success stops
	 * requiresAuthentication, a later request carrying the three parameters is tried again.
	 */
	protected void onUnsuccessfulAuthentication(HttpServletRequest request, HttpServletResponse response, AuthenticationException failed) throws IOException {
		request.getSession().setAttribute(AUTHENTICATED_TOKEN,"sso_failed");
		request.getSession().setAttribute("subAccount", null);
	}

	/**
	 * Assert.isInstanceOf throws IllegalArgumentException for any other Authentication type. The
	 * session gets sso_success, which makes requiresAuthentication skip later requests, and
	 * subAccount gets the token's credentials.
	 */
	protected void onSuccessfulAuthentication(HttpServletRequest request, HttpServletResponse response, Authentication authResult) throws IOException {
		Assert.isInstanceOf(AsiaInfoAuthenticationToken.class, authResult);
		AsiaInfoAuthenticationToken authenticationToken = (AsiaInfoAuthenticationToken) authResult;
		request.getSession().setAttribute(AUTHENTICATED_TOKEN, "sso_success");
		request.getSession().setAttribute("subAccount", authenticationToken.getCredentials());
	}

	/**
	 * requiresAuthentication is overridden to decide by session and parameters, so this URL plays
	 * no part in that decision.
	 */
	public String getDefaultFilterProcessesUrl() {
		return "/";
	}

	/**
	 * Stores the result in the SecurityContextHolder, records the session markers, notifies
	 * remember-me services and publishes an InteractiveAuthenticationSuccessEvent when a publisher
	 * is set. It redirects only when activedUcas is true.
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

		this.onSuccessfulAuthentication(request, response, authResult);

		this.getRememberMeServices().loginSuccess(request, response, authResult);

		if (this.eventPublisher != null) {
			this.eventPublisher.publishEvent(new InteractiveAuthenticationSuccessEvent(authResult, this.getClass()));
		}
		// Without this redirect, doFilter passes the request down the chain itself.
		if (activedUcas) {
			String targetUrl = getAutoLoginEntryPoint().getAutoLoginUrl(request, response, authResult);
			if (logger.isDebugEnabled()) {
				logger.debug("Redirecting to target URL from HTTP Session (or default): " + targetUrl);
			}

			sendRedirect(request, response, targetUrl);
		}
	}


	public AutoLoginAuthenticationEntryPoint getAutoLoginEntryPoint() {
		return autoLoginEntryPoint;
	}

	public void setAutoLoginEntryPoint(AutoLoginAuthenticationEntryPoint autoLoginUrl) {
		this.autoLoginEntryPoint = autoLoginUrl;
	}

	public boolean isActivedUcas() {
		return activedUcas;
	}

	public void setActivedUcas(boolean activedUcas) {
		this.activedUcas = activedUcas;
	}
}
