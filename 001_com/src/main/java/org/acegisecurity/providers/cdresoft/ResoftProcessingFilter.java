/*
 * Servlet filter that signs users in through SSOClient. When integrated is on and the session
 * lacks "resoft_user_cd", it reads the "random" request parameter, fetches the SSO user and
 * submits an unauthenticated ResoftAuthenticationToken to the authentication manager. On success
 * it stores the result in SecurityContextHolder, records the principal in the session, notifies
 * remember-me services, publishes an event and redirects to the URL chosen by autoLoginEntryPoint.
 * On failure it clears the context, stores the exception in the session and redirects to the
 * failure URL. Requests matching interceptExceptives, and all requests while integrated is off, go
 * straight down the chain.
 */
package org.acegisecurity.providers.cdresoft;

import cn.com.resoft.integrate.sso.SSOClient;
import cn.com.resoft.integrate.sso.SSOUser;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.acegisecurity.Authentication;
import org.acegisecurity.AuthenticationException;
import org.acegisecurity.AuthenticationServiceException;
import org.acegisecurity.context.SecurityContextHolder;
import org.acegisecurity.event.authentication.InteractiveAuthenticationSuccessEvent;
import org.acegisecurity.ui.AbstractProcessingFilter;
import org.acegisecurity.ui.AutoLoginAuthenticationEntryPoint;
import org.acegisecurity.ui.autologin.DefaultAutoLoginAuthenticationEntryPointImpl;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

public class ResoftProcessingFilter extends AbstractProcessingFilter{
	
	/**
	 * Decides the redirect target after a successful login; the setter can replace the default
	 * implementation.
	 */
	private AutoLoginAuthenticationEntryPoint autoLoginEntryPoint = new DefaultAutoLoginAuthenticationEntryPointImpl();
	
	/**
	 * Defaults to false, in which case doFilter only passes requests along.
	 */
	private boolean integrated = false;
	
	/**
	 * A single substring, not a list: "/static/" lets "/app/static/a.css" bypass authentication.
	 */
	private String interceptExceptives;

	/**
	 * @return the interceptExceptives
	 */
	public String getInterceptExceptives() {
		return interceptExceptives;
	}
	/**
	 * @param interceptExceptives the interceptExceptives to set
	 */
	public void setInterceptExceptives(String interceptExceptives) {
		this.interceptExceptives = interceptExceptives;
	}

	public boolean isIntegrated() {
        return integrated;
    }
    
    public void setIntegrated(boolean integrated) {
        this.integrated = integrated;
    }

	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		final HttpServletRequest req = (HttpServletRequest) request;
		
		String requestURI = req.getRequestURI();
		
		// exceptive resource.
		if(StringUtils.hasText(interceptExceptives)){
			if(StringUtils.hasText(requestURI)){
				if(requestURI.indexOf(interceptExceptives) > -1){
					chain.doFilter(request, response);
					return;
				}
			}
		}
		
