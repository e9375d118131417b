/*
 * Returns a request parameter as the servlet container has already decoded it, with no further
 * JSON or URL decoding.
 */
package com.dalritra.pasm.util;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;

public class JsonDecodeUtil {
	public static String jsonDecode( HttpServletRequest request,String param) throws UnsupportedEncodingException {
		return request.getParameter(param);
	}
}
