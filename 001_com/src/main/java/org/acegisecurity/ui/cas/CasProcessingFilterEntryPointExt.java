/*
 * Extends Spring Security's CAS entry point so the service URL and the CAS login URL are adjusted
 * before the redirect. createServiceUrl builds the service URL from ServiceProperties.
 * getProxyService then either rewrites its host to the proxy domain for portal requests or applies
 * the multi-IP replacement. createRedirectUrl applies the multi-IP replacement to the login URL,
 * AES-encrypts the service URL and assembles the redirect. Both paths read casConfig, so it must
 * be injected before the first request.
 */
package org.acegisecurity.ui.cas;

import com.dalritra.accredit.util.AESEncode_Decode_Util;
import com.dalritra.pasm.util.MultiIpUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.acegisecurity.conf.CasConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jasig.cas.client.util.CommonUtils;
import org.springframework.security.cas.web.CasAuthenticationEntryPoint;
import org.springframework.security.web.PortResolver;
import org.springframework.security.web.PortResolverImpl;
import org.springframework.security.web.savedrequest.DefaultSavedRequest;
import org.springframework.util.StringUtils;

/**
 * --扩展了cas入口，目前主要对url根据设定进行替换，
 */
public class CasProcessingFilterEntryPointExt extends CasAuthenticationEntryPoint {

	private static Log logger = LogFactory
			.getLog(CasProcessingFilterEntryPointExt.class);

	private CasConfiguration casConfig;

	/**
	 * The default parameter for service tagging.
	 */
	public final static String DEFAULT_SERVICE_PARAMETER = "?t=";

	/*--自定义url参数替换
	 * @see org.springframework.security.cas.web.CasAuthenticationEntryPoint#createServiceUrl(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	protected String createServiceUrl(final HttpServletRequest request,
			final HttpServletResponse response) {
		// The service URL is built from ServiceProperties alone; the current request only matters
		// afterwards, in getProxyService.
		String seviceUrl = CommonUtils.constructServiceUrl(null, response,
				this.getServiceProperties().getService(), null, this
						.getServiceProperties().getArtifactParameter(),
				this.getEncodeServiceUrlWithSessionId());
		seviceUrl = this.getProxyService(request, seviceUrl);
		return seviceUrl;
	}
	
	/*
	 * @see org.springframework.security.cas.web.CasAuthenticationEntryPoint#createRedirectUrl(java.lang.String)
	 */
	protected String createRedirectUrl(final String serviceUrl) {
		String loginUrl = this.getProxyLogin(this.getLoginUrl());
		String AES_serviceUrl = serviceUrl;
		try {
			// On encryption failure the plain service URL is used, so a redirect is still
			// produced.
			AES_serviceUrl = AESEncode_Decode_Util.aesEncrypt(serviceUrl,"AES_KEY_PLACEHOLDER");
		} catch (Exception e) {
			logger.error(e);
			AES_serviceUrl = serviceUrl;
		}
		// The final false asks constructRedirectUrl not to add a gateway parameter; renew follows
		// ServiceProperties.
		return CommonUtils.constructRedirectUrl(loginUrl, this
				.getServiceProperties().getServiceParameter(),
				AES_serviceUrl, this.getServiceProperties().isSendRenew(), false);
	}

	private String getProxyService(HttpServletRequest request,
			String serviceUrl) {
		// With integratedURLProxy on, the service URL never gets the multi-IP replacement, even if
		// multiIp is set, and non-portal requests keep it unchanged.
		if (this.casConfig.isIntegratedURLProxy()) {
			String proxyParam = this.casConfig.getPassField();
			boolean isLoginFromPortal = StringUtils.hasText(request.getHeader(
					proxyParam));
			if (isLoginFromPortal) {
				serviceUrl = this.rewriteUrl(request, serviceUrl, this.casConfig
						.getRedirectProxyDomain());
			}
		} else {
			if (this.casConfig.isMultiIp()) {
				serviceUrl = MultiIpUtils.replaceServiceIp(serviceUrl);
			}
		}
		return serviceUrl;
	}

	private String getProxyLogin(String LoginUrl) {
		// Unlike the service URL, the login URL gets the multi-IP replacement whenever multiIp is
		// set, whatever the proxy mode.
		if (this.casConfig.isMultiIp()) {
			LoginUrl = MultiIpUtils.replaceUcasIp(LoginUrl);
		}
		return LoginUrl;
	}

	private String rewriteUrl(HttpServletRequest servletRequest,
			String targetUrl, String redirectProxyDomain) {
		PortResolver portResolver = new PortResolverImpl();
		DefaultSavedRequest savedRequest = new DefaultSavedRequest(servletRequest,
				portResolver);
		// Port 80 is omitted and any other port kept; host h on 8443 yields "h:8443", which is
		// then replaced everywhere in targetUrl.
		String serverPort = savedRequest.getServerPort() == 80 ? ""
				: ":" + savedRequest.getServerPort();
		if (logger.isDebugEnabled()) {
			logger.debug("redirectProxyDomain:" + redirectProxyDomain);
			logger.debug("servername:serverPort:"
					+ savedRequest.getServerName() + serverPort);
			logger.debug("targetUrl before replaced:" + targetUrl);
		}

		targetUrl = targetUrl
				.replace(savedRequest.getServerName() + serverPort,
						redirectProxyDomain);

		if (logger.isDebugEnabled()) {
			logger.debug("targetUrl after replaced:" + targetUrl);
		}

		return targetUrl;
	}

	public CasConfiguration getCasConfig() {
		return casConfig;
	}

	public void setCasConfig(CasConfiguration casConfig) {
		this.casConfig = casConfig;
	}
}
