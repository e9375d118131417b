/*
 * Servlet filter that, when integrated is true, turns the portalToken and portalUser request
 * parameters into a CqPortalAuthenticationToken and hands it to the authentication manager. A
 * login is attempted only while the session lacks the portalusercq attribute. On success the
 * result goes into the security context, the attribute is set to the principal, remember-me
 * services and listeners are notified, and the response redirects to the auto-login entry point
 * URL. On failure the context is cleared, the exception is kept in the session and the response
 * redirects to the failure URL.
 */
package org.acegisecurity.providers.cqPortal;

import com.dalritra.pasm.app.log.util.LogUtil;
import com.dalritra.secure.CipherUtil;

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
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

/**
 * 
 * 
 * 
 * 应用登录过滤器<br>
 * 直接对token进行拦截提交到CqPortalAuthenticationProvider处理<br>
 * 获取相应的认证对象<br>
 * 
 * 
 * 
 * 
 */
public class CqPortalProcessingFilter extends AbstractProcessingFilter {

	// ~ Instance fields
	// ================================================================================================

	private AutoLoginAuthenticationEntryPoint autoLoginEntryPoint = new DefaultAutoLoginAuthenticationEntryPointImpl();

	/**
	 * Decodes the portalUser parameter, so it must be injected before a request with a non-blank
	 * portalUser arrives.
	 */
	private CipherUtil cipherUtil;

	/**
	 * Defaults to false, in which case every request passes straight down the chain.
	 */
	private boolean integrated = false;

	public boolean isIntegrated() {
		return integrated;
	}

