/*
 * Serializable description of one log type with handleType, projectName, moduleName, operateName,
 * code and level; code and level have no setters, so only the six-argument constructor sets them.
 */
package com.dalritra.pasm.app.log.value;

import java.io.Serializable;

/**
 * 功能描述：日志类型，即日志定义文件中的一个操作；
 * handleType为"系统编号-模块编号-操作编号"，handleType相同即为同一类型
 */
public class LogType implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 描述：操作类型编号
	 */
	private String handleType;
	/**
	 * 描述：系统名称
	 */
	private String projectName;
	/**
	 * 描述：模块名称
	 */
	private String moduleName;
	/**
	 * 描述：操作名称
	 */
	private String operateName;
	/**
	 * 描述：操作代码
	 */
	private String code;
	/**
	 * 描述：日志级别
	 */
	private String level;

	/**
	 * Leaves every field null; such an object has hashCode 0.
	 */
	public LogType() {
	}

	public LogType(String handleType, String projectName, String moduleName,
			String operateName, String code, String level) {
		this.handleType = handleType;
		this.projectName = projectName;
		this.moduleName = moduleName;
		this.operateName = operateName;
		this.code = code;
		this.level = level;
	}

	public String getHandleType() {
		return handleType;
	}

	/**
	 * handleType drives equals and hashCode, so changing it while the object sits in a HashSet or
	 * is a HashMap key leaves it under the old hash and lookups miss it.
	 */
	public void setHandleType(String handleType) {
		this.handleType = handleType;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getOperateName() {
		return operateName;
	}

	public void setOperateName(String operateName) {
		this.operateName = operateName;
	}

	public String getCode() {
		return code;
	}

	public String getLevel() {
		return level;
	}

	/**
	 * Only handleType is compared; a LogType with a null handleType equals no object, itself
	 * included.
	 */
	public boolean equals(Object obj) {
		return obj instanceof LogType && handleType != null
				&& handleType.equals(((LogType) obj).handleType);
	}

	public int hashCode() {
		return handleType == null ? 0 : handleType.hashCode();
	}
}
