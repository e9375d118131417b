/*
 * Decides whether one HTTP request carries suspect input, returning true when it does.
 * securityFilter scans the parameters first and the headers only if the parameters pass, so the
 * first hit ends the work and is logged with the request URL. Parameter names are searched for the
 * literal "[$", and parameter values go to the inherited checkXSSInfo with the deny patterns given
 * at construction. Header values instead go through cleanXSS, a fixed chain of case-insensitive
 * regex checks followed by a CR/LF check. The request is held in a field, so one instance serves
 * one request.
 */
package com.dalritra.accredit.security.filters.impl;

import com.dalritra.accredit.security.filters.AbtractSecurityFilter;

import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

public class XssFilter extends AbtractSecurityFilter {

	private static Logger logger = Logger.getLogger(XssFilter.class.getName());
	private HttpServletRequest httpRequest = null;
	private HttpServletResponse httpResponse = null;
	/**
	 * Used only for parameter values; header values never see these patterns and rely on the fixed
	 * checks in cleanXSS.
	 */
	private Pattern[] denies; // 参数值的拦截表达式
	/**
	 * Matched as a plain substring, not as a regex, so a parameter name like "user[$ne]" is caught
	 * while "user[ne]" is not.
	 */
	private String mongDB = "[$"; // Mongo 注入特征字符

	public XssFilter(HttpServletRequest servletRequest,
			HttpServletResponse httpResponse, Pattern[] denies) {
		this.httpRequest = servletRequest;
		this.httpResponse = httpResponse;
		this.denies = denies;
	}

	/**
	 * 先检查请求参数，未命中时再检查请求头部
	 */
	@Override
	public boolean securityFilter() {
		// A true result from the parameters skips the header scan; false from both means the
		// request passed.
		boolean result = this.injectInputXSSParams();
		if (!result) {
			result = this.injectInputXSSAndSqlHeaders();
		}
		return result;
	}

	/**
	 * 对请求参数XSS攻击过滤
	 */
	public boolean injectInputXSSParams() {
		Enumeration params = this.httpRequest.getParameterNames();
		// 获取请求URL信息
		String url = this.httpRequest.getRequestURL().toString();
		boolean isResult = false;
		// 遍历所有参数
		while (params.hasMoreElements()) {
			String name = params.nextElement().toString();
			// 判断是否防注入
			isResult = (name.indexOf(mongDB) > -1);
			if (isResult) {
				logger.error("拦截到存在特殊字符的Url：" + url);
				break;
			}
			// 判断参数值是否异常
			String[] value = this.httpRequest.getParameterValues(name);
			// This break leaves only the value loop; the check below stops the outer loop on the
			// same hit, otherwise the next name would reset isResult to false.
			for (int i = 0; i < value.length; i++) {
				isResult = super.checkXSSInfo(value[i], this.denies);
				if (isResult) {
					logger.error("拦截到存在特殊字符的Url：" + url);
					break;
				}
			}
			if (isResult) {
				break;
			}
		}
		return isResult;
	}

	/**
	 * 对请求头部信息进行XSS攻击过滤
	 */
	public boolean injectInputXSSAndSqlHeaders() {
		Enumeration headerNames = this.httpRequest.getHeaderNames();
		String url = this.httpRequest.getRequestURL().toString();
		boolean isResult = false;
		while (headerNames.hasMoreElements()) {
			String name = headerNames.nextElement().toString();
			this.httpRequest.getHeaders(name);
			// When a header repeats, getHeader yields its first value, and that value alone goes
			// to cleanXSS.
			String header = this.httpRequest.getHeader(name);
			isResult = cleanXSS(header);
			if (isResult) {
				logger.error("拦截到存在特殊字符的Url：" + url);
				break;
			}
		}
		return isResult;
	}

	/**
	 * 正则匹配
	 */
	private boolean matcher(Pattern scriptPattern, String value) {
		Matcher matcher = scriptPattern.matcher(value);
		// find() succeeds on a match anywhere in the value, not only on the whole string, so "abc
		// javascript:x" is flagged.
		boolean bl = matcher.find();
		return bl;
	}

