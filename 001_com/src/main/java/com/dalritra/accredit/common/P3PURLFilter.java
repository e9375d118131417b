package com.dalritra.accredit.common;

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
	
    /*
     * (non-Javadoc)
     * @see javax.servlet.Filter#destroy()
     */
    public void destroy() {
    }

    /** Default Transform for filter urlPattern (if not specified). */
    private String urlPattern = "";

    /*
     * (non-Javadoc)
     * @see javax.servlet.Filter#doFilter(javax.servlet.ServletRequest, javax.servlet.ServletResponse, javax.servlet.FilterChain)
     */
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
            ServletException {
    	
    	
    	Properties properties = PropertiesUtil.loadProperties("common.properties");
        //cookie安全标志
    	
    	if(properties.getProperty("iam.P3PURLFilter.switch", "false").equals("true")){
    		
    	    HttpSession session1=((HttpServletRequest)request).getSession();
    	    String sessionId=session1.getId();
    		((HttpServletResponse)response).setHeader("SET-COOKIE","JSESSIONID="+sessionId+"; HttpOnly ; Secure ; ");
    		
    	}
    		
        if (requiresAuthentication(request, response, urlPattern)) {
        	
            ((HttpServletResponse) response).setHeader("P3P",
                    "CP=\"CURa ADMa DEVa PSAo PSDo OUR BUS UNI PUR INT DEM STA PRE COM NAV OTC NOI DSP COR\"");
            
            HttpSession session = ((HttpServletRequest)request).getSession();
            if(GetUserUtil.getUsername()!=null && session.getAttribute("userStyle") == null){
            	String userStyle = GetUserUtil.getUserStyle();
            	
            	if(!StringUtils.hasText(userStyle) || "null".equals(userStyle)){
            		userStyle = properties.getProperty("iam.default.style","default");
            	}
            	session.setAttribute("userStyle", userStyle);
            	
            }
        }

        chain.doFilter(request, response);
    }

    /**
     * Does this request match the filter rules?
     * 
     * @param request Request to be checked
     * @param response Response to be checked
     * @param urlPattern 以'|'分隔的多个字符串表达式
     */
    protected boolean requiresAuthentication(ServletRequest request, ServletResponse response, String urlPattern)
            throws IOException, ServletException {

        // No pattern configured: every request matches
        if (null == urlPattern || "".equals(urlPattern.trim())) {
            return true;
        }

        // Process only HttpServletRequest
        if (!(request instanceof HttpServletRequest)) {
            throw new ServletException("Can only process HttpServletRequest");
        }

        // Process only HttpServletResponse
        if (!(response instanceof HttpServletResponse)) {
            throw new ServletException("Can only process HttpServletResponse");
        }

        // Check the RequestURI
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        String requestURI = httpRequest.getRequestURI();
        
        String[] patterns = urlPattern.split("\\|");
        for (int i = 0; i < patterns.length; i++) {
            if (requestURI.indexOf(patterns[i]) != -1) {
                return true;
            }
        }
        // No pattern matched
        return false;
    }

    /*
     * (non-Javadoc)
     * @see javax.servlet.Filter#init(javax.servlet.FilterConfig)
     */
    public void init(FilterConfig config) throws ServletException {
    }

    /**
     * Return the URL pattern of the pages that require authentication filtering. Only matched pages will processed;
     * non-match pages will be ignored. If a pattern is not specified, it defaults to "".
     */
    public String getUrlPattern() {
        return this.urlPattern;
    }

    /**
     * Specify the URL pattern.
     * 
     * @param urlPattern 以'|'分隔的多个字符串表达式.如果任意字符串在URL中匹配，则该URL被认为是符合条件。
     */
    public void setUrlPattern(String urlPattern) {
        this.urlPattern = urlPattern;
    }

}
