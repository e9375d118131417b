/*
 * Serializable JMS payload that names a system and the operation (insert, update or delete)
 * applied to its permissions.
 */
package com.dalritra.pasm.jms.po;

import java.io.Serializable;

/**
 * 权限JMS消息：由系统名和操作(insert,update,delete)组成
 */
public class PermissionMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 系统名
	 */
	private String appName;
	/**
	 * 操作
	 */
	private String operator;

	/**
	 * Lets bean-style code create an empty message and then fill it through the setters.
	 */
	public PermissionMessage() {
	}

	public PermissionMessage(String appName, String operator) {
		this.appName = appName;
		this.operator = operator;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}
}
