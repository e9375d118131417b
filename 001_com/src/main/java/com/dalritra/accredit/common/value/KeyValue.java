/*
 * Pairs any key object with any value object. Both are untyped, so callers cast when reading, and
 * both start null.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * 键值对，如资源URL与可访问它的角色
 */
public class KeyValue implements Serializable {

	private static final long serialVersionUID = -7946580288365594113L;

	// 键
	private Object key;

	// 值
	private Object value;

	public Object getKey() {
		return key;
	}

	public void setKey(Object key) {
		this.key = key;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

}
