/*
 * Has no setters, so the three-argument constructor fixes id, name and systemId; the no-argument
 * one leaves all three null.
 */
package com.dalritra.pasm.app.log.value;

import java.io.Serializable;

/**
 * 功能描述：日志定义中的模块；编号为"系统编号-模块编号"，编号相同即为同一模块
 */
public class LogModule implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 描述：模块编号
	 */
	private String id;
	/**
	 * 描述：模块名称
	 */
	private String name;
	/**
	 * 描述：所属系统编号
	 */
	private String systemId;

	public LogModule() {
	}

	public LogModule(String id, String name, String systemId) {
		this.id = id;
		this.name = name;
		this.systemId = systemId;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSystemId() {
		return systemId;
	}

	/**
	 * A module with a null id equals nothing, not even itself, while hashCode gives 0 for it.
	 */
	public boolean equals(Object obj) {
		return obj instanceof LogModule && id != null && id.equals(((LogModule) obj).id);
	}

	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