	/**
	 * 判断值中是否含有容易引起XSS漏洞的内容，含有时返回true
	 * 
	 */
	public boolean cleanXSS(String value) {
		// result never changes, so every early return reports true and only the last line returns
		// false.
		boolean result = true;
		Pattern scriptPattern;
		boolean found;
		// <script>xxx</script>
		scriptPattern = Pattern.compile("<[\\s]*script[\\s]*>.*?<[\\s]*/[\\s]*script[\\s]*>", Pattern.CASE_INSENSITIVE);
		found = matcher(scriptPattern, value);
		if (found == true) {
			logger.info("error xss Parameter { <[\\\\s]*script[\\\\s]*>.*?<[\\\\s]*/[\\\\s]*script[\\\\s]*> }" + " Result:[" + value + "]");
			return result;
		}
		// src='...'
		scriptPattern = Pattern.compile("src[\r\n]*=[\r\n]*\\\'.*?\\\'", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
		found = matcher(scriptPattern, value);
		if (found == true) {
			logger.info("error xss Parameter{ src[\\r\\n]*=[\\r\\n]*\\\\\\\'.*?\\\\\\\' }" + " Result:[" + value + "]");
			return result;
		}
		// src="..."
		scriptPattern = Pattern.compile("src[\r\n]*=[\r\n]*\\\".*?\\\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
		found = matcher(scriptPattern, value);
		if (found == true) {
			logger.info("error xss Parameter{ src[\\r\\n]*=[\\r\\n]*\\\\\\\".*?\\\\\\\" }" + " Result:[" + value + "]");
			return result;
		}
		// </script> ...
		scriptPattern = Pattern.compile("</script>", Pattern.CASE_INSENSITIVE);
		found = matcher(scriptPattern, value);
		if (found == true) {
			logger.info("*** error xss Parameter{ </script> }" + " Result:[" + value + "]");
			return result;
		}
		// <script ...> ...
		scriptPattern = Pattern.compile("<script.*?>", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
		found = matcher(scriptPattern, value);
		if (found == true) {
			logger.info("error xss Parameter{ </script> }" + " Result:[" + value + "]");
			return result;
		}
		// eval(...)
		scriptPattern = Pattern.compile("eval\\(.*?\\)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
		found = matcher(scriptPattern, value);
		if (found == true) {
			logger.info("error  xss Parameter{ </script> }" + " Result:[" + value + "]");
			return result;
		}
		// expression(...)
		scriptPattern = Pattern.compile("expression\\(.*?\\)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
		found = matcher(scriptPattern, value);
		if (found == true) {
			logger.info("error  xss Parameter { </script> }" + " Result:[" + value + "]");
			return result;
		}
		// javascript:...
		scriptPattern = Pattern.compile("javascript:", Pattern.CASE_INSENSITIVE);
		found = matcher(scriptPattern, value);
		if (found == true) {
			logger.info("error xss Parameter{ </script> }" + " Result:[" + value + "]");
			return result;
		}
		// vbscript:...
		scriptPattern = Pattern.compile("vbscript:", Pattern.CASE_INSENSITIVE);
		found = matcher(scriptPattern, value);
		if (found == true) {
			logger.info("error xss Parameter{ </script> }" + " Result:[" + value + "]");
			return result;
		}
		// onload=...
		scriptPattern = Pattern.compile("onload=", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
		found = matcher(scriptPattern, value);
		if (found == true) {
			logger.info("error xss Parameter{ </script> }" + " Result:[" + value + "]");
			return result;
		}
		// <iframe>...</iframe>
		scriptPattern = Pattern.compile("<iframe>.*?</iframe>", Pattern.CASE_INSENSITIVE);
		found = matcher(scriptPattern, value);
		if (found == true) {
			logger.info("error xss Parameter{ </script> }" + " Result:[" + value + "]");
			return result;
		}
		// </iframe>
		scriptPattern = Pattern.compile("</iframe>", Pattern.CASE_INSENSITIVE);
		found = matcher(scriptPattern, value);
		if (found == true) {
			logger.info("error xss Parameter { </script> }" + " Result:[" + value + "]");
			return result;
		}
		// <iframe ...>
		scriptPattern = Pattern.compile("<iframe.*?>", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
		found = matcher(scriptPattern, value);
		if (found == true) {
			logger.info("error xss Parameter{ </script> }" + " Result:[" + value + "]");
			return result;
		}
		// CR (0x0d) or LF (0x0a) characters
		if (value.indexOf('\r') >= 0 || value.indexOf('\n') >= 0) {
			logger.info("error xss Parameter { 0x0d,0x0a }" + " Result:[" + value + "]");
			return result;
		}
		return false;
	}

}
