/*
 * Runs checkParamsInfo on every value of every request parameter, using the configured keyword and
 * character lists. It logs the request URL and returns true at the first value that hits;
 * otherwise it returns false.
 */
package com.dalritra.accredit.security.filters.impl;

import com.dalritra.accredit.security.filters.AbtractSecurityFilter;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * sql注入过滤器
 */
public class SqlFilter extends AbtractSecurityFilter {
	private static Logger logger = Logger.getLogger(SqlFilter.class.getName());
	private HttpServletRequest httpRequest;
	private String sqlKey;
	private String sqlChar;

	public SqlFilter(HttpServletRequest httpRequest, String sqlKey,
			String sqlChar) {
		this.httpRequest = httpRequest;
		this.sqlKey = sqlKey;
		this.sqlChar = sqlChar;
	}

	@Override
	public boolean securityFilter() {
		return injectInputSql();
	}

	@SuppressWarnings("unchecked")
	public boolean injectInputSql() {
		Enumeration<String> params = httpRequest.getParameterNames();
		String url = httpRequest.getRequestURL().toString();
		boolean isResult = false;
		while (params.hasMoreElements()) {
			String name = params.nextElement().toString();
			String[] value = httpRequest.getParameterValues(name);
			// Every value of a repeated parameter is checked, as for ?id=1&id=2.
			for (int i = 0; i < value.length; i++) {
				isResult = super.checkParamsInfo(value[i], sqlKey, sqlChar);
				if (isResult) {
					logger.error("拦截到存在威胁安全的SQL字符的Url：" + url);
					break;
				}
			}
			// The first hit stops the scan, so later parameters are never examined.
			if (isResult) {
				return isResult;
			}
		}
		return isResult;
	}

}
