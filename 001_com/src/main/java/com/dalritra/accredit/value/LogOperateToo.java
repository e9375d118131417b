/*
 * Serializable holder for one log operation entry: its id and name, the id and name of its module,
 * and its level id. The five-argument constructor takes these values in field order, and toString
 * prints "id:name".
 */
package com.dalritra.accredit.value;

import java.io.Serializable;

public class LogOperateToo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private  String logOperateId;		//日志列表ID
	private  String logOperateName;		//日志列表Name
	private  String logOperateModuleId;			//模块ID
	private  String logOperateLevelId;		//级别ID
	private  String logOperateModuleName;	//模块名称
	
	public LogOperateToo() {
	}
	
	
	/**
	 * The arguments come in the order id, name, module id, level id and module name, which is not
	 * the same as the order of the getters' names, so callers must keep this order.
	 */
	public LogOperateToo(String logOperateId,String logOperateName,String logOperateModuleId,String logOperateLevelId,String logOperateModuleName) {
		this.logOperateId = logOperateId;
		this.logOperateName = logOperateName;
		this.logOperateModuleId = logOperateModuleId;
		this.logOperateLevelId = logOperateLevelId;
		this.logOperateModuleName = logOperateModuleName;
	}

	/**
	 * Only the operation id and name appear here; the module and level fields are not shown, and
	 * unset values print as "null".
	 */
	public String toString() {  
        return logOperateId+":"+logOperateName; 
    } 


	public String getLogOperateId() {
		return logOperateId;
	}
	public void setLogOperateId(String logOperateId) {
		this.logOperateId = logOperateId;
	}
	public String getLogOperateName() {
		return logOperateName;
	}
	public void setLogOperateName(String logOperateName) {
		this.logOperateName = logOperateName;
	}
	public String getLogOperateModuleId() {
		return logOperateModuleId;
	}
	public void setLogOperateModuleId(String logOperateModuleId) {
		this.logOperateModuleId = logOperateModuleId;
	}
	public String getLogOperateLevelId() {
		return logOperateLevelId;
	}
	public void setLogOperateLevelId(String logOperateLevelId) {
		this.logOperateLevelId = logOperateLevelId;
	}
	public String getLogOperateModuleName() {
		return logOperateModuleName;
	}
	public void setLogOperateModuleName(String logOperateModuleName) {
		this.logOperateModuleName = logOperateModuleName;
	}
}
