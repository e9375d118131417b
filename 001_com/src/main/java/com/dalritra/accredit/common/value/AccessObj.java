/*
 * Holds an access object with its operations and scopes, each kept in a map keyed by that item's
 * ID. Both maps start empty, not null.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 域权限中的访问对象，含其上的操作与范围
 */
public class AccessObj implements Serializable {

	private static final long serialVersionUID = 5115566271733458373L;

	// 访问对象ID
	private String id;

	// 访问对象名称
	private String name;

	// 操作，以操作ID为键
	private Map<String, AccessOperate> operateMap = new HashMap<String, AccessOperate>();

	// 范围，以范围ID为键
	private Map<String, Scope> scopeMap = new HashMap<String, Scope>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the live map, so callers can add operations through it directly.
	 */
	public Map<String, AccessOperate> getOperateMap() {
		return operateMap;
	}

	/**
	 * Stores the given map itself without copying it. A null argument makes getOperateMap return
	 * null.
	 */
	public void setOperateMap(Map<String, AccessOperate> operateMap) {
		this.operateMap = operateMap;
	}

	public Map<String, Scope> getScopeMap() {
		return scopeMap;
	}

	public void setScopeMap(Map<String, Scope> scopeMap) {
		this.scopeMap = scopeMap;
	}

}
