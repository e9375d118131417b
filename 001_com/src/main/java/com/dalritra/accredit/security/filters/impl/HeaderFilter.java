/*
 * When flagHeader is on, sets the X-XSS-Protection, X-Content-Type-Options,
 * Content-Security-Policy and X-Frame-Options headers on the response, with setXFO choosing the
 * X-Frame-Options value from the Referer. securityFilter returns false in every case, so this
 * check never refuses a request.
 */
package com.dalritra.accredit.security.filters.impl;

import com.dalritra.accredit.security.filters.AbtractSecurityFilter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * X-XSS-Protection头设置过滤器
 */
public class HeaderFilter extends AbtractSecurityFilter {
	private static Logger logger = Logger
			.getLogger(HeaderFilter.class.getName());
	private HttpServletRequest httpRequest;
	private HttpServletResponse httpResponse;
	private boolean flagHeader;
	private String XCTO = "nosniff";
	private String XSSP = "1; mode=block";
	private String CSP;
	private String XFO;

	public HeaderFilter(HttpServletRequest httpRequest,
			HttpServletResponse httpResponse, boolean flagHeader, String CSP,
			String XFO) {
		this.httpRequest = httpRequest;
		this.httpResponse = httpResponse;
		this.flagHeader = flagHeader;
		this.CSP = CSP;
		this.XFO = XFO;
	}

	@Override
	public boolean securityFilter() {
		if (flagHeader) {
			httpResponse.setHeader("X-XSS-Protection", XSSP);
			httpResponse.setHeader("X-Content-Type-Options", XCTO);
			httpResponse.setHeader("Content-Security-Policy", CSP);
			setXFO();
		}
		return false;
	}

	private void setXFO() {
		// A trailing comma marks the ALLOW-FROM list built by IllegalInputFilter.init; without it,
		// XFO holds a single value that is sent as is.
		boolean isEnd = XFO.endsWith(",");
		boolean isExt = false;
		String referer = httpRequest.getHeader("Referer");
		if (null != referer) {
			if (isEnd) {
				String[] xfos = XFO.split(",");
				for (int i = 0; i < xfos.length; i++) {
					String xfo = xfos[i];
					// Removing "ALLOW-FROM" leaves the origin, which is matched as a substring
					// anywhere in the Referer. The first matching entry is sent whole, such as
					// "ALLOW-FROM a".
					String x = xfo.replace("ALLOW-FROM", "").trim();
					if (referer.indexOf(x) > -1) {
						isExt = true;
						httpResponse.setHeader("X-Frame-Options",
								xfo);
						break;
					}

				}
				// When nothing matches, the response falls back to SAMEORIGIN, and the log shows
				// the Referer's host part with its scheme removed.
				if (!isExt) {
					httpResponse.setHeader("X-Frame-Options",
							"SAMEORIGIN");
					if (referer.startsWith("https://")) {
						String[] ref = referer.substring(8)
								.split("/");
						logger.error("没有匹配到https://" + ref[0]);
					} else {
						String[] ref = referer.substring(referer.startsWith("http://") ? 7 : 0)
								.split("/");
						logger.error("没有匹配到http://" + ref[0]);
					}
				}
			} else {
				httpResponse.setHeader("X-Frame-Options", XFO);
			}
		} else {
			// Without a Referer the response always gets SAMEORIGIN, whatever is configured.
			httpResponse.setHeader("X-Frame-Options",
					"SAMEORIGIN");
		}
	}
}
