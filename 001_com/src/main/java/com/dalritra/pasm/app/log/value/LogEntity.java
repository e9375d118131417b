/*
 * Holds one audit log record: who acted (userId, host, ip), what was done (handleModule,
 * operateType, handleLevel), when (operateTime in epoch milliseconds) and a free-text description.
 * Records sort by operateTime through compareTo, and toString joins the main fields into one
 * comma-separated line.
 */
package com.dalritra.pasm.app.log.value;

import com.dalritra.accredit.util.Time;

import java.io.Serializable;

/**
 * 功能描述： 日志实体类
 * 
 */
public class LogEntity implements Serializable, Comparable{
    private static final long serialVersionUID = 1L;
    
    /**
     * 主键
     */
    String id = "";
    
    /**
     * 操作类型
     */
    String handleModule;
    
    /**
     * 操作的动作
     */
    String operateType;
    
    /**
     * 操作帐号
     */
    String userId;
    
    /**
     * 主机名称
     */
    String host;
    
    /**
     * 主机的ip
     */
    String ip;
    
    /**
     * 操作时间
     */
    long operateTime;
    
    /**
     * 描述
     */
    String description;
    
    /**
     * 日志级别
     */
    Integer handleLevel;


    public LogEntity(){
    }
    
    /**
     * Sets every field except id and handleLevel, which stay at "" and null until their setters
     * run.
     */
    public LogEntity(String handleModule, String operateType, String userId,String host, String ip, long operateTime,
    		String description){
        this.handleModule = handleModule; 
    	this.operateType = operateType;
        this.userId = userId;
        this.host = host;
        this.ip = ip;
        this.operateTime = operateTime;
        this.description = description;
    }
    
    /**
     * Leaves out id, handleModule and handleLevel; a null text field prints as the word null, and
     * the time is rendered by Time from the millisecond value.
     */
    public String toString(){
        return operateType + "," + userId + "," + host + "," + ip + "," 
        		+ Time.getyyyyMMddHHmmByMill(operateTime) + "," + description; 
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
    
    public String getIp(){
        return ip;
    }
    
    public void setIp(String ip){
        this.ip = ip;
    }
    
    public long getOperateTime(){
        return operateTime;
    }
    
    public void setOperateTime(long operateTime){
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
    
    /**
     * 重载Comparable中compareTo()方法.
     * @param 记录对象.
     * @return 返回比较结果.
     */
    public int compareTo(Object o)
    {
    	LogEntity csr = (LogEntity) o;
        // Orders ascending by operateTime: an entry at 1000 compared with one at 2000 gives l =
        // -1000 and returns -1. The argument is cast to LogEntity, so any other type raises
        // ClassCastException.
        long l = operateTime - csr.getOperateTime();
        if (l < 0)
            return -1;
        if (l == 0)
            return 0;
        else
            return 1;
    }
	public String getHandleModule() {
		return handleModule;
	}
	public void setHandleModule(String handleModule) {
		this.handleModule = handleModule;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public Integer getHandleLevel() {
		return handleLevel;
	}
	public void setHandleLevel(Integer handleLevel) {
		this.handleLevel = handleLevel;
	}

}
