/*
 * Stand-in for the Boco single sign-on client (com.boco.sso, not served by any registry): the address
 * of the user, the first of X-Forwarded-For behind a proxy, else the remote address.
 */
package com.boco.sso.common.utils;

import javax.servlet.http.HttpServletRequest;

public class HttpUtils {

	public static String getRealIpAddres(HttpServletRequest request) {
		String ip = request.getHeader("X-Forwarded-For");
		return ip == null || ip.length() == 0 ? request.getRemoteAddr() : ip.split(",")[0].trim();
	}
}
