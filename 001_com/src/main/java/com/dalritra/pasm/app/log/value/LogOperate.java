/*
 * Values are set once through the three-argument constructor, since there are no setters; the
 * no-argument constructor leaves id, name and moduleId null.
 */
package com.dalritra.pasm.app.log.value;

import java.io.Serializable;

/**
 * 功能描述：日志定义中的操作；编号为"系统编号-模块编号-操作编号"，编号相同即为同一操作
 */
public class LogOperate implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 描述：操作编号
	 */
	private String id;
	/**
	 * 描述：操作名称
	 */
	private String name;
	/**
	 * 描述：所属模块编号
	 */
	private String moduleId;

	public LogOperate() {
	}

	public LogOperate(String id, String name, String moduleId) {
		this.id = id;
		this.name = name;
		this.moduleId = moduleId;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getModuleId() {
		return moduleId;
	}

	/**
	 * Equality uses id alone, so name and moduleId are ignored; a null id makes equals false even
	 * against the same object.
	 */
	public boolean equals(Object obj) {
		return obj instanceof LogOperate && id != null && id.equals(((LogOperate) obj).id);
	}

	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
