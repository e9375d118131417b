/*
 * Rejects a request with 403 when its Referer header points outside a configured allow-list, and
 * passes every other request down the chain. Settings come from security.properties into static
 * state, either at filter init or on the first request that finds switchOn still null. When the
 * switch is off, no list is built and all requests pass. The allow-list holds the comma-separated
 * iam.DefendSteal entries plus local.app.context without its first character. Requests that carry
 * no Referer header are never checked.
 */
package com.dalritra.accredit.common;

import com.dalritra.pasm.util.PropertiesUtil;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/***
 * 防盗链过滤器，保证PASM的安全，阻止拦截非用户人员的访问.
 * 如果来源地址在允许列表里面，则继续访问，否则返回 403，表示禁止访问.
 * **/
public class DefendStealFilter implements Filter  {
    private static final String SECURITY_PROPERTIES_NAME="security.properties";
	// 防盗链配置变量
    private static final String DefendSteal_SWITCH = "iam.DefendStealFilter.switch";
    private static final String DefendSteal = "iam.DefendSteal";
    private static  Properties properties = null;
    private static  Logger logger = Logger.getLogger(DefendStealFilter.class.getName());
    private static Boolean switchOn;
	private static List<String> allowedList = new ArrayList<String>();

	public void destroy() {
	}

	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException {
		HttpServletResponse response = (HttpServletResponse)res;
		HttpServletRequest request = (HttpServletRequest)req;

		initSwitch();
		if(switchOn){
			boolean matched = false;
			String referer = request.getHeader("Referer");
			if(referer != null){
					matched = isAllowed(referer, request);
					if(!matched){
						response.sendError(HttpServletResponse.SC_FORBIDDEN);
						logger.error(referer + " Unauthorized access, the pasm has been intercepted \uff01");
						return;
					}
			}
		}
		chain.doFilter(req,res);
	}

	private static boolean isAllowed(String referer, HttpServletRequest request){
		URI uri;
		try{
			uri = new URI(referer.trim().split("[?#]", 2)[0]);
		}catch(URISyntaxException e){
			return false;
		}
		String host = uri.getHost();
		if(host == null){
			return false;
		}
		String path = uri.getRawPath() == null ? "" : uri.getRawPath();
		// Host, optional port and raw path form the string matched against each entry, e.g.
		// "h:8080/app/a.jsp".
		String target = host + (uri.getPort() > -1 ? ":" + uri.getPort() : "") + path;
		boolean sameHost = host.equalsIgnoreCase(request.getServerName());
		for(int i = 0,size = allowedList.size(); i < size; i++){
			String entry = allowedList.get(i).trim();
			int schemeEnd = entry.indexOf("://");
			if(schemeEnd > -1){
				entry = entry.substring(schemeEnd + 3);
			}
			// The second test lets an entry act as a path prefix when the Referer host equals this
			// server's name: entry "pasm" then matches path "/pasm/x.jsp" on any port.
			if(startsWithSegment(target, entry) || (sameHost && startsWithSegment(path, "/" + entry))){
				return true;
			}
		}
		return false;
	}

	private static boolean startsWithSegment(String text, String prefix){
		// Case-insensitive prefix test that also requires the prefix to end on a boundary. With
		// prefix "h/app", the texts "h/app" and "h/app/x" pass, but "h/apps" fails because 's' is
		// neither '/' nor ':'. An empty prefix never matches.
		if(prefix.length() == 0 || !text.regionMatches(true, 0, prefix, 0, prefix.length())){
			return false;
		}
		return text.length() == prefix.length() || prefix.endsWith("/")
				|| "/:".indexOf(text.charAt(prefix.length())) > -1;
	}

	public void init(FilterConfig config) throws ServletException {
		commonMethod();
	}

	/**
	 * Being synchronized, only one thread at a time can find switchOn null and load the settings;
	 * callers after it see the value already set and skip the load.
	 */
	private synchronized void initSwitch()throws ServletException{
		if(switchOn == null){
			commonMethod();
		}
	}

	private void commonMethod(){
		properties = PropertiesUtil.loadProperties(SECURITY_PROPERTIES_NAME);
		// parseBoolean gives false for a missing value or any text other than "true" (case
		// ignored), which turns filtering off.
		switchOn = Boolean.parseBoolean(properties.getProperty(DefendSteal_SWITCH));
		logger.info("defendStealFilter init is " + switchOn);
		if(switchOn){
			String allow_domains = properties.getProperty(DefendSteal);
			if(allow_domains != null){
				String[] list = allow_domains.split(",");
				for (int i = 0; i < list.length; i++){
					allowedList.add(list[i]);
				}
			}
			String localAppContext = properties.getProperty("local.app.context");
			// Drops the first character, so "/pasm" is stored as "pasm" for the same-host path
			// test in isAllowed.
			allowedList.add(localAppContext.substring(1,localAppContext.length()));
		}
	}

}
