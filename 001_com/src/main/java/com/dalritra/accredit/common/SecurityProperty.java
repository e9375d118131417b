/*
 * Holds an application name as a plain bean property with a getter and setter.
 */
package com.dalritra.accredit.common;

public class SecurityProperty {
	String appName;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

}