	public void setIntegrated(boolean integrated) {
		this.integrated = integrated;
	}

	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		if (isIntegrated()) {
			if (!(request instanceof HttpServletRequest)) {
				throw new ServletException("Can only process HttpServletRequest");
			}

			if (!(response instanceof HttpServletResponse)) {
				throw new ServletException(
						"Can only process HttpServletResponse");
			}

			HttpServletRequest httpRequest = (HttpServletRequest) request;
			HttpServletResponse httpResponse = (HttpServletResponse) response;

			// The overridden check looks only at the session, so any URL can trigger a login.
			if (requiresAuthentication(httpRequest, httpResponse)) {
				if (logger.isDebugEnabled()) {
					logger.debug("Request is to process authentication");
				}

				Authentication authResult;

				try {
					// Base-class hook that runs before the parameters are read.
					onPreAuthentication(httpRequest, httpResponse);
					authResult = attemptAuthentication(httpRequest);
				} catch (AuthenticationException failed) {
					// Authentication failed
					logger.error(failed.getMessage());
					unsuccessfulAuthentication(httpRequest, httpResponse, failed);
					// The chain stops here; the response has already been redirected to the
					// failure URL.
					return;
				}
				// When configured, downstream filters run first, and success handling plus the
				// redirect still follow.
				if (super.isContinueChainBeforeSuccessfulAuthentication()) {
					chain.doFilter(request, response);
				}

				successfulAuthentication(httpRequest, httpResponse, authResult);
				return;
			}

			chain.doFilter(request, response);
		} else {
			chain.doFilter(request, response);
		}
	}

	public Authentication attemptAuthentication(HttpServletRequest request)
			throws AuthenticationException {
		String portalToken = request.getParameter("portalToken");
		String portalUser = request.getParameter("portalUser");
		// The provider compares this IP with the entries in its whitelist file.
		String portalIp = LogUtil.getIpAddr(request);
		// A blank portalUser leaves the id empty, so the provider looks up tokens for "".
		String user = "";
		if (StringUtils.hasText(portalUser)) {
			user = this.cipherUtil.decode(portalUser);
		}

		CqPortalAuthenticationToken authRequest = new CqPortalAuthenticationToken(
				portalToken, user, portalIp);
		setDetails(request, authRequest);
		// The manager routes the token to the provider whose supports accepts
		// CqPortalAuthenticationToken.
		return getAuthenticationManager().authenticate(authRequest);
	}

	public String getDefaultFilterProcessesUrl() {
		return "/";
	}

	protected void setDetails(HttpServletRequest request,
			CqPortalAuthenticationToken authRequest) {
		authRequest
				.setDetails(this.authenticationDetailsSource.buildDetails(request));
	}

	/**
	 * Authentication is attempted only while the session does not yet hold
	 * the "portalusercq" attribute.
	 */
	protected boolean requiresAuthentication(HttpServletRequest request,
			HttpServletResponse response) {
		// getSession() creates a session if there is none. After a failure the attribute stays
		// unset, so the next request tries again.
		if (request.getSession().getAttribute("portalusercq") != null)
			return false;

		return true;
	}

	@Override
	protected void onSuccessfulAuthentication(HttpServletRequest request,
			HttpServletResponse response, Authentication authResult)
			throws IOException {
		Assert.isInstanceOf(CqPortalAuthenticationToken.class, authResult);
		CqPortalAuthenticationToken result = (CqPortalAuthenticationToken) authResult;
		// This attribute stops further login attempts in the same session; the principal here is
		// the UserDetails chosen by the provider.
		request.getSession().setAttribute("portalusercq", result.getPrincipal());
	}

	protected void successfulAuthentication(HttpServletRequest request,
			HttpServletResponse response, Authentication authResult)
			throws IOException {

		if (logger.isDebugEnabled()) {
			logger.debug("Authentication success: " + authResult.toString());
		}

		// Store the Authentication object
		SecurityContextHolder.getContext().setAuthentication(authResult);

		if (logger.isDebugEnabled()) {
			logger.debug("Updated SecurityContextHolder to contain the following Authentication: '"
					+ authResult + "'");
		}

		// The target URL is computed before the session attribute and remember-me state are
		// updated.
		String targetUrl = this.getAutoLoginEntryPoint().getAutoLoginUrl(
				request, response, authResult);

		if (logger.isDebugEnabled()) {
			logger.debug("Redirecting to target URL from HTTP Session (or default): "
					+ targetUrl);
		}

		// Sets the session attribute before remember-me and the event, so the next request skips
		// authentication.
		onSuccessfulAuthentication(request, response, authResult);

		super.getRememberMeServices().loginSuccess(request, response,
				authResult);

		// Fire event
		if (this.eventPublisher != null) {
			eventPublisher.publishEvent(new InteractiveAuthenticationSuccessEvent(
					authResult, this.getClass()));
		}

		sendRedirect(request, response, targetUrl);
	}

	protected void unsuccessfulAuthentication(HttpServletRequest request,
			HttpServletResponse response, AuthenticationException failed)
			throws IOException {
		// Authentication failed
		SecurityContextHolder.getContext().setAuthentication(null);

		if (logger.isDebugEnabled()) {
			logger.debug("Updated SecurityContextHolder to contain null Authentication");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("Authentication request failed: " + failed.toString());
		}

		try {
			// Any error while storing the exception is swallowed so the failure redirect still
			// happens.
			request.getSession().setAttribute("ACEGI_SECURITY_LAST_EXCEPTION",
					failed);
		} catch (Exception e) {
			// Ignore
		}

		onUnsuccessfulAuthentication(request, response, failed);

		super.getRememberMeServices().loginFail(request, response);

		getAuthenticationFailureUrl();

		// Redirects to the configured failure URL after the hooks and the remember-me failure
		// call.
		sendRedirect(request, response, getAuthenticationFailureUrl());
	}

	public AutoLoginAuthenticationEntryPoint getAutoLoginEntryPoint() {
		return autoLoginEntryPoint;
	}

	public void setAutoLoginEntryPoint(
			AutoLoginAuthenticationEntryPoint autoLoginEntryPoint) {
		this.autoLoginEntryPoint = autoLoginEntryPoint;
	}

	public CipherUtil getCipherUtil() {
		return cipherUtil;
	}

	public void setCipherUtil(CipherUtil cipherUtil) {
		this.cipherUtil = cipherUtil;
	}
}
