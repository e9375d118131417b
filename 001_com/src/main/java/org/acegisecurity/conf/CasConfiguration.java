/*
 * Holds CAS login settings as a bean with getters and setters and no other logic. Values are
 * filled in through the setters. passField starts as "portaluser", and integratedURLProxy and
 * multiIp start as false. The string fields and serviceProperties stay null until they are set.
 */
package org.acegisecurity.conf;

import org.springframework.security.cas.ServiceProperties;

public class CasConfiguration {

	/**
	 * Plain string setting with no default; it is kept apart from the Spring Security
	 * ServiceProperties object held below.
	 */
	private String casService;

	private ServiceProperties serviceProperties;

	private String appName;
	
	private String loginUrl;

	/**
	 * Default field name, used unless setPassField replaces it.
	 */
	private String passField = "portaluser";

	/**
	 * Starts false; isIntegratedURLProxy reports false until the setter changes it.
	 */
	private boolean integratedURLProxy = false;

	private String redirectProxyDomain;

	private String loginProxyUrl;

	/**
	 * Starts false until setMultiIp is called.
	 */
	private boolean multiIp = false;

	public String getLoginUrl() {
		return loginUrl;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	public String getPassField() {
		return passField;
	}

	public void setPassField(String passField) {
		this.passField = passField;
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

	public String getLoginProxyUrl() {
		return loginProxyUrl;
	}

	public void setLoginProxyUrl(String loginProxyUrl) {
		this.loginProxyUrl = loginProxyUrl;
	}

	public boolean isMultiIp() {
		return multiIp;
	}

	public void setMultiIp(boolean multiIp) {
		this.multiIp = multiIp;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getCasService() {
		return casService;
	}

	public void setCasService(String casService) {
		this.casService = casService;
	}

	public ServiceProperties getServiceProperties() {
		return serviceProperties;
	}

	public void setServiceProperties(ServiceProperties serviceProperties) {
		this.serviceProperties = serviceProperties;
	}
	
}
