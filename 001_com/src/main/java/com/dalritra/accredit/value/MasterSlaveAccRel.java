/*
 * Serializable bean pairing a masterId with a slaveId under an appName, accessId and accessType;
 * the setters only assign, and without equals or hashCode two relations with the same five values
 * are distinct in sets and maps.
 */
package com.dalritra.accredit.value;

import java.io.Serializable;

/**
 * 主从帐号关系对象
 */
public class MasterSlaveAccRel implements Serializable {

	/**
	 * Fixed so serialized relations stay readable across compatible changes to the fields.
	 */
	private static final long serialVersionUID = -5498297706302563004L;

	/**
	 * 外挂标志
	 */
	private String appName;

	/**
	 * 模块ID
	 */
	private String accessId;

	/**
	 * 模块标志
	 */
	private String accessType;

	/**
	 * 主帐号
	 */
	private String masterId;

	/**
	 * 从帐号
	 */
	private String slaveId;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAccessId() {
		return accessId;
	}

	public void setAccessId(String accessId) {
		this.accessId = accessId;
	}

	public String getAccessType() {
		return accessType;
	}

	public void setAccessType(String accessType) {
		this.accessType = accessType;
	}

	public String getMasterId() {
		return masterId;
	}

	public void setMasterId(String masterId) {
		this.masterId = masterId;
	}

	public String getSlaveId() {
		return slaveId;
	}

	public void setSlaveId(String slaveId) {
		this.slaveId = slaveId;
	}
}
