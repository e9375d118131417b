/*
 * When pasm.multi.ip is enabled, works out the host and port each request arrived on and maps them
 * through IpaddressParser. Both values go into MultiIpContextHolder while the rest of the chain
 * runs, then are cleared. The properties come from security.properties when the filter is
 * constructed, and switcher is read only in init, so init must run before doFilter. Until then
 * every request passes through unchanged.
 */
package com.dalritra.pasm.core.network;

import com.dalritra.pasm.core.network.config.IpaddressParser;
import com.dalritra.pasm.util.MultiIpUtils;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class MultiIpFilter implements Filter {
	private static Logger logger = LoggerFactory
			.getLogger(MultiIpFilter.class);
	private boolean switcher;
	/**
	 * Loaded once per filter instance, so changes to the file need a new instance to take effect.
	 */
	Properties properties = PropertiesUtil.loadProperties("security.properties");
	@Override
	public void destroy() {
	}

	@Override
	public void doFilter(ServletRequest servletRequest,
			ServletResponse servletResponse, FilterChain chain)
			throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) servletRequest;
		HttpServletResponse response = (HttpServletResponse) servletResponse;
		// When the switch is off, no context is set and downstream code sees null from getContext.
		if (switcher) {
			try {
				String host = "";
				String proxyIntegrated = properties.getProperty("iam.proxy.integrated", "false");
				if("true".equals(proxyIntegrated)) {
					String proxyParam = properties.getProperty("iam.proxy.header.param", "iv-user");
					// A non-blank proxy header marks the request as coming through the portal
					// proxy, so the configured redirect URL is used as the host instead of the
					// request URL.
					boolean isLoginFromPortal = StringUtils.hasText(request.getHeader(proxyParam));
					if(isLoginFromPortal) {
						host = properties.getProperty("iam.proxy.redirect.url");
					} else {
						String queryUrl = request.getRequestURL().toString();
						host = MultiIpUtils.getIpPort(queryUrl);
					}
				} else {
					String queryUrl = request.getRequestURL().toString();
					host = MultiIpUtils.getIpPort(queryUrl);
				}
				// Fallback used when host has no entry in the network map, built as casWebServer +
				// ":" + casWebPort.
				String defaultIpPort = properties.getProperty("casWebServer")+":"+properties.getProperty("casWebPort");
				String ahost=IpaddressParser.getIp(host,defaultIpPort);
				// Passing host as both arguments means serviceIp is host whether or not it appears
				// in pasm.local.map.
				String localhost = IpaddressParser.getLocalIp(host,host);
				MultiIpContext context = new MultiIpContext();
				context.setIp(ahost);
				context.setServiceIp(localhost);
				MultiIpContextHolder.setContext(context);
				chain.doFilter(request, response);
			} finally {
				// Runs even if the chain throws, so a pooled thread does not carry this request's
				// addresses into the next one.
				MultiIpContextHolder.clearContext();
			}
		} else {
			chain.doFilter(request, response);
		}
	}

	@Override
	public void init(FilterConfig fConfig) throws ServletException {
		String multi = properties.getProperty("pasm.multi.ip", "false");
		// Only "true" in any letter case turns the switch on; a missing key or any other text
		// leaves it off.
		switcher = Boolean.parseBoolean(multi);
		logger.info("pasm.multi.ip="+switcher);
	}

}
