package com.dalritra.accredit.security.wrapper;

import com.dalritra.accredit.security.utils.StringUtilTools;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

public class UResponseWrapper extends HttpServletResponseWrapper {

	private HttpServletRequest request;
	private String headerScheme;

	public UResponseWrapper(HttpServletRequest request, String headerScheme, HttpServletResponse response) {
		super(response);
		this.request = request;
		this.headerScheme = headerScheme;
	}

	@Override
	public void addCookie(Cookie cookie) {
		// Every cookie is made HttpOnly. Secure is set when the header named by headerScheme says
		// https, or, with no headerScheme configured, when the request scheme is exactly "https".
		String https = this.request.getScheme();
		cookie.setHttpOnly(true);
		if (StringUtilTools.isNotNull(headerScheme)) {
			if ("https".equalsIgnoreCase(this.request.getHeader(headerScheme))) {
				cookie.setSecure(true);
			}
		} else {
			if ("https".equals(https)) {
				if (!StringUtilTools.isNotNull(headerScheme)) {
					cookie.setSecure(true);
				}
			}
		}
		super.addCookie(cookie);
	}

}
