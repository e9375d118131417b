/*
 * A servlet filter that runs a fixed sequence of checks on each request and passes the request on,
 * with a wrapped response, only if none refuses it. Each check is built fresh per request as an
 * AbtractSecurityFilter subclass. Settings come from security.properties, which is loaded in the
 * constructor and read in init, so init must run before doFilter. The P3P and header steps only
 * act on the response. The CSRF, XSS, SQL, method and host checks each send 403 and stop the chain
 * when their flag is on and the check returns true.
 */
package com.dalritra.accredit.security.filters;

import com.dalritra.accredit.security.filters.impl.CSRFFilter;
import com.dalritra.accredit.security.filters.impl.GPFilter;
import com.dalritra.accredit.security.filters.impl.HeaderFilter;
import com.dalritra.accredit.security.filters.impl.HostFilter;
import com.dalritra.accredit.security.filters.impl.P3PFilter;
import com.dalritra.accredit.security.filters.impl.SqlFilter;
import com.dalritra.accredit.security.filters.impl.XssFilter;
import com.dalritra.accredit.security.utils.StringUtilTools;
import com.dalritra.accredit.security.wrapper.UResponseWrapper;
import com.dalritra.pasm.util.PropertiesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * 非法输入值过滤器、静态资源威胁安全过滤器、主题拼接URL威胁安全过滤器以及日志屏蔽过滤器，是对用户的输入值进行检测 功能：参数可调
 * 包括csrf防御、请求的方法控制（GET, POST）以及非法攻击（Host:host格式）
 */

public class IllegalInputFilter implements Filter {

	private static Logger logger = Logger.getLogger(IllegalInputFilter.class
			.getName());

	/**
	 * init reads every setting from this object, so it must be non-null by the time init runs.
	 */
	private Properties prop = null; // 安全控制的配置参数

	public IllegalInputFilter() {
		super();
		// 加载安全控制相关的配置文件
		prop = PropertiesUtil.loadProperties("security.properties");
	}

	/**
	 * Each flag stays false unless init reads the exact string "true" for it.
	 */
	boolean flagP3P = false; // P3P过滤器标志,true启用,false关闭

	boolean flagDeny = false;
	private String denySqlKey = "";
	private String denySqlChar = "";

	boolean flagCSRF = false;
	boolean flagMethod = false;
	boolean flagHost = false;
	private String hostAddress = "";
	private Boolean flagHeader = false;
	private String CSP = "";
	private String XFO = "";
	private String headerScheme = "";
	/**
	 * Static, so it is shared by every instance of this filter; init appends the configured
	 * Referer whitelist entries to it.
	 */
	private static List<String> listCSRF = new ArrayList<String>();

	/**
	 * Compiled form of deny; setDeny keeps the two in step, and both the CSRF and XSS checks
	 * receive this array.
	 */
	protected Pattern[] denies = new Pattern[0];
	private String deny = ""; // 黑名单字符串

	public String getDeny() {
		return deny;
	}

	public void setDeny(String deny) {
		this.deny = deny;
		// Compiling here means a bad pattern fails once with IllegalArgumentException, not on each
		// request.
		denies = precalculate(deny);
		if (logger.isInfoEnabled())
			logger.info("IllegalInputFilter: deny = " + deny);
	}

