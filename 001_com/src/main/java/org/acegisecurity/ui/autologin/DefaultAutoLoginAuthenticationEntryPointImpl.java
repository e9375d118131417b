/*
 * Builds a redirect URL to a single sign-on login page that carries the current request's URL and
 * a DES-based user token, so an authenticated user can be logged in automatically elsewhere. Both
 * public getAutoLoginUrl overloads take a user name and remote address from their own
 * authentication type and pass them to one private builder. That builder picks the login base from
 * the configured fields and the request header named by passField. It gets the service URL from
 * determineTargetUrl, which has rewriteUrl change the host for proxied portal requests. It then
 * encrypts and URL-encodes that URL and appends user, timestamp, address and token parameters.
 */
package org.acegisecurity.ui.autologin;

import com.dalritra.accredit.common.token.util.cipher.DESPlus;
import com.dalritra.accredit.util.AESEncode_Decode_Util;
import com.dalritra.accredit.value.UserDetails;
import com.dalritra.pasm.util.MultiIpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.acegisecurity.ui.AutoLoginAuthenticationEntryPoint;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.PortResolver;
import org.springframework.security.web.PortResolverImpl;
import org.springframework.security.web.authentication.WebAuthenticationDetails;
import org.springframework.security.web.savedrequest.DefaultSavedRequest;
import org.springframework.util.StringUtils;

/**
 *  @see org.acegisecurity.ui.AutoLoginAuthenticationEntryPoint
 */
