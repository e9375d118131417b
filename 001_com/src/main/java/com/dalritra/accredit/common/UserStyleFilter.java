/*
 * Servlet filter that stores the current user's display style in the HTTP session once, so later
 * requests can read the userStyle attribute without asking GetUserUtil again. When the user's own
 * style is blank or the text "null", it uses the iam.default.style entry from common.properties,
 * or "default" if that entry is absent.
 */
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

public class UserStyleFilter implements Filter {
	public void destroy() {
	}

	public void doFilter(ServletRequest req, ServletResponse rep, FilterChain chain) throws IOException, ServletException {
		HttpServletResponse response = (HttpServletResponse) rep;
		// getSession() with no argument creates a session when none exists, so every request
		// passing this filter ends up with one.
		HttpSession session = ((HttpServletRequest) req).getSession();
		// Runs only when a user is logged in and the session has no style yet, which in practice
		// means once per session.
		if (GetUserUtil.getUsername() != null && session.getAttribute("userStyle") == null) {
			String style = GetUserUtil.getUserStyle();
			// The literal text "null" is treated the same as a missing value.
			if (!StringUtils.hasText(style) || "null".equals(style)) { // 设置默认风格
				// The properties file is loaded on every fallback call, not cached here.
				Properties p = PropertiesUtil.loadProperties("common.properties");
				style = p.getProperty("iam.default.style", "default");
			}
			session.setAttribute("userStyle", style);
		}
		// The chain always continues, whether or not a style was set.
		chain.doFilter(req, response);
	}

	public void init(FilterConfig arg0) throws ServletException {
	}

}