		if(isIntegrated()){
			if (!(request instanceof HttpServletRequest)) {
	            throw new ServletException("Can only process HttpServletRequest");
	        }

	        if (!(response instanceof HttpServletResponse)) {
	            throw new ServletException("Can only process HttpServletResponse");
	        }
	        
	        HttpServletResponse httpResponse = (HttpServletResponse) response;
	        
	        // Only sessions without "resoft_user_cd" are authenticated. onSuccessfulAuthentication
	        // sets that attribute, so later requests in the same session skip SSO.
	        if (requiresAuthentication(req, httpResponse)) {
				if (logger.isDebugEnabled()) {
					logger.debug("Request is to process authentication");
				}
	
				Authentication authResult;
	
				try {
					onPreAuthentication(req, httpResponse);
					authResult = attemptAuthentication(req);
				} catch (AuthenticationException failed) {
					// Authentication failed
					logger.error(failed.getMessage());
					// After the failure redirect the method returns, so the chain is not
					// continued.
					unsuccessfulAuthentication(req, httpResponse, failed);
					return;
				}
	
				// Authentication success
				if (isContinueChainBeforeSuccessfulAuthentication()) {
					chain.doFilter(request, response);
				}
	
				successfulAuthentication(req, httpResponse, authResult);
	
				// Returns without continuing the chain because a redirect has been sent.
				return;
			}
	
			// An already-marked session continues down the chain unchanged.
			chain.doFilter(request, response);
		}else{
			chain.doFilter(request, response);
		}
		
	}
	
	public Authentication attemptAuthentication(HttpServletRequest req) throws AuthenticationException {
        // get random;
	    String userId = "";
        String userName = "";
        
        try{
            String randome = req.getParameter("random");
            SSOClient sso = new SSOClient();
            if(StringUtils.hasText(randome)){
                try {
                    SSOUser user = sso.getSSOUser(randome);
                    userId = user.getString("personid");
                    userName = user.getString("personname");
                    logger.info("userid="+userId+",uaername="+userName);
                } catch (Exception e) {
                    logger.error("RESOFT get ssouser exception ",e);
                    // Rethrown by the catch at 470 so that the generic catch below does not absorb
                    // it.
                    throw new AuthenticationServiceException("RESOFT get ssouser exception", e);
                }
            }
        }catch(AuthenticationException ae){
            throw ae;
        }catch(Exception e){
            // Any other exception is only printed; authentication then goes on with the values
            // gathered so far.
            e.printStackTrace();
        }
        
        ResoftAuthenticationToken authRequest = new ResoftAuthenticationToken(userName, userId);
        setDetails(req, authRequest); 
        
        return this.getAuthenticationManager().authenticate(authRequest);
    }
	
    public String getDefaultFilterProcessesUrl() {
        // Default processing URL "/".
        return "/";
    }

    protected void setDetails(HttpServletRequest request, ResoftAuthenticationToken authRequest) {
    	// Details come from the inherited authenticationDetailsSource and reach the provider,
    	// which copies them into the result token.
    	authRequest.setDetails(this.authenticationDetailsSource.buildDetails(request));
    }

    protected boolean requiresAuthentication(HttpServletRequest request, HttpServletResponse response) {
    	// getSession() creates a session when none exists.
    	HttpSession session = request.getSession();
    	Object obj = session.getAttribute("resoft_user_cd");
    	if(obj!=null){
    		return false;
    	}
        return true;
    }

    @Override
    protected void onSuccessfulAuthentication(HttpServletRequest req,
    		HttpServletResponse res, Authentication authResult) throws IOException {

    	Assert.isInstanceOf(ResoftAuthenticationToken.class, authResult);
    	ResoftAuthenticationToken rat = (ResoftAuthenticationToken) authResult;

    	// Stores the provider's principal, its UserDetails, under the key that
    	// requiresAuthentication checks.
    	req.getSession().setAttribute("resoft_user_cd", rat.getPrincipal());
    }
    protected void successfulAuthentication(HttpServletRequest request,
            HttpServletResponse response, Authentication authResult) throws IOException {
        if (logger.isDebugEnabled()) {
            logger.debug("Authentication success: " + authResult.toString());
        }

        // The steps run in order: set the context, compute the target URL, mark the session,
        // notify remember-me, publish the event, then redirect.
        SecurityContextHolder.getContext().setAuthentication(authResult);

        if (logger.isDebugEnabled()) {
            logger.debug("Updated SecurityContextHolder to contain the following Authentication: '" 
                    + authResult + "'");
        }

        // 获得目标URL 
        String targetUrl = getAutoLoginEntryPoint().getAutoLoginUrl(request, response, authResult);

        if (logger.isDebugEnabled()) {
            logger.debug("Redirecting to target URL from HTTP Session (or default): " + targetUrl);
        }

        onSuccessfulAuthentication(request, response, authResult);

        // 通知RememberMeServices登录成功
        super.getRememberMeServices().loginSuccess(request, response, authResult);

        // Fire event
        if (this.eventPublisher != null) {
            // The event is published only when an eventPublisher has been set.
            eventPublisher.publishEvent(new InteractiveAuthenticationSuccessEvent(authResult, this.getClass()));
        }
        // 跳转到目标地址
        sendRedirect(request, response, targetUrl);
    }
    
    protected void unsuccessfulAuthentication(HttpServletRequest request,
            HttpServletResponse response, AuthenticationException failed) throws IOException {

    	// Clears any authentication left from earlier in the request.
    	SecurityContextHolder.getContext().setAuthentication(null);

        if (logger.isDebugEnabled()) {
            logger.debug("Updated SecurityContextHolder to contain null Authentication");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("Authentication request failed: " + failed.toString());
        }

        try {
            // Errors while storing the exception in the session are ignored so the failure
            // redirect still happens.
            request.getSession().setAttribute(ACEGI_SECURITY_LAST_EXCEPTION_KEY, failed);
        } catch (Exception ignored) {
        }

        onUnsuccessfulAuthentication(request, response, failed);

        // 通知RememberMeServices登录失败
        super.getRememberMeServices().loginFail(request, response);
        getAuthenticationFailureUrl();
        // The redirect goes to the inherited authenticationFailureUrl.
        sendRedirect(request, response, getAuthenticationFailureUrl());
    }
    
    public AutoLoginAuthenticationEntryPoint getAutoLoginEntryPoint() {
        return autoLoginEntryPoint;
    }
    
    public void setAutoLoginEntryPoint(AutoLoginAuthenticationEntryPoint autoLoginEntryPoint) {
        this.autoLoginEntryPoint = autoLoginEntryPoint;
    }
}
