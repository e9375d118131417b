/*
 * Servlet filter that passes a request on wrapped in HttpConvertWrapper when the request carries a
 * non-empty value in a configured header, and passes it on unchanged otherwise. The header name
 * comes from the filter's XUltraToHttps init parameter, or, when the filter is set up as a Spring
 * bean, from iam.nginx.header in security.properties. Both sources fall back to x-ultra-to-https,
 * and whichever setup call runs last decides the name.
 */
package com.dalritra.accredit.common.filter;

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

import org.springframework.beans.factory.InitializingBean;

public class HttpConvertFilter implements Filter, InitializingBean {

    public static final String HTTP_CONVERT_PARAM = "XUltraToHttps";

    /**
     * Header name read on every request; it is set only through the private init.
     */
    private String configParam;

    public void init(FilterConfig filterConfig) throws ServletException {
        init(filterConfig.getInitParameter(HTTP_CONVERT_PARAM));
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) 
            throws IOException, ServletException {
        HttpServletRequest httpServletRequest = (HttpServletRequest) request;
        String httpHead = httpServletRequest.getHeader(configParam);
        // A header that is present but empty counts as absent.
        if (httpHead != null && httpHead.length() != 0) {
            chain.doFilter(new HttpConvertWrapper(httpServletRequest), response);
        } else {
            chain.doFilter(request, response);
        }
    }

    public void destroy() {
    }

    private void init(String param) {
        configParam = param == null ? "x-ultra-to-https" : param;
    }

    public void afterPropertiesSet() throws Exception {
        Properties props = PropertiesUtil.loadProperties("security.properties");
        String flagString = props.getProperty("iam.nginx.header", "x-ultra-to-https");
        init(flagString);        
    }
}
