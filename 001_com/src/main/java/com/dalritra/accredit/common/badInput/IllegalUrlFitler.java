/*
 * Servlet filter that rebuilds the request URL from server name, port, context path, servlet path
 * and query string, lowercases it, and answers 403 when it contains "script" or any of the
 * characters < > " \ ( ) + '. The query first goes through codeToString and is then
 * percent-decoded as UTF-8, so encoded forms such as %3C are caught as well. Requests that pass go
 * on down the filter chain.
 */
package com.dalritra.accredit.common.badInput;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class IllegalUrlFitler implements Filter {

	@Override
	public void destroy() {

	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse res, FilterChain fc) throws IOException, ServletException {
		HttpServletResponse httpRes = (HttpServletResponse) res;
		HttpServletRequest httpReq = (HttpServletRequest) req;
		
		// With no query string both helpers pass null through, and concatenation appends the text
		// "null", which holds none of the checked tokens.
		String reqPath = "http://"+httpReq.getServerName()+":"+httpReq.getServerPort()+httpReq.getContextPath()+httpReq.getServletPath()+"?"+decodeQuery(codeToString(httpReq.getQueryString()));
		reqPath = reqPath.toLowerCase();
		
		//判断URL中是否含有script非法字符 .
		boolean hasScript = reqPath.indexOf("script")>-1;
		
		//判断URL中是否含有<>"\()+'非法字符 .
		boolean hasIllegalChar = reqPath.indexOf("<")>-1 || reqPath.indexOf(">")>-1 || reqPath.indexOf("\"")>-1 || reqPath.indexOf("\\")>-1 || reqPath.indexOf("(")>-1 || reqPath.indexOf(")")>-1 || reqPath.indexOf("+")>-1 || reqPath.indexOf("\'")>-1;

		if(hasScript || hasIllegalChar){
			// The chain is not called here, so later filters and the servlet never see the
			// rejected request.
			httpRes.sendError(403, "page error!");
		}else{
			// 不含非法字符的请求交给后续过滤器处理．
			fc.doFilter(req, res);
		}
	}

	/**
	 * URLDecoder turns a raw '+' into a space, so only an encoded %2B trips the '+' check. A
	 * malformed escape such as "%zz" throws IllegalArgumentException, and the undecoded query is
	 * checked instead.
	 */
	private String decodeQuery(String query) throws UnsupportedEncodingException {
		try {
			return query == null ? null : URLDecoder.decode(query, "UTF-8");
		} catch (IllegalArgumentException e) {
			return query;
		}
	}

	public void init(FilterConfig arg0) throws ServletException {

	}
	
	/**
	 * Re-reads the string's ISO-8859-1 bytes in the platform default charset. The loop body runs
	 * at most once, so an empty string comes back unchanged.
	 */
	public String codeToString(String str) {
		   String strTemp=str;
		   try {
		       if (str == null) return null;
		       for (int i = 0; i < str.length(); i++) {
		          byte[] bb = str.getBytes("ISO-8859-1");
		          strTemp = new String(bb);
		          break;
		       }
		   } catch (Exception ex) {
		       return strTemp;
		   }
		return strTemp;
		}
}
