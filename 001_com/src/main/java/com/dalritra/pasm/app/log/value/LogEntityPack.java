/*
 * Turns a LogEntity into display fields: the operate type key is swapped for its name from a
 * lookup map, and Time.getString turns the millisecond time into a string. The richer constructors
 * also resolve the level, system and module names from further maps and a module list. All three
 * constructors share the same copy steps and differ only in how much they resolve, and the lookup
 * methods below are public and can be called on their own.
 */
package com.dalritra.pasm.app.log.value;

import com.dalritra.accredit.util.Time;
import com.dalritra.accredit.value.LogModuleToo;

import java.util.List;
import java.util.Map;

public class LogEntityPack{
    
	String id;
    /**
     * 操作名称
     */
    String operateType;

    /**
     * 操作者
     */
    String userId;

    /**
     * 机器名
     */
    String host;

    /**
     * 操作者ip地址
     */
    String ip;
    
    /**
     * 操作时间
     */
    String operateTime;

    /**
     * 描述
     */
    String description;
    
    /**
     * 操作级别
     */
    String logLevelId;
    /**
     * 系统名称
     */
    String logSysName;
    /**
     * 模块名称
     */
    String logModName;
    
    /**操作级别id*/
    String levelId;
    /**系统名称*/
    String sysName;
    /**模块名称*/
    String modName;

    /**
     * Looks the operate type up in opModMap and keeps the raw key when the map has no entry for
     * it; logLevelId here receives the raw operate type, not a level name.
     */
    public LogEntityPack(LogEntity logEntity, Map opModMap){
         id = logEntity.getId();
        operateType = (String)opModMap.get(logEntity.getOperateType());
        if(operateType==null){
        	operateType = logEntity.getOperateType();
        }
        this.host = logEntity.getHost();
        userId = logEntity.getUserId();
        ip = logEntity.getIp();
        description = logEntity.getDescription();
        operateTime = Time.getString(logEntity.getOperateTime());
        logLevelId = logEntity.getOperateType();
    }
    public LogEntityPack(LogEntity logEntity, Map opModMap, Map opLevelMap){
        id = logEntity.getId();
       operateType = (String)opModMap.get(logEntity.getOperateType());
       if(operateType==null){
       	operateType = logEntity.getOperateType();
       }
       this.host = logEntity.getHost();
       userId = logEntity.getUserId();
       ip = logEntity.getIp();
       description = logEntity.getDescription();
       operateTime = Time.getString(logEntity.getOperateTime());
       // handleLevel is concatenated with "", so a null level becomes the key "null" and a level
       // of 2 becomes "2".
       logLevelId =getlevelNameById(logEntity.getHandleLevel() + "",opLevelMap);
   }
    public LogEntityPack(LogEntity logEntity, Map opModMap, Map opLevelMap,List<LogModuleToo> dbLogList){
        id = logEntity.getId();
       operateType = (String)opModMap.get(logEntity.getOperateType());
       if(operateType==null){
       	operateType = logEntity.getOperateType();
       }
       this.host = logEntity.getHost();
       userId = logEntity.getUserId();
       ip = logEntity.getIp();
       description = logEntity.getDescription();
       operateTime = Time.getString(logEntity.getOperateTime());
       logLevelId =getlevelNameById(logEntity.getHandleLevel() + "",opLevelMap);
       // Both names are derived from the operate type key, so an entry with a null or empty
       // operate type gets empty system and module names.
       logSysName=getSysNameById(logEntity.getOperateType(),dbLogList);
       logModName=getModNameById(logEntity.getOperateType(),dbLogList);
   }
    /**
     * The fixed labels for "0" to "4" are checked after the map and overwrite any map value for
     * those keys, so the map only supplies names for other level keys; opLevelMap must not be null
     * because containsKey is called on it.
     */
    public String getlevelNameById(String levelKey,Map opLevelMap){
    	String levelName="";
    	// A key missing from the map leaves the name as "", unless it is one of the fixed levels
    	// "0" to "4" below.
    	if(opLevelMap.containsKey(levelKey)){
    		levelName=opLevelMap.get(levelKey).toString();
    	}
        if("0".equals(levelKey))levelName="未定义";
        if("1".equals(levelKey))levelName="一般";
        if("2".equals(levelKey))levelName="关注";
        if("3".equals(levelKey))levelName="重要";
        if("4".equals(levelKey))levelName="严重";
    	return levelName;
    }
    /**
     * Matches a module whose id equals the operate type cut before its last "-": for "A-B-C" the
     * prefix is "A-B". Each non-empty key must contain "-", since lastIndexOf returns -1 otherwise
     * and substring throws. The loop does not stop at a match, so the last matching module's name
     * wins, and no match leaves "".
     */
    public String getModNameById(String logLevelId,List<LogModuleToo> dbLogList){
    	String ModName="";
    	if(logLevelId!=null&&logLevelId.length()>0)
    		for(int i=0;i<dbLogList.size();i++){
	    		LogModuleToo logMT=dbLogList.get(i);
	    		if(logMT.getLogModuleId().equals(logLevelId.substring(0,logLevelId.lastIndexOf("-")))){
	    			ModName=logMT.getLogModuleName();
	    		}
        	}
    	return ModName;
    	
    }
    /**
     * Compares the part before the first "-" of both ids: operate type "A-B-C" gives "A", which
     * matches module id "A-X". Every module id and any non-empty key must contain "-", or
     * substring throws; later matches overwrite earlier ones, and no match returns "".
     */
    public String getSysNameById(String logLevelId,List<LogModuleToo> dbLogList){
    	String SysName="";
    	if(logLevelId!=null&&logLevelId.length()>0)
    		for(int i=0;i<dbLogList.size();i++){
        		LogModuleToo logMT=dbLogList.get(i);
        		String tmpSysId=logMT.getLogModuleId();
        		tmpSysId=tmpSysId.substring(0,tmpSysId.indexOf("-"));
        		String sysId=logLevelId.substring(0,logLevelId.indexOf("-"));
        		if(tmpSysId.equals(sysId)){
        			SysName=logMT.getLogModuleSystemName();
        		}
        	}
    	return SysName;
    	
    }
    public String getDescription(){
        return description;
    }
    public void setDescription(String description){
        this.description = description;
    }
    public String getHost(){
        return host;
    }
    public void setHost(String host){
        this.host = host;
    }
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIp(){
        return ip;
    }
    public void setIp(String ip){
        this.ip = ip;
    }
    public String getOperateTime(){
        return operateTime;
    }
    public void setOperateTime(String operateTime){
        this.operateTime = operateTime;
    }

    public String getOperateType(){
        return operateType;
    }
    public void setOperateType(String operateType){
        this.operateType = operateType;
    }
    public String getUserId(){
        return userId;
    }
    public void setUserId(String userId){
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
	 * Returns logModName, the same value as getLogModName; getLevelId and getSysName below
	 * likewise return logLevelId and logSysName.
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
