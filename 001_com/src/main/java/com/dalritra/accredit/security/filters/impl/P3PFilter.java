/*
 * When flagP3P is true, sets one fixed P3P header on the response given to the constructor.
 */
package com.dalritra.accredit.security.filters.impl;

import com.dalritra.accredit.security.filters.AbtractSecurityFilter;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * P3P头设置过滤器，url跨域访问时保留cookie
 */
public class P3PFilter extends AbtractSecurityFilter {
	private ServletResponse response;
	private boolean flagP3P;

	public P3PFilter(ServletResponse response, boolean flagP3P) {
		this.response = response;
		this.flagP3P = flagP3P;
	}

	@Override
	public boolean securityFilter() {
		// Casts only when flagP3P is true; a non-HTTP response then throws ClassCastException.
		if (flagP3P) {
			((HttpServletResponse) response).setHeader("P3P",
					"CP=\"CURa ADMa DEVa PSAo PSDo OUR BUS UNI PUR INT DEM STA PRE COM NAV OTC NOI DSP COR\"");
		}
		// Returns false whether or not the header was set.
		return false;
	}
}
