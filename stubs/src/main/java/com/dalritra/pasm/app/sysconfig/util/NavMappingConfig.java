/*
 * Stand-in for the permission server's business layer (not part of this project): the multi-IP
 * address mappings answered to clients by ServerConfigServlet, set in the Spring context. Each map
 * is keyed by the client's address (ip:port) or, for logoutOther, by the local service url; a key
 * with no entry answers "".
 */
package com.dalritra.pasm.app.sysconfig.util;

import java.util.HashMap;
import java.util.Map;

public class NavMappingConfig {

	/**
	 * 客户端地址 -> pasm.network.map 的值，如 "a:80@b:90;c:80@d:90"
	 */
	private Map<String, String> networkMap = new HashMap<String, String>();

	/**
	 * 客户端地址 -> pasm.local.map 的值，如 "a:80;b:80"
	 */
	private Map<String, String> localMap = new HashMap<String, String>();

	/**
	 * 本地服务地址 -> iam.logout.ip 的值(其他需要注销的服务器)
	 */
	private Map<String, String> logoutOtherMap = new HashMap<String, String>();

	public void setNetworkMap(Map<String, String> networkMap) {
		this.networkMap = networkMap;
	}

	public void setLocalMap(Map<String, String> localMap) {
		this.localMap = localMap;
	}

	public void setLogoutOtherMap(Map<String, String> logoutOtherMap) {
		this.logoutOtherMap = logoutOtherMap;
	}

	public String getNetwork(String ipPort) {
		return valueOf(networkMap, ipPort);
	}

	public String getLocal(String ipPort) {
		return valueOf(localMap, ipPort);
	}

	public String getLogoutOther(String localUrl) {
		return valueOf(logoutOtherMap, localUrl);
	}

	private static String valueOf(Map<String, String> map, String key) {
		String value = map.get(key);
		return value == null ? "" : value;
	}
}
