/*
 * Refuses any non-POST request that carries a non-empty Content-Type header; POST requests always
 * pass, and so do other methods without that header.
 */
package com.dalritra.accredit.security.filters.impl;

import com.dalritra.accredit.security.filters.AbtractSecurityFilter;
import com.dalritra.accredit.security.utils.StringUtilTools;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 决定请求的方法的过滤器
 */
public class GPFilter extends AbtractSecurityFilter {
	private static Logger logger = Logger.getLogger(GPFilter.class.getName());
	private HttpServletRequest httpRequest;

	public GPFilter(HttpServletRequest httpRequest) {
		this.httpRequest = httpRequest;
	}

	@Override
	public boolean securityFilter() {
		boolean isPost = "POST".equalsIgnoreCase(httpRequest.getMethod());
		if (isPost) {
			return false;
		} else {
			// For example, a GET sent with "Content-Type: text/plain" is refused, while a plain
			// GET passes.
			String contextType = httpRequest.getHeader("content-type");
			if (StringUtilTools.isNotNull(contextType)) {
				logger.error("请求主体被修改,已拦截");
				return true;
			} else {
				return false;
			}
		}
	}
}
