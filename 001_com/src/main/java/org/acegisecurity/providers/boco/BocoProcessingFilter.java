/*
 * Servlet filter that drives SSO login; when integrated is false it only passes requests on. When
 * integrated, it authenticates a request whose session has no stored token, or holds the "no_sso"
 * marker, from its Token, app and interface parameters through the authentication manager. Success
 * stores the token and principal in the session, sets the security context and, when activedUcas
 * is true, redirects to an auto-login URL. Failure writes the "no_sso" marker so the next request
 * tries again. Requests whose session already holds a real token go straight down the chain.
 */
package org.acegisecurity.providers.boco;

import com.boco.sso.common.utils.HttpUtils;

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

public class BocoProcessingFilter extends AbstractProcessingFilter{
	private static final Logger logger = Logger.getLogger(BocoProcessingFilter.class);
	
	/**
	 * Off by default, so the filter does nothing until configured.
	 */
	private boolean integrated = false;
	
	/**
	 * When true, a successful login ends with a redirect instead of continuing the chain.
	 */
	private boolean activedUcas=true;
	
	private AutoLoginAuthenticationEntryPoint autoLoginEntryPoint=new DefaultAutoLoginAuthenticationEntryPointImpl();
	
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
		ServletException {
			if (isIntegrated()) {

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
		                onPreAuthentication(httpRequest, httpResponse);
		                authResult = attemptAuthentication(httpRequest);
		            } catch (AuthenticationException failed) {
		                // The base-class failure handling produces the response, and the chain is
		                // not continued for this request.
		                unsuccessfulAuthentication(httpRequest, httpResponse, failed);
		                return;
		            }
		            // With continueChainBeforeSuccessfulAuthentication set, later filters run
		            // before the context and session are updated.
		            if (super.isContinueChainBeforeSuccessfulAuthentication()) {
		                chain.doFilter(request, response);
		            }
		            successfulAuthentication(httpRequest, httpResponse, authResult);
		            // Continues the chain after success only when no redirect was sent and the
		            // chain has not already run. Example: activedUcas false and continue-before
		            // false, so the chain runs once here; activedUcas true, so the redirect is
		            // sent and this call is skipped.
		            if (!isActivedUcas() && !super.isContinueChainBeforeSuccessfulAuthentication()) {
		                chain.doFilter(request, response);
		            }
		            return;
		        }
		        chain.doFilter(request, response);
			} else {
				chain.doFilter(request, response);
				return;
			}
	}
	
	public Authentication attemptAuthentication(HttpServletRequest request)
    	throws AuthenticationException {
		String ip = HttpUtils.getRealIpAddres(request);
		String token = request.getParameter("Token");
		String app = request.getParameter("app");
		String iface = request.getParameter("interface");
		// The token value itself is masked in the log; only whether it was present shows.
		logger.info(" token is "+(token == null ? null : "******"));
		logger.info(" app is "+ app);
		logger.info(" iface is "+ iface);
		logger.info(" ip is "+ ip);
		BocoAuthenticationToken authRequest = new BocoAuthenticationToken(ip ,token ,app ,iface);
        // Details must be set before authenticate, because the provider copies them onto its
        // result.
        setDetails(request, authRequest);
        return this.getAuthenticationManager().authenticate(authRequest);
    }
	
	/**
	 * Replaces the base URL match, so the decision rests only on the session's "Token" attribute
	 * and any path can trigger authentication. getSession() creates a session if none exists.
	 */
	protected boolean requiresAuthentication(HttpServletRequest request,
			HttpServletResponse response) {
		String sso_token = (String)request.getSession().getAttribute("Token");
		if(sso_token==null){
			logger.info(" It requires Authentication. because sso_token isn't in the session ! ");
			return true;
		}
		// "no_sso" is written after a failed attempt, so a failure is retried on each request
		// rather than remembered.
		if(sso_token.equals("no_sso")){
			logger.info(" It requires Authentication. because sso_token isn't in the session ! ");
			return true;
		}
		return false;
	}

	
	public boolean isIntegrated() {
		return integrated;
	}

	public void setIntegrated(boolean integrated) {
		this.integrated = integrated;
	}
	protected void setDetails(HttpServletRequest request, BocoAuthenticationToken authRequest) {
        authRequest.setDetails(authenticationDetailsSource.buildDetails(request));
    }
	
	@Override
	protected void onUnsuccessfulAuthentication(HttpServletRequest request,
			HttpServletResponse response, AuthenticationException failed)
			throws IOException {
		// Clears the account but leaves a non-null marker, which keeps requiresAuthentication
		// returning true.
		request.getSession().setAttribute("Token", "no_sso");
		request.getSession().setAttribute("sso_account", null);
	}
	@Override
	protected void onSuccessfulAuthentication(HttpServletRequest request,
			HttpServletResponse response, Authentication authResult)
			throws IOException {
			Assert.isInstanceOf(BocoAuthenticationToken.class, authResult);
		BocoAuthenticationToken bo_authResult = (BocoAuthenticationToken)authResult;
		// Once a real token is stored, requiresAuthentication returns false for the rest of the
		// session.
		request.getSession().setAttribute("Token", bo_authResult.getToken());
		request.getSession().setAttribute("sso_account", bo_authResult.getPrincipal());
		
	}

	@Override
	public String getDefaultFilterProcessesUrl() {
		return "/";
	}
	
    /**
     * Replaces the base success handling with a fixed order: security context, then session
     * attributes, then remember-me, then the event, and finally the redirect. The redirect comes
     * last because it commits the response.
     */
    protected void successfulAuthentication(HttpServletRequest request,
                                            HttpServletResponse response, Authentication authResult) throws IOException {
		if (logger.isDebugEnabled()) {
			logger.debug("Authentication success: " + authResult.toString());
		}
		SecurityContextHolder.getContext().setAuthentication(authResult);

		if (logger.isDebugEnabled()) {
			logger
					.debug("Updated SecurityContextHolder to contain the following Authentication: '"
							+ authResult + "'");
		}
		this.onSuccessfulAuthentication(request, response, authResult);
		
		getRememberMeServices().loginSuccess(request, response, authResult);
		
		// The event is published only when an event publisher has been injected.
		if (this.eventPublisher != null) {
			eventPublisher.publishEvent(new InteractiveAuthenticationSuccessEvent(authResult, this.getClass()));
		}
		if(this.activedUcas){
			// The entry point, DefaultAutoLoginAuthenticationEntryPointImpl unless replaced,
			// computes the target from the request and the authentication result.
			String autoLoginUrl=getAutoLoginEntryPoint().getAutoLoginUrl(request,response,authResult);
			if(logger.isDebugEnabled()) {
				logger.debug("Redirecting to target URL from HTTP Session (or default): " + autoLoginUrl);
			}
			sendRedirect(request, response, autoLoginUrl);
		}
    }
    
    public AutoLoginAuthenticationEntryPoint getAutoLoginEntryPoint() {
        return autoLoginEntryPoint;
    }

    public void setAutoLoginEntryPoint(AutoLoginAuthenticationEntryPoint autoLoginEntryPoint) {
        this.autoLoginEntryPoint = autoLoginEntryPoint;
    }

	public boolean isActivedUcas() {
		return activedUcas;
	}

	public void setActivedUcas(boolean activedUcas) {
		this.activedUcas = activedUcas;
	}
}
