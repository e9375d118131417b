/*
 * Serializable id and name pair for a log level; with no equals or hashCode, two levels with the
 * same id stay distinct in sets and maps.
 */
package com.dalritra.pasm.app.log.value;

import java.io.Serializable;

/**
 * 功能描述：日志级别
 */
public class LogLevel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 描述：级别编号
	 */
	private String id;
	/**
	 * 描述：级别名称
	 */
	private String name;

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
}
