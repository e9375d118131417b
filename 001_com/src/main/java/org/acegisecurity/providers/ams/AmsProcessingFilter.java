/*
 * Detects a ticket on an incoming request and, when the session has no "ams_yn_nop" marker yet,
 * wraps it in an AmsAuthenticationToken for the authentication manager. On the first request it
 * initialises the LoginUtil singleton from a properties file under WEB-INF. If LoginUtil is
 * disabled or reports no alive server, requests go straight down the chain. A success stores the
 * result in the SecurityContextHolder, marks the session with the principal, notifies remember-me
 * and event listeners, and redirects to the URL chosen by autoLoginEntryPoint. A failure goes to
 * the inherited unsuccessfulAuthentication and ends the request there.
 */
package org.acegisecurity.providers.ams;

import com.dalritra.casp.client.LoginUtil;

import java.io.File;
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

public class AmsProcessingFilter extends AbstractProcessingFilter {
	private static final Logger logger=Logger.getLogger(AmsProcessingFilter.class);
	
	/**
	 * Stays false until init reports success, so initialisation is tried again on each request for
	 * as long as it keeps failing.
	 */
	private boolean initAMSConfig=false;
	/**
	 * Supplies the redirect target after a successful login; a default implementation is used
	 * unless a setter call replaces it.
	 */
	private AutoLoginAuthenticationEntryPoint autoLoginEntryPoint=new DefaultAutoLoginAuthenticationEntryPointImpl();
	public AutoLoginAuthenticationEntryPoint getAutoLoginEntryPoint() {
		return autoLoginEntryPoint;
	}
	public void setAutoLoginEntryPoint(
			AutoLoginAuthenticationEntryPoint autoLoginEntryPoint) {
		this.autoLoginEntryPoint = autoLoginEntryPoint;
	}
	/**
	 * Replaces the inherited URL-based matching. Authentication runs only when LoginUtil finds a
	 * ticket and the session lacks the "ams_yn_nop" attribute set by onSuccessfulAuthentication.
	 * The no-argument getSession creates a session if the request has none.
	 */
	protected boolean requiresAuthentication(HttpServletRequest request,
			HttpServletResponse response) {
		boolean checkTicket = LoginUtil.getInstance().checkTicket(request);
		if(request.getSession().getAttribute("ams_yn_nop")==null && checkTicket){
			return true;
		}
		return false;
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		if(!initAMSConfig){
			// The config file path is the web app's real root path followed by WEB-INF, the
			// platform separator and the file name.
			String path = request.getRealPath("/");
			initAMSConfig=LoginUtil.getInstance().init(path+"WEB-INF"+File.separator+"casp_client_config.properties");
		}
		if (LoginUtil.getInstance().isEnable()) {
			if (!(request instanceof HttpServletRequest)) {
				throw new ServletException("Can only process HttpServletRequest");
			}
			if (!(response instanceof HttpServletResponse)) {
				throw new ServletException("Can only process HttpServletResponse");
			}
			HttpServletRequest httpRequest = (HttpServletRequest) request;
			HttpServletResponse httpResponse = (HttpServletResponse) response;
			if (LoginUtil.getInstance().hasAliveServer()) {
				if (requiresAuthentication(httpRequest, httpResponse)) {
					if (logger.isDebugEnabled()) {
						logger.debug("Request is to process authentication");
					}
					Authentication authResult;
					try {
						onPreAuthentication(httpRequest, httpResponse);
						authResult = attemptAuthentication(httpRequest);
					} catch (AuthenticationException failed) {
						unsuccessfulAuthentication(httpRequest, httpResponse, failed);
						return;
					}
					// When the inherited continue-chain flag is set, the rest of the chain runs
					// before the success handling and redirect.
					if (super.isContinueChainBeforeSuccessfulAuthentication()) {
						chain.doFilter(request, response);
					}
					successfulAuthentication(httpRequest, httpResponse, authResult);
					// Returning here keeps a successful authentication from also passing down the
					// chain after its redirect.
					return;
				} else {
					chain.doFilter(request, response);
				}
			} else {
				logger.warn("LoginUtil.getInstance().hasAliveServer() is false  不可用");
				chain.doFilter(request, response);
			}
		}else {
			chain.doFilter(request, response);
		}
	}

	/**
	 * Builds an unauthenticated token from the ticket LoginUtil extracts from the request,
	 * attaches request details, and delegates to the configured manager. Any
	 * AuthenticationException it throws is handled in doFilter.
	 */
	public Authentication attemptAuthentication(HttpServletRequest request)
			throws AuthenticationException {
		logger.debug(" AMS responsible for authentication ");
		String token=LoginUtil.getInstance().getTicket(request);
		AmsAuthenticationToken authRequest=new AmsAuthenticationToken(token);
		setDetails(request,authRequest);
		return this.getAuthenticationManager().authenticate(authRequest);
	}

	/**
	 * "/" is only the default processing URL; whether a request is handled is decided by
	 * requiresAuthentication.
	 */
	public String getDefaultFilterProcessesUrl() {
		return "/";
	}

   protected void setDetails(HttpServletRequest request, AmsAuthenticationToken authRequest) {
       authRequest.setDetails(authenticationDetailsSource.buildDetails(request));
   }

	/**
	 * Follows the inherited success steps, but takes the redirect target from autoLoginEntryPoint
	 * instead of a saved request. The order matters: the context and the session marker are set
	 * before the redirect, so the redirected request is not authenticated again.
	 */
	protected void successfulAuthentication(HttpServletRequest request,
			HttpServletResponse response, Authentication authResult)
			throws IOException {
        if (logger.isDebugEnabled()) {
            logger.debug("Authentication success: " + authResult.toString());
        }

        SecurityContextHolder.getContext().setAuthentication(authResult);

        if (logger.isDebugEnabled()) {
            logger.debug("Updated SecurityContextHolder to contain the following Authentication: '"
                + authResult + "'");
        }

        onSuccessfulAuthentication(request, response, authResult);

        super.getRememberMeServices().loginSuccess(request, response, authResult);

        if (this.eventPublisher != null) {
            eventPublisher.publishEvent(new InteractiveAuthenticationSuccessEvent(
                    authResult, this.getClass()));
        }

		String targetUrl = this.getAutoLoginEntryPoint().getAutoLoginUrl(request, response, authResult);
		if (logger.isDebugEnabled()) {
			logger.debug( "Redirecting to target URL from HTTP Session (or default): " + targetUrl);
		}
		this.sendRedirect(request, response, targetUrl);
		
	}

	@Override
	protected void onSuccessfulAuthentication(HttpServletRequest request,
			HttpServletResponse response, Authentication authResult)
			throws IOException {
		logger.debug("Ams authentication success!"); 
		super.onSuccessfulAuthentication(request, response, authResult);
		// The cast requires the manager to return an AmsAuthenticationToken, as
		// AmsAuthenticationProvider does; any other result type would throw ClassCastException
		// here.
		AmsAuthenticationToken auth=(AmsAuthenticationToken)authResult;
		// Storing the principal under "ams_yn_nop" is what makes requiresAuthentication return
		// false for the rest of this session.
		request.getSession().setAttribute("ams_yn_nop", auth.getPrincipal());
	}

	@Override
	protected void onUnsuccessfulAuthentication(HttpServletRequest request,
			HttpServletResponse response, AuthenticationException failed)
			throws IOException {
		logger.debug("Ams authentication failed!");
		super.onUnsuccessfulAuthentication(request, response, failed);
	}

}
