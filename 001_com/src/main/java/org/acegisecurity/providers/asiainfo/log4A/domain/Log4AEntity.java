/*
 * Holds one operation-log record as read from the database, with the time and level stored as long
 * values and the other columns as strings.
 */
package org.acegisecurity.providers.asiainfo.log4A.domain;

public class Log4AEntity {
	
	private String username;
	private String hostname;
	private String userip;
	/**
	 * Compared against the millisecond bounds of the query and formatted with Time.getString when
	 * the record is transformed.
	 */
	private long handletime;
	private String handlemodule;
	/**
	 * Looked up in PropertiesReader by Transform to decide whether the record is exported and
	 * which operation type it maps to.
	 */
	private String handletype;
	private String handledepict;
	private long handlelevel;
	
	
	
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getHostname() {
		return hostname;
	}
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}
	public String getUserip() {
		return userip;
	}
	public void setUserip(String userip) {
		this.userip = userip;
	}
	public long getHandletime() {
		return handletime;
	}
	public void setHandletime(long handletime) {
		this.handletime = handletime;
	}
	public String getHandlemodule() {
		return handlemodule;
	}
	public void setHandlemodule(String handlemodule) {
		this.handlemodule = handlemodule;
	}
	public String getHandletype() {
		return handletype;
	}
	public void setHandletype(String handletype) {
		this.handletype = handletype;
	}
	public String getHandledepict() {
		return handledepict;
	}
	public void setHandledepict(String handledepict) {
		this.handledepict = handledepict;
	}
	public long getHandlelevel() {
		return handlelevel;
	}
	public void setHandlelevel(long handlelevel) {
		this.handlelevel = handlelevel;
	}
	
	

}
