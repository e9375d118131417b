/*
 * Stand-in for the cluster4spring library (org.talnemex.cluster4spring, not served by any
 * registry): the URL of one remote service in the list of a RmiUrlListProxyFactoryBean.
 */
package org.talnemex.cluster4spring.support;

import java.io.Serializable;

public class ServiceMoniker implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 服务地址，如 rmi://127.0.0.1:52099/securityManager
	 */
	private String serviceURL;

	public ServiceMoniker() {
	}

	public ServiceMoniker(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	public String getServiceURL() {
		return serviceURL;
	}
}
