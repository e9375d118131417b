/*
 * Logs a user in from the iv-user request header once per HTTP session. When integrated is true,
 * doFilter asks requiresAuthentication whether the session lacks the "smartdot" attribute. If it
 * does, attemptAuthentication builds an unauthenticated SmartdotAuthenticationToken from the
 * header and hands it to the AuthenticationManager. successfulAuthentication then stores the
 * result in the SecurityContextHolder, marks the session and redirects. Once the attribute is set,
 * later requests in that session pass straight down the chain.
 */
package org.acegisecurity.providers.smartdot;

import java.io.IOException;
import java.util.Enumeration;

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
 * Process filter for SmartDot Authentication. Extract the iv-user value from request header.
 * 
 *
 */
public class SmartdotProcessingFilter extends AbstractProcessingFilter {

    /**
     * Stays DefaultAutoLoginAuthenticationEntryPointImpl unless the setter replaces it.
     */
    private AutoLoginAuthenticationEntryPoint autoLoginEntryPoint = new DefaultAutoLoginAuthenticationEntryPointImpl();
    /**
     * Off by default, in which case the filter only continues the chain.
     */
    private boolean integrated = false;

    public boolean isIntegrated() {
        return integrated;
    }

    public void setIntegrated(boolean integrated) {
        this.integrated = integrated;
    }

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

            // requiresAuthentication looks only at the session, so the request path is never
            // compared and any URL can start authentication.
            if (requiresAuthentication(httpRequest, httpResponse)) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Request is to process authentication");
                }

                Authentication authResult;

                try {
                    // A failure from the pre-authentication hook or from the manager is logged and
                    // passed to unsuccessfulAuthentication, and the chain is not continued.
                    onPreAuthentication(httpRequest, httpResponse);
                    authResult = attemptAuthentication(httpRequest);
                } catch (AuthenticationException failed) {
                    logger.error(failed.getMessage());
                    unsuccessfulAuthentication(httpRequest, httpResponse, failed);
                    return;
                }

                // When the superclass flag is set, the rest of the chain runs first and the
                // redirect in successfulAuthentication follows it.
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

    /**
     * Read username from requerst header.
     * @exception AuthenticationException
     *                if authentication fails
     * @param request
     *            http request
     * @return an <code>Authentication<code> interface
     */
    public Authentication attemptAuthentication(HttpServletRequest request) throws AuthenticationException {

        // get iv-user from http request header
        String upPrinID = "";
        // Header names are compared case-sensitively with equals, so a name reported in another
        // case yields no match; if several entries match, the last one wins.
        Enumeration names = request.getHeaderNames();
        while (names.hasMoreElements()) {
            String headerName = (String) names.nextElement();
            if (headerName.equals("iv-user")) {
                upPrinID = request.getHeader(headerName);
            }
        }
        // A blank name is only logged; the token with the empty name is still sent to the manager,
        // and the provider decides the outcome.
        if (!StringUtils.hasText(upPrinID)) {
            logger.warn(" username is null or empty,authentication failure.");
        }
        SmartdotAuthenticationToken authRequest = new SmartdotAuthenticationToken(upPrinID);
        // SmartdotAuthenticationProvider copies the details built here onto the authenticated
        // token.
        setDetails(request, authRequest);

        return this.getAuthenticationManager().authenticate(authRequest);
    }

    /**
     * set the filter processing url
     * @return filter url
     */
    public String getDefaultFilterProcessesUrl() {
        // This class never reads the value, because requiresAuthentication ignores the request
        // path.
        return "/";
    }

    /**
     * Provided so that subclasses may configure what is put into the authentication request's details property.
     * 
     * @param request
     *            that an authentication request is being created for
     * @param authRequest
     *            the authentication request object that should have its details set
     */
    protected void setDetails(HttpServletRequest request, SmartdotAuthenticationToken authRequest) {
        authRequest.setDetails(authenticationDetailsSource.buildDetails(request));
    }

    /* (non-Javadoc)
     * @see org.acegisecurity.ui.AbstractProcessingFilter#requiresAuthentication(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    protected boolean requiresAuthentication(HttpServletRequest request, HttpServletResponse response) {
        // getSession() creates a session when none exists, so a first visit always opens one; the
        // attribute set in onSuccessfulAuthentication is what later turns authentication off for
        // that session.
        if (request.getSession().getAttribute("smartdot") != null) {
            return false;
        }
        return true;
    }

    /**
     * Stores the authenticated principal in the session.
     * 
     * @param request
     *            that sought to be authenticated
     * @param authResult
     *            generated by a successful authentication implementation
     */
    protected void onSuccessfulAuthentication(HttpServletRequest request, HttpServletResponse response,
            Authentication authResult) throws IOException {
        // Any other Authentication type returned by the manager fails here with
        // IllegalArgumentException.
        Assert.isInstanceOf(SmartdotAuthenticationToken.class, authResult);
        SmartdotAuthenticationToken lst = (SmartdotAuthenticationToken) authResult;
        // With SmartdotAuthenticationProvider the principal stored here is the loaded UserDetails.
        request.getSession().setAttribute("smartdot", lst.getPrincipal());
    }

    protected void successfulAuthentication(HttpServletRequest request, HttpServletResponse response,
            Authentication authResult) throws IOException {

        if (logger.isDebugEnabled()) {
            logger.debug("Authentication success: " + authResult.toString());
        }

        SecurityContextHolder.getContext().setAuthentication(authResult);

        if (logger.isDebugEnabled()) {
            logger.debug("Updated SecurityContextHolder to contain the following Authentication: '"
                    + authResult + "'");
        }

        // Replacing autoLoginEntryPoint through its setter changes where users land after login.
        String targetUrl = getAutoLoginEntryPoint().getAutoLoginUrl(request, response, authResult);

        if (logger.isDebugEnabled()) {
            logger.debug("Redirecting to target URL from HTTP Session (or default): " + targetUrl);
        }

        // The session is marked and remember-me notified first, and the event is published only
        // when a publisher is set. The redirect is sent last, after all this state is in place.
        onSuccessfulAuthentication(request, response, authResult);
        super.getRememberMeServices().loginSuccess(request, response, authResult);

        // Fire event
        if (this.eventPublisher != null) {
            eventPublisher.publishEvent(new InteractiveAuthenticationSuccessEvent(authResult, this.getClass()));
        }

        sendRedirect(request, response, targetUrl);
    }

    public AutoLoginAuthenticationEntryPoint getAutoLoginEntryPoint() {
        return autoLoginEntryPoint;
    }

    public void setAutoLoginEntryPoint(AutoLoginAuthenticationEntryPoint autoLoginEntryPoint) {
        this.autoLoginEntryPoint = autoLoginEntryPoint;
    }

}
