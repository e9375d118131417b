/*
 * Holds an access object's scope with its ID, name and attributes keyed by attribute ID. The map
 * starts empty, so attributes can be added through the getter at once.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 访问对象的范围，含其属性
 */
public class Scope implements Serializable {

	private static final long serialVersionUID = 4010682144300327252L;

	// 范围ID
	private String id;

	// 范围名称
	private String name;

	// 范围的属性，以属性ID为键
	private Map<String, ScopeAttribute> scopeAttributeMap = new HashMap<String, ScopeAttribute>();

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

	public Map<String, ScopeAttribute> getScopeAttributeMap() {
		return scopeAttributeMap;
	}

	/**
	 * Replaces the map reference without copying it. Passing null makes the getter return null.
	 */
	public void setScopeAttributeMap(Map<String, ScopeAttribute> scopeAttributeMap) {
		this.scopeAttributeMap = scopeAttributeMap;
	}

}
