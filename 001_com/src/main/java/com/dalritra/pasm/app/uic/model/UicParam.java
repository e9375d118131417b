/*
 * Serializable bean carrying the parameters of one UIC request: the current account, department,
 * group and position ids, a user account, a selected node, keyword, filter, data range and types,
 * an ids string and start and end node ids, plus the ints amount, dataFilterType and methodType.
 * Every setter only assigns, so unset String and array fields stay null and unset int fields stay
 * 0.
 */
package com.dalritra.pasm.app.uic.model;

import java.io.Serializable;

/**
 * 功能描述：UIC请求参数
 */
public class UicParam implements Serializable {

	/**
	 * Set to 1L; changing it stops older serialized UicParam objects from deserializing.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 当前帐号
	 */
	private String account;
	/**
	 * 数量
	 */
	private int amount;
	/**
	 * 数据过滤类型
	 */
	private int dataFilterType;
	/**
	 * 选中节点id
	 */
	private String selectId;
	/**
	 * 部门id
	 */
	private String deptId;
	/**
	 * 用户帐号
	 */
	private String userAccount;
	/**
	 * 群组id
	 */
	private String groupId;
	/**
	 * 岗位id
	 */
	private String positionId;
	/**
	 * 查询关键字
	 */
	private String keyWord;
	/**
	 * 数据范围
	 */
	private String dataRange;
	/**
	 * 数据类型
	 */
	private String[] dataTypes;
	/**
	 * 过滤条件
	 */
	private String filter;
	/**
	 * 方法类型
	 */
	private int methodType;
	/**
	 * id列表
	 */
	private String ids;
	/**
	 * 起始节点id
	 */
	private String start;
	/**
	 * 结束节点id
	 */
	private String end;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * amount, dataFilterType and methodType are primitive ints, so an unset value reads as 0 and
	 * cannot be told apart from an explicit 0.
	 */
	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getDataFilterType() {
		return dataFilterType;
	}

	public void setDataFilterType(int dataFilterType) {
		this.dataFilterType = dataFilterType;
	}

	public String getSelectId() {
		return selectId;
	}

	public void setSelectId(String selectId) {
		this.selectId = selectId;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getPositionId() {
		return positionId;
	}

	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public String getDataRange() {
		return dataRange;
	}

	public void setDataRange(String dataRange) {
		this.dataRange = dataRange;
	}

	public String[] getDataTypes() {
		return dataTypes;
	}

	/**
	 * Stores the caller's array itself, not a copy, so changes made to it afterwards show through
	 * getDataTypes.
	 */
	public void setDataTypes(String[] dataTypes) {
		this.dataTypes = dataTypes;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public int getMethodType() {
		return methodType;
	}

	public void setMethodType(int methodType) {
		this.methodType = methodType;
	}

	public String getIds() {
		return ids;
	}

	/**
	 * ids is a single String; this class does not split or check it.
	 */
	public void setIds(String ids) {
		this.ids = ids;
	}

	/**
	 * start and end are independent Strings; nothing here checks that both are set or how they
	 * relate.
	 */
	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}
}
