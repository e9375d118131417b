/*
 * Refuses a request unless its Host header equals some entry of the comma-separated hostAddress
 * list in both name and port, each split at a colon. A missing Host header, or an empty or null
 * list, means refusal.
 */
package com.dalritra.accredit.security.filters.impl;

import com.dalritra.accredit.security.filters.AbtractSecurityFilter;
import com.dalritra.accredit.security.utils.StringUtilTools;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * 除host:host这种格式的主机攻击
 */
public class HostFilter extends AbtractSecurityFilter {
	private static Logger logger = Logger.getLogger(XssFilter.class.getName());
	private HttpServletRequest httpRequest;
	private String hostAddress;

	public HostFilter(HttpServletRequest httpRequest, String hostAddress) {
		this.httpRequest = httpRequest;
		this.hostAddress = hostAddress;
	}

	@Override
	public boolean securityFilter() {
		String host = httpRequest.getHeader("host");
		if (host == null) {
			logger.error("访问host非法，已拦截：" + host);
			return true;
		}
		String[] h_ = host.split(":");
		String h_ip = "";
		String h_port = "";
		// Only the first two colon-separated pieces are used, and the port stays empty when the
		// header has none.
		if (h_.length > 1) {
			h_ip = h_[0];
			h_port = h_[1];
		} else {
			h_ip = host;
		}
		if (StringUtilTools.isNotNull(hostAddress)) {
			String[] hosts = hostAddress.split(",");
			for (int i = 0; i < hosts.length; i++) {
				String address = hosts[i];
				String[] ip_port = address.split(":");
				String ip = "";
				String port = "";
				if (ip_port.length > 1) {
					ip = ip_port[0];
					port = ip_port[1];
				} else {
					ip = address;
				}
				// Ports must be equal, including both being empty. Host "srv" matches entry "srv"
				// but not "srv:80", and Host "srv:80" needs "srv:80". Entries are not trimmed, so
				// a space after a comma prevents a match.
				if (h_ip.equals(ip) && h_port.equals(port)) {
					return false;
				}
			}
		}
		logger.error("访问host非法，已拦截：" + host);
		return true;
	}
}
