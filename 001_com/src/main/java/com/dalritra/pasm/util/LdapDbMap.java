/*
 * Wraps an outer map whose "user" and "organization" entries are themselves maps, and exposes each
 * through a getter. setLdapMap must be called before either getter.
 */
package com.dalritra.pasm.util;

import java.util.Map;

/***
 * 	采用Map结构保存同步项，按 user / organization 键取子Map
 */
public class LdapDbMap {
	private static final String DEFAULT_USER_KEY = "user";
	private static final String DEFAULT_ORGANIZATION_KEY = "organization";
	private Map ldapMap;
	
	

	public Map getUserMap() {
		return (Map) this.ldapMap.get(DEFAULT_USER_KEY);
	}

	public Map getOrganizationMap() {
		return (Map) this.ldapMap.get(DEFAULT_ORGANIZATION_KEY);
	}

	public Map getLdapMap() {
		return this.ldapMap;
	}

	public void setLdapMap(Map ldapMap) {
		this.ldapMap = ldapMap;
	}

	
}