	/**
	 * 对请求进行过滤,并对响应进行包装
	 * 
	 * @param request
	 *            用户请求
	 * @param response
	 *            用户响应
	 * @param filterChain
	 *            过滤链
	 * @throws IOException
	 * @throws ServletException
	 */
	@Override
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain filterChain) throws IOException, ServletException {

		HttpServletRequest httpRequest = (HttpServletRequest) request;
		HttpServletResponse httpResponse = (HttpServletResponse) response;
		// P3P的url跨越访问的防护
		AbtractSecurityFilter p3PFilter = new P3PFilter(response, flagP3P);
		// The result is not used; this step only acts on the response.
		p3PFilter.securityFilter();

		// http安全响应头设置
		AbtractSecurityFilter headerFilter = new HeaderFilter(httpRequest,
				httpResponse, flagHeader, CSP, XFO);
		headerFilter.securityFilter();

		// CSRF的过滤器
		AbtractSecurityFilter csrfFilter = new CSRFFilter(httpRequest,
				httpResponse, listCSRF, denies);
		// The check is built even when flagCSRF is off, but the && skips running it then.
		if (flagCSRF && csrfFilter.securityFilter()) {
			httpResponse.sendError(HttpServletResponse.SC_FORBIDDEN); // 返回不可访问状态
			return;
		}

		AbtractSecurityFilter xssFilter = new XssFilter(httpRequest,
				httpResponse, denies);
		AbtractSecurityFilter sqlFilter = new SqlFilter(httpRequest, denySqlKey,
				denySqlChar);
		// The XSS check runs before the SQL check, and both share flagDeny; either one refusing
		// ends the request with 403.
		if (flagDeny && xssFilter.securityFilter()) {
			httpResponse.sendError(HttpServletResponse.SC_FORBIDDEN); // 返回不可访问状态
			return;
		}
		if (flagDeny && sqlFilter.securityFilter()) {
			httpResponse.sendError(HttpServletResponse.SC_FORBIDDEN); // 返回不可访问状态
			return;
		}

		// 决定请求方法的过滤
		AbtractSecurityFilter gpFilter = new GPFilter(httpRequest);
		if (flagMethod && gpFilter.securityFilter()) {
			httpResponse.sendError(HttpServletResponse.SC_FORBIDDEN); // 返回不可访问状态
			return;
		}

		// 决定非法地址的攻击
		AbtractSecurityFilter hostFilter = new HostFilter(httpRequest,
				hostAddress);
		if (flagHost && hostFilter.securityFilter()) {
			httpResponse.sendError(HttpServletResponse.SC_FORBIDDEN); // 返回不可访问状态
			return;
		}
		// Reached only when every enabled check passed. Downstream code gets the original request
		// but a UResponseWrapper around the response, built with headerScheme.
		filterChain.doFilter(request, new UResponseWrapper(httpRequest,
				headerScheme, httpResponse));
	}

	/**
	 * deny参数以逗号隔开的正则表达式的数组
	 * 
	 * @param list
	 *            以逗号隔开的正则表达式字符串
	 */
	protected Pattern[] precalculate(String list) {
		// Null or blank input yields no patterns, so the pattern checks then pass every value.
		if (list == null) {
			return new Pattern[0];
		}
		list = list.trim();
		if (list.length() < 1) {
			return new Pattern[0];
		}
		// The trailing comma lets the last entry end at a comma like the others. For example,
		// "<script,on\w+=" becomes "<script,on\w+=," and yields two patterns. An empty entry
		// between two commas compiles to an empty pattern, which finds a match in any value.
		list += ",";

		ArrayList<Pattern> reList = new ArrayList<Pattern>();

		while (list.length() > 0) {
			int comma = list.indexOf(',');
			if (comma < 0) {
				break;
			}
			String pattern = list.substring(0, comma).trim();
			try {
				reList.add(Pattern.compile(pattern));
			} catch (PatternSyntaxException e) {
				IllegalArgumentException iae = new IllegalArgumentException(
						"Syntax error in request filter pattern" + pattern);
				iae.initCause(e);
				throw iae;
			}
			list = list.substring(comma + 1);
		}
		// Convert the list to an array
		Pattern reArray[] = new Pattern[reList.size()];
		return reList.toArray(reArray);
	}

	public void destroy() {
	}

	/**
	 * 配置参数，如果参数为null，需要给其赋默认值，否则出现空指针异常
	 */
	@Override
	public void init(FilterConfig filterconfig) throws ServletException {

		String p3p = prop.getProperty("ultra.P3PURLFilter.flagP3P");
		String csrf = prop.getProperty("ultra.DefendStealCSRFFilter.flagCSRF");
		String illegalDeny = prop.getProperty("ultra.IllegalInputFilter.flagDeny");

		String deny = prop.getProperty("ultra.IllegalInputFilter.denyPattern");
		// 请求的方法过滤
		String method = prop
				.getProperty("ultra.IllegalInputFilter.flagMethod");
		// 非法攻击过滤
		String host = prop.getProperty("ultra.IllegalAttackFilter.flagHost");
		// header过滤
		String header = prop
				.getProperty("ultra.HeaderSecurityFilter.flagHeader");
		headerScheme = prop
				.getProperty("ultra.HeaderSecurityFilter.headerScheme");
		// CSP过滤
		CSP = prop.getProperty("ultra.ContentSecurityPolicy.HEADCSP");
		// A blank setting gives "child-src 'self'"; otherwise commas become spaces, so "a,b" gives
		// "child-src a b".
		if (!StringUtilTools.isNotNull(CSP)) {
			CSP = "child-src " + "'self'";
		} else {
			CSP = "child-src " + CSP.replaceAll(",", " ");
		}
		// XFO的过滤
		XFO = prop.getProperty("ultra.XFrameOptions.HEADXFO");
		String xfos = "";
		// Each entry becomes "ALLOW-FROM entry," with a trailing comma, so "a,b" gives "ALLOW-FROM
		// a,ALLOW-FROM b,". HeaderFilter uses that trailing comma to tell such a list from the
		// SAMEORIGIN default.
		if (StringUtilTools.isNotNull(XFO)) {
			String[] xfo = XFO.split(",");
			for (int i = 0; i < xfo.length; i++) {
				xfos += "ALLOW-FROM " + xfo[i] + ",";
			}
			XFO = xfos;
		} else {
			XFO = "SAMEORIGIN";
		}

		// sql注入的键、字符
		denySqlKey = prop.getProperty("ultra.IllegalInputFilter.denySqlKey");
		// Either value may stay null here; checkParamsInfo treats null or blank as an empty list.
		denySqlChar = prop.getProperty("ultra.IllegalInputFilter.denySqlChar");
		// 主机地址和端口
		hostAddress = prop.getProperty("ultra.IllegalAttackFilter.HostAddress");

		// The comparison is exact and case-sensitive, so a missing value or "TRUE" leaves the
		// check off.
		flagP3P = "true".equals(p3p);
		flagCSRF = "true".equals(csrf);
		flagDeny = "true".equals(illegalDeny);
		flagMethod = "true".equals(method);
		flagHost = "true".equals(host);
		flagHeader = "true".equals(header);
		// This runs after the flags are set, and a pattern syntax error thrown from it makes init
		// fail.
		setDeny(deny);

		// Whitelist entries are loaded only when the CSRF check is on, and they are stored
		// untrimmed.
		if (flagCSRF) {
			String dsteal = prop
					.getProperty("ultra.DefendStealCSRF.stealCSRF");
			if (dsteal != null) {
				String[] str = dsteal.split(",");
				for (int i = 0; i < str.length; i++) {
					listCSRF.add(str[i]);
				}
			}
		}
	}
}
