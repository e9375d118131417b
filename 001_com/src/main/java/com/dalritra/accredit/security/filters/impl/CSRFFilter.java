/*
 * Refuses a request whose Referer header is present but matches no whitelist entry; a request with
 * no Referer passes. The query string is cut off first. Each entry, after dropping one trailing
 * slash, must then be a prefix of the Referer that ends at a path boundary.
 */
package com.dalritra.accredit.security.filters.impl;

import com.dalritra.accredit.security.filters.AbtractSecurityFilter;

import java.util.List;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * CSRF跨域漏洞过滤器
 */
public class CSRFFilter extends AbtractSecurityFilter {
	private static Logger logger = Logger.getLogger(CSRFFilter.class.getName());
	private HttpServletRequest httpRequest = null;
	@SuppressWarnings("unused")
	private HttpServletResponse httpResponse = null;
	private List<String> listCSRF;
	@SuppressWarnings("unused")
	private Pattern[] denies;

	public CSRFFilter(HttpServletRequest httpRequest,
			HttpServletResponse httpResponse, List<String> listCSRF,
			Pattern[] denies) {
		this.httpRequest = httpRequest;
		this.httpResponse = httpResponse;
		this.listCSRF = listCSRF;
		this.denies = denies;
	}

	@Override
	public boolean securityFilter() {
		boolean bl = false;
		boolean whiteList = false;
		String referer = httpRequest.getHeader("Referer");
		if (referer == null) {
			bl = false;
			return bl;
		} else {
			boolean isHasQuestionMark = referer.indexOf("?") > -1;
			String ref = "";
			if (isHasQuestionMark) {
				// Keeps only the text before the first "?".
				String[] refs = referer.split("\\?");
				ref = refs[0];
			} else {
				ref = referer;
			}
			for (int i = 0; i < listCSRF.size(); i++) {
				String csrf = listCSRF.get(i);
				// Dropping the trailing slash makes "host/" and "host" behave the same. An entry
				// that was only "/" becomes empty and is skipped.
				boolean isEnd = csrf.endsWith("/");
				if (isEnd) {
					csrf = csrf.substring(0, csrf.length() - 1);
				}
				if (csrf.length() > 0 && matchesEntry(ref, csrf)) {
					whiteList = true;
					break;
				}
			}
			// With an empty whitelist, every request that has a Referer is refused.
			if (!whiteList) {
				logger.error("未经授权,访问已被拦截" + referer);
				bl = true;
			}

			return bl;
		}
	}

	private static boolean matchesEntry(String ref, String entry) {
		String target = ref;
		if (entry.indexOf("://") < 0) {
			int idx = ref.indexOf("://");
			if (idx > -1) {
				target = ref.substring(idx + 3);
			}
		}
		if (!target.startsWith(entry)) {
			return false;
		}
		String rest = target.substring(entry.length());
		// The remainder must be empty or start with "/": "host:80801/x" fails against "host:8080",
		// because the remainder "1/x" does not start with "/".
		return rest.length() == 0 || rest.startsWith("/");
	}
}
