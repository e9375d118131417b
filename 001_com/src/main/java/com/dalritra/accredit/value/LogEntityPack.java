/*
 * Turns a LogEntity into display strings for a log listing. Each constructor maps the operate type
 * code to a name through map, falling back to the code when it has no entry, and formats the time
 * with Time.getString. The constructor that takes levelMap turns the handle level into a name. The
 * one that also takes moduleList fills in the system and module names by matching the operate type
 * against LogModuleToo ids.
 */
package com.dalritra.accredit.value;

import com.dalritra.accredit.util.Time;
import com.dalritra.pasm.app.log.value.LogEntity;

import java.util.List;
import java.util.Map;

public class LogEntityPack {
	String id;
	String operateType;
	String userId;
	String host;
	String ip;
	String operateTime;
	String description;
	String logLevelId;
	String logSysName;
	String logModName;
	
	/**
	 * These three fields are never assigned here; getLevelId, getSysName and getModName return the
	 * log-prefixed fields instead.
	 */
	String levelId;
	String sysName;
	String modName;
	
	
	public LogEntityPack(LogEntity logEntity , Map map){
		this.id = logEntity.getId();
		this.operateType = (String)map.get(logEntity.getOperateType());
		if(this.operateType==null){
			this.operateType = logEntity.getOperateType();
		}
		this.host = logEntity.getHost();
		this.userId = logEntity.getUserId();
		this.ip = logEntity.getIp();
		this.description = logEntity.getDescription();
		this.operateTime = Time.getString(logEntity.getOperateTime());
		// This constructor stores the raw operate type code as the level, not a level name.
		this.logLevelId = logEntity.getOperateType();
	
	}
	public LogEntityPack(LogEntity logEntity , Map map,Map levelMap){
		this.id = logEntity.getId();
		this.operateType = (String)map.get(logEntity.getOperateType());
		if(this.operateType==null){
			this.operateType = logEntity.getOperateType();
		}
		this.host = logEntity.getHost();
		this.userId = logEntity.getUserId();
		this.ip = logEntity.getIp();
		this.description = logEntity.getDescription();
		this.operateTime = Time.getString(logEntity.getOperateTime());
		// The int handle level becomes a string key, e.g. 3 becomes "3", which returns the fixed
		// name for level 3 whatever levelMap holds.
		this.logLevelId = getlevelNameById(logEntity.getHandleLevel()+"",levelMap); 
	}
	
	public LogEntityPack(LogEntity logEntity , Map map,Map levelMap,List moduleList){
		this.id = logEntity.getId();
		this.operateType = (String)map.get(logEntity.getOperateType());
		if(this.operateType==null){
			this.operateType = logEntity.getOperateType();
		}
		this.host = logEntity.getHost();
		this.userId = logEntity.getUserId();
		this.ip = logEntity.getIp();
		this.description = logEntity.getDescription();
		this.operateTime = Time.getString(logEntity.getOperateTime());
		this.logLevelId = getlevelNameById(logEntity.getHandleLevel()+"",levelMap); 
		this.logSysName = getSysNameById(logEntity.getOperateType(), moduleList);
		this.logModName = getModNameById(logEntity.getOperateType(), moduleList);
	}
	
	/**
	 * Levels "0" to "4" get their fixed names; any other id gets its value in map, or "" when it
	 * is not a key of map.
	 */
	public String getlevelNameById(String id,Map map){
		String levelName = "";
		if(map.containsKey(id))
		{
			levelName = map.get(id).toString();
		}
		if("0".equals(id)){
			levelName = "未定义";
		}
		if("1".equals(id)){
			levelName = "一般";
		}
		if("2".equals(id)){
			levelName = "关注";
		}
		if("3".equals(id)){
			levelName = "重要";
		}
		if("4".equals(id)){
			levelName = "严重";
		}		
		return levelName;
	}
	
	/**
	 * Matches a module whose id equals the operate type up to its last "-", e.g. "S1-M2-07"
	 * matches module id "S1-M2". When several modules match, the last one in the list wins, and
	 * with no match the result is "". An operate type with no "-" makes substring(0, -1) throw
	 * StringIndexOutOfBoundsException.
	 */
	public String getModNameById(String operateType,List modules){
		String modName = "";
		if(operateType!=null&&operateType.length()>0){
			for(int i=0;i<modules.size();i++){
				LogModuleToo modTool = (LogModuleToo) modules.get(i);
				if(modTool.getLogModuleId().equals(operateType.substring(0, operateType.lastIndexOf("-")))){
					modName = modTool.getLogModuleName();
				}
			}
		}
		return modName;
	}
	
	/**
	 * Compares the text before the first "-" in both the module id and the operate type, e.g.
	 * "S1-M2" and "S1-M2-07" both give "S1". The last matching module sets the system name, and an
	 * id with no "-" throws StringIndexOutOfBoundsException.
	 */
	public String getSysNameById(String operateType,List modules){
		String sysName = "";
		if(operateType!=null&&operateType.length()>0){
			for(int i=0;i<modules.size();i++){
				LogModuleToo modTool = (LogModuleToo) modules.get(i);
				if((modTool.getLogModuleId().substring(0, modTool.getLogModuleId().indexOf("-"))).equals(operateType.substring(0, operateType.indexOf("-")))){
					sysName = modTool.getLogModuleSystemName();
				}
			}
		}
		return sysName;
	}
	

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getOperateTime() {
		return operateTime;
	}
	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}
	public String getOperateType() {
		return operateType;
	}
	public void setOperateType(String operateType) {
		this.operateType = operateType;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getLogLevelId() {
		return logLevelId;
	}
	public void setLogLevelId(String logLevelId) {
		this.logLevelId = logLevelId;
	}

	public String getLogSysName() {
		return logSysName;
	}
	public void setLogSysName(String logSysName) {
		this.logSysName = logSysName;
	}
	public String getLogModName() {
		return logModName;
	}
	public void setLogModName(String logModName) {
		this.logModName = logModName;
	}
	/**
	 * These three getters return the logModName, logLevelId and logSysName values rather than the
	 * modName, levelId and sysName fields.
	 */
	public String getModName() {
		return logModName;
	}
	public String getLevelId() {
		return logLevelId;
	}
	public String getSysName() {
		return logSysName;
	}

}
