package com.dalritra.accredit.common.value;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

/**
 * @description:权限资源类型的值对象

 * @reason:权限资源类型的值对象

 */
public class AccessType implements Serializable {

	private static final long serialVersionUID = -3361340808387598026L;

	private String type = "";

	private String description = "";

	/**
	 * TreeMap keeps operands sorted by ID, so iteration and toString list them in ID order. Adding
	 * an ID that already exists replaces the earlier operand.
	 */
	private Map operandMap = new TreeMap();

	public AccessType() {

	}

	public AccessType(String type, String desc) {
		this.type = type;
		this.description = desc;
	}

	/**
	 * @description:添加操作权限
	 * @param:
	 *            @param id 操作权限ID
	 * @param:
	 *            @param oper 操作权限内容
	 * @return:void
	 */
	public void addOperand(String id, Operand oper) {
		operandMap.put(id, oper);
	}

	/**
	 * @description:删除操作权限
	 * @param:
	 *            @param id 操作权限ID
	 * @return:void
	 */
	public void removeOperand(String id) {
		operandMap.remove(id);
	}

	public String toString() {
		return type + ": " + operandMap;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the operand
	 */
	public Map getOperandMap() {
		// Returns the live map, so any change a caller makes here changes this access type
		// directly.
		return operandMap;
	}

	/**
	 * @param operand
	 *            the operand to set
	 */
	public void setOperandMap(Map operand) {
		// The ID ordering holds only if the caller passes a sorted map.
		this.operandMap = operand;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

}
