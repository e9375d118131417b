/*
 * Rewrites the host:port part of a URL to the authentication-server or business-server address
 * held in the current request's MultiIpContext, which MultiIpContextHolder supplies. Without a
 * context or an address, the URL comes back unchanged.
 */
package com.dalritra.pasm.util;

import com.dalritra.pasm.core.network.MultiIpContext;
import com.dalritra.pasm.core.network.MultiIpContextHolder;

import org.springframework.util.StringUtils;

/**
 * 多IP工具类：按当前请求的MultiIpContext改写URL中的地址(ip:port)
 */
public class MultiIpUtils {

	/**
	 * 取URL中的地址部分，如http://10.0.0.1:8080/pasm/a.do返回10.0.0.1:8080
	 * 
	 * @param url
	 * @return String
	 */
	public static String getIpPort(String url) {
		int start = url.indexOf("://");
		start = start < 0 ? 0 : start + 3;
		int end = url.indexOf('/', start);
		return end < 0 ? url.substring(start) : url.substring(start, end);
	}

	/**
	 * 将URL中的地址换成业务服务器地址(MultiIpContext.serviceIp)；无上下文时原样返回
	 * 
	 * @param url
	 * @return String
	 */
	public static String replaceServiceIp(String url) {
		MultiIpContext context = MultiIpContextHolder.getContext();
		return context == null ? url : replaceIpPort(url, context.getServiceIp());
	}

	/**
	 * 将URL中的地址换成认证服务器地址(MultiIpContext.ip)；无上下文时原样返回
	 * 
	 * @param url
	 * @return String
	 */
	public static String replaceUcasIp(String url) {
		MultiIpContext context = MultiIpContextHolder.getContext();
		return context == null ? url : replaceIpPort(url, context.getIp());
	}

	private static String replaceIpPort(String url, String ipPort) {
		// A null URL or a blank address leaves the URL as it is, so an unset ip or serviceIp does
		// not break links.
		if (url == null || !StringUtils.hasText(ipPort)) {
			return url;
		}
		int start = url.indexOf("://");
		start = start < 0 ? 0 : start + 3;
		return url.substring(0, start) + ipPort + url.substring(start + getIpPort(url).length());
	}
}
