package com.dalritra.accredit.common.filter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * A request that reached the application through an https proxy (nginx): reports the https the
 * client used.
 */
public class HttpConvertWrapper extends HttpServletRequestWrapper {

    public HttpConvertWrapper(HttpServletRequest request) {
        super(request);
    }

    public String getScheme() {
        return "https";
    }

    public boolean isSecure() {
        return true;
    }

    public StringBuffer getRequestURL() {
        StringBuffer url = super.getRequestURL();
        return url.replace(0, url.indexOf(":"), "https");
    }
}
