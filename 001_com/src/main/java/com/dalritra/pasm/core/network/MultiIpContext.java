/*
 * Holds the two ip:port addresses of one request: ip for the authentication server and serviceIp
 * for the business server. MultiIpUtils reads them to rewrite URLs.
 */
package com.dalritra.pasm.core.network;

import java.io.Serializable;

/**
 * 多IP上下文：本次请求对应的认证服务器地址和业务服务器地址(ip:port)
 */
public class MultiIpContext implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 认证服务器地址
	 */
	private String ip;

	/**
	 * 业务服务器地址，即客户端访问本应用所用的地址
	 */
	private String serviceIp;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getServiceIp() {
		return serviceIp;
	}

	public void setServiceIp(String serviceIp) {
		this.serviceIp = serviceIp;
	}
}
