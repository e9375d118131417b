/*
 * Servlet filter that acts on requests whose URI matches urlPattern. For those it adds a P3P
 * response header and, once per existing session of a logged-in user, stores the user's style in
 * the session attribute userStyle. The style comes from GetUserUtil; when it is blank or the text
 * "null", it falls back to iam.default.style in common.properties, or "default". Every request,
 * matched or not, then continues down the chain.
 */
package com.dalritra.accredit.common.filter;

import com.dalritra.accredit.util.GetUserUtil;
import com.dalritra.pasm.util.PropertiesUtil;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.util.StringUtils;

public class P3PURLFilter implements Filter {

    public void destroy() {
    }
    
    /**
     * Pipe-separated URI fragments; the empty default makes every request match.
     */
    private String urlPattern = "";

	public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        if (requiresAuthentication(servletRequest, servletResponse, urlPattern)) {
            HttpServletResponse httpServletResponse = (HttpServletResponse) servletResponse;
            
            httpServletResponse.setHeader("P3P", "CP=\"CURa ADMa DEVa PSAo PSDo OUR BUS UNI PUR INT DEM STA PRE COM NAV OTC NOI DSP COR\"");
            
            HttpServletRequest httpRequest = (HttpServletRequest) servletRequest;
            servletResponse = httpServletResponse;
            
            // getSession(false) does not create a session, so a request without one gets the
            // header but no stored style.
            HttpSession session = httpRequest.getSession(false);
            String account = GetUserUtil.getUsername();
            // Checking the attribute first means the style is resolved at most once per session,
            // until the attribute is removed.
            if (account != null && session != null && session.getAttribute("userStyle") == null) {
                String userStyle = GetUserUtil.getUserStyle();
                if (!StringUtils.hasText(userStyle) || "null".equals(userStyle)) {
                    Properties properties = PropertiesUtil.loadProperties("common.properties");
                    userStyle = properties.getProperty("iam.default.style", "default");
                }
                session.setAttribute("userStyle", userStyle);
            } 
               
        }
        filterChain.doFilter(servletRequest, servletResponse);
    }

    protected boolean requiresAuthentication(ServletRequest request, 
    		ServletResponse response, String filterProcessesUrl) throws IOException, ServletException {

        // An empty or blank pattern returns true before the request and response types are
        // checked.
        if (null == filterProcessesUrl || "".equals(filterProcessesUrl.trim())) {
        	return true;
        }
        //验证请求是否为http
        if (!(request instanceof HttpServletRequest)) {
            throw new ServletException("Can only process HttpServletRequest");
        }
        //验证响应是否为http
        if (!(response instanceof HttpServletResponse)) {
            throw new ServletException("Can only process HttpServletResponse");
        }

        HttpServletRequest httpRequest = (HttpServletRequest) request;
        String uri = httpRequest.getRequestURI();
        // Each fragment is matched as a plain substring of the URI: with the pattern /login|/sso,
        // the URI /app/sso/check matches through /sso. split drops trailing empty pieces, but an
        // empty piece in the middle, as in a||b, matches every URI because indexOf of an empty
        // string is 0.
        String[] filterProcessesUrls = filterProcessesUrl.split("\\|");

        //验证请求的url是否需要登录认证
        for (int i = 0; i < filterProcessesUrls.length; i++) {
            if (uri.indexOf(filterProcessesUrls[i]) != -1) {
                return true;
            }
        }
        return false;
    }


	public void init(FilterConfig filterConfig) throws ServletException {	
	}

	public String getUrlPattern() {
		return urlPattern;
	}

	public void setUrlPattern(String urlPattern) {
		this.urlPattern = urlPattern;
	}
	
}
