/*
 * Serializable holder for a log module's id and name and for the id and name of the system it
 * belongs to. LogEntityPack reads its module id and system name to label log entries.
 */
package com.dalritra.accredit.value;

import java.io.Serializable;

public class LogModuleToo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * LogEntityPack treats the part of this id before the first "-" as the system key and the
	 * whole id as the module key, so an id without "-" makes its lookups throw.
	 */
	private  String logModuleId;
	private  String logModuleName;
	private  String logModuleSystemId;
	private  String logModuleSystemName;
	
	public LogModuleToo() {
	}
	
	
	public LogModuleToo(String logModuleId,String logModuleName,String logModuleSystemId,String logModuleSystemName) {
		this.logModuleId = logModuleId;
		this.logModuleName = logModuleName;
		this.logModuleSystemId = logModuleSystemId;
		this.logModuleSystemName = logModuleSystemName;
	}

	/**
	 * Only the module id and name appear here, and the system fields are left out.
	 */
	public String toString() {  
        return logModuleId+":"+logModuleName; 
    } 


	public String getLogModuleId() {
		return logModuleId;
	}
	public void setLogModuleId(String logModuleId) {
		this.logModuleId = logModuleId;
	}
	public String getLogModuleName() {
		return logModuleName;
	}
	public void setLogModuleName(String logModuleName) {
		this.logModuleName = logModuleName;
	}
	public String getLogModuleSystemId() {
		return logModuleSystemId;
	}
	public void setLogModuleSystemId(String logModuleSystemId) {
		this.logModuleSystemId = logModuleSystemId;
	}
	public String getLogModuleSystemName() {
		return logModuleSystemName;
	}
	public void setLogModuleSystemName(String logModuleSystemName) {
		this.logModuleSystemName = logModuleSystemName;
	}
}
