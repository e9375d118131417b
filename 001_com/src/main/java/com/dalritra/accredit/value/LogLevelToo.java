/*
 * Serializable pair of a log level id and its name, with a toString of the form "id:name".
 */
package com.dalritra.accredit.value;

import java.io.Serializable;

public class LogLevelToo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private  String logLevelId;
	private  String logLevelName;
	
	public LogLevelToo() {
	}
	
	
	public LogLevelToo(String logLevelId,String logLevelName) {
		this.logLevelId = logLevelId;
		this.logLevelName = logLevelName;
		
	}

	/**
	 * With fields unset this gives "null:null", because string concatenation prints null
	 * references as "null".
	 */
	public String toString() {  
        return logLevelId+":"+logLevelName; 
    } 


	public String getLogLevelId() {
		return logLevelId;
	}
	public void setLogLevelId(String logLevelId) {
		this.logLevelId = logLevelId;
	}
	public String getLogLevelName() {
		return logLevelName;
	}
	public void setLogLevelName(String logLevelName) {
		this.logLevelName = logLevelName;
	}
}
