/*
 * Pairs a URL with the access definition for it. Both fields are set only through the two-argument
 * constructor, and the no-argument one leaves them null.
 */
package com.dalritra.accredit.common.acegi;

import java.io.Serializable;

import org.acegisecurity.ConfigAttributeDefinition;

/**
 * 一个URL及其可访问的权限定义.
 */
public class RdbmsEntryHolder implements Serializable {

	private static final long serialVersionUID = -2370455837413407544L;

	private String url;

	private ConfigAttributeDefinition cad;

	public RdbmsEntryHolder() {
	}

	public RdbmsEntryHolder(String url, ConfigAttributeDefinition cad) {
		this.url = url;
		this.cad = cad;
	}
}
