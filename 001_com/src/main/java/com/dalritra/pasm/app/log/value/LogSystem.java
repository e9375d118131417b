/*
 * An id and name fixed by the two-argument constructor, since there are no setters; the
 * no-argument constructor leaves both null.
 */
package com.dalritra.pasm.app.log.value;

import java.io.Serializable;

/**
 * 功能描述：日志定义中的系统(project)；编号相同即为同一系统
 */
public class LogSystem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 描述：系统编号
	 */
	private String id;
	/**
	 * 描述：系统名称
	 */
	private String name;

	public LogSystem() {
	}

	public LogSystem(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Equal only by a non-null id; name is ignored.
	 */
	public boolean equals(Object obj) {
		return obj instanceof LogSystem && id != null && id.equals(((LogSystem) obj).id);
	}

	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