public class DefaultAutoLoginAuthenticationEntryPointImpl
		implements AutoLoginAuthenticationEntryPoint {

	private static Log logger = LogFactory
			.getLog(DefaultAutoLoginAuthenticationEntryPointImpl.class);

	/**
	 * Login base used unless the portal proxy case applies; it is appended as is, so a null would
	 * add the text "null".
	 */
	private String loginUrl;

	/**
	 * Name of the request header whose non-blank value marks a request as coming from the portal;
	 * both the login-base choice and determineTargetUrl test it.
	 */
	private String passField = "portaluser";

	/**
	 * When true, portal requests use loginProxyUrl as the login base and have their service URL
	 * host rewritten to redirectProxyDomain.
	 */
	private boolean integratedURLProxy = false;

	private String redirectProxyDomain;

	private String loginProxyUrl;

	/**
	 * When true and the proxy case does not apply, the login base first goes through
	 * MultiIpUtils.replaceUcasIp.
	 */
	private boolean multiIp = false;
	
	/**
	 * When true, "&renew=true" is added at the very end of the built URL.
	 */
	private boolean sendRenew = false;

	/**
	 * @see org.acegisecurity.ui.AutoLoginAuthenticationEntryPoint#getAutoLoginUrl(javax.servlet.ServletRequest,
	 *      javax.servlet.ServletResponse,
	 *      org.springframework.security.core.Authentication)
	 */
	@Override
	public String getAutoLoginUrl(ServletRequest servletRequest,
			ServletResponse servletResponse,Authentication authResult) {
		// A missing details object is only logged; the remote address then falls back to the
		// servlet request's own remote address.
		Object details = authResult.getDetails();
		if (null == details) {
			logger
					.error(" please setDetails in the Authentication .");
		}
		logger.debug(" authResult.getPrincipal() is  "
				+ authResult.getPrincipal().getClass());
		// Direct cast: any other principal type throws ClassCastException.
		UserDetails user = (UserDetails) authResult.getPrincipal();
		return getAutoLoginUrl(servletRequest, servletResponse, user.getUsername(),
				null == details ? servletRequest.getRemoteAddr() : ((WebAuthenticationDetails) details).getRemoteAddress());
	}

	/**
	 * acegi form: the account of the acegi UserDetails, the address of acegi's WebAuthenticationDetails
	 */
	@Override
	public String getAutoLoginUrl(ServletRequest servletRequest,
			ServletResponse servletResponse, org.acegisecurity.Authentication authResult) {
		// The principal must be an Acegi UserDetails and the details an Acegi
		// WebAuthenticationDetails, since both are cast directly.
		org.acegisecurity.userdetails.UserDetails user = (org.acegisecurity.userdetails.UserDetails) authResult.getPrincipal();
		return getAutoLoginUrl(servletRequest, servletResponse, user.getUsername(),
				((org.acegisecurity.ui.WebAuthenticationDetails) authResult.getDetails()).getRemoteAddress());
	}

	private String getAutoLoginUrl(ServletRequest servletRequest,
			ServletResponse servletResponse, String principal, String remoteAddress) {

		HttpServletRequest request = (HttpServletRequest) servletRequest;
		HttpServletResponse response = (HttpServletResponse) servletResponse;

		DESPlus des = new DESPlus();
		// response.encodeURL may append the session id when the container tracks sessions by URL
		// rewriting.
		String serviceUrl = response.encodeURL(this.determineTargetUrl(request));
		StringBuffer buff = new StringBuffer(512);
		synchronized (buff) {
			// One timestamp is taken up front, so the timestamp parameter and the token built from
			// it always hold the same value.
			long t = System.currentTimeMillis();
			boolean isLoginFromPortal = StringUtils.hasText(request.getHeader(
					this.passField));
			// Same header-and-flag test as determineTargetUrl, so a proxied login base always
			// comes with a rewritten service URL.
			if (isLoginFromPortal && this.integratedURLProxy) {
				logger.info("loginProxyUrl:" + this.getLoginProxyUrl());
				buff.append(this.getLoginProxyUrl());
			} else {
				if (isMultiIp()) {
					String loginUrl = MultiIpUtils
							.replaceUcasIp(this.getLoginUrl());
					buff.append(loginUrl);
				} else {
					buff.append(this.getLoginUrl());
				}
			}
			buff.append("?service=");
			String result = serviceUrl;
			try {
				// If AES encryption throws, the plain service URL is still URL-encoded; if UTF-8
				// encoding throws, nothing follows "?service=".
				try {				
					result = AESEncode_Decode_Util.aesEncrypt(result,"AES_KEY_PLACEHOLDER");
				} catch (Exception e) {
					logger.error("AESEncode_Decode_Util.aesEncrypt hava Exception:", e);
				}
				
				buff.append(URLEncoder.encode(result, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				logger.error("URLEncoder.encode hava Exception:", e);
			}

			buff.append("&portal=");
			buff.append("sso");
			buff.append("&principal=");
			buff.append(encodeParam(principal));
			buff.append("&password=");
			buff.append(encodeParam(principal));
			// The timestamp is the raw millisecond count, and the ip value is appended without URL
			// encoding.
			buff.append("&timestamp=");
			buff.append(t);
			buff.append("&ip=");
			buff.append(remoteAddress);
			// The token comes from DESPlus.strEnc over the user name twice and the same timestamp
			// t written above.
			buff.append("&token=");
			buff.append(des.strEnc(principal, principal, Long.toString(t),
					"DES_KEY_PLACEHOLDER"));
			buff.append(this.isSendRenew()?"&renew=true":"");
		}
		if (logger.isDebugEnabled()) {
			// the url carries a login token, so it is not written to the log
			logger.debug(" auto Login redirect url is built");
		}
		String result = buff.toString();
		return result;
	}

	private String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			logger.error("URLEncoder.encode hava Exception:", e);
			return value;
		}
	}

	/*
	 * 确定目标url，来自门户且开启了url代理时对url进行替换
	 */
	protected String determineTargetUrl(HttpServletRequest request) {
		// Wrapping the request in a DefaultSavedRequest supplies its request URL, and later its
		// server name and port for rewriteUrl.
		PortResolver portResolver = new PortResolverImpl();
		DefaultSavedRequest savedRequest = new DefaultSavedRequest(request,
				portResolver);
		String targetUrl = savedRequest.getRequestURL();
		boolean isLoginFromPortal = StringUtils.hasText(request.getHeader(
				this.passField));
		logger.info("isIntegratedURLProxy:" + this.integratedURLProxy);
		logger.info("isLoginFromPortal:" + isLoginFromPortal);
		if (isLoginFromPortal && this.integratedURLProxy) {
			targetUrl = this.rewriteUrl(savedRequest, targetUrl);
		}
		logger.info("------------------targetUrl  is " + targetUrl);
		return targetUrl;
	}

	/*
	 * 替换url
	 */
	private String rewriteUrl(DefaultSavedRequest savedRequest,
			String targetUrl) {
		// Only port 80 is dropped: host h on port 8080 gives "h:8080", on 80 just "h", and on 443
		// still "h:443".
		String serverPort = savedRequest.getServerPort() == 80 ? ""
				: ":" + savedRequest.getServerPort();
		if (logger.isDebugEnabled()) {
			logger.debug("redirectProxyDomain:"
					+ this.redirectProxyDomain);
			logger.debug("servername:serverPort:"
					+ savedRequest.getServerName() + serverPort);
		}
		logger.info("targetUrl before replaced:" + targetUrl);
		// String.replace swaps every occurrence of that host-and-port text, including any in the
		// path or query, for redirectProxyDomain.
		targetUrl = targetUrl
				.replace(savedRequest.getServerName() + serverPort,
						this.redirectProxyDomain);
		logger.info("targetUrl after replaced:" + targetUrl);
		return targetUrl;
	}

	public String getLoginUrl() {
		return loginUrl;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	public String getLoginProxyUrl() {
		return loginProxyUrl;
	}

	public void setLoginProxyUrl(String loginProxyUrl) {
		this.loginProxyUrl = loginProxyUrl;
	}

	public boolean isIntegratedURLProxy() {
		return integratedURLProxy;
	}

	public void setIntegratedURLProxy(boolean integratedURLProxy) {
		this.integratedURLProxy = integratedURLProxy;
	}

	public String getRedirectProxyDomain() {
		return redirectProxyDomain;
	}

	public void setRedirectProxyDomain(String redirectProxyDomain) {
		this.redirectProxyDomain = redirectProxyDomain;
	}

	public String getPassField() {
		return passField;
	}

	public void setPassField(String passField) {
		this.passField = passField;
	}

	public boolean isMultiIp() {
		return multiIp;
	}

	public void setMultiIp(boolean multiIp) {
		this.multiIp = multiIp;
	}

	public boolean isSendRenew() {
		return sendRenew;
	}

	public void setSendRenew(boolean sendRenew) {
		this.sendRenew = sendRenew;
	}
		
}
