/*
 * Serializable holder of audit-log search criteria: log system, module and operation, a start and
 * end time, user, host, IP address, description and level. getOperateType reduces the three log
 * fields to the most specific usable one, and getStartTimeL and getEndTimeL turn the time strings
 * into milliseconds through Time, supplying defaults when the strings are empty.
 */
package com.dalritra.accredit.value;

import com.dalritra.accredit.util.Time;

import java.io.Serializable;

public class OperAuditFilter implements Serializable {
    /**
     * Marker value that getOperateType treats the same as an empty selection.
     */
    public static final String BLANK = "blank";
    private static final long serialVersionUID = 1L;


    private String logSystem;
    private String logModule;
    private String logOperate;
    private String startTime;
    private String endTime;
    private String user;
    private String host;
    private String IP;
    private String desc;
    /**
     * Starts as "" rather than null, so an unset level reads as an empty string.
     */
    private String operateLevel = "";

    /**
     * Returns null when no system is chosen. Otherwise it returns the operation, then the module,
     * then the system, taking the first that is non-blank and not BLANK. For example, system "S",
     * module "M" and operation "blank" give "M".
     */
    public String getOperateType() {
        if (logSystem == null || logSystem.trim().length() == 0 || BLANK.equals(logSystem)) {
            return null;
        }
        if (logOperate != null && logOperate.trim().length() > 0 && !BLANK.equals(logOperate))
            return logOperate;
        else if (logModule != null && logModule.trim().length() > 0 && !BLANK.equals(logModule))
            return logModule;
        else
            return logSystem;
    }

    /**
     * A null or whitespace-only start time falls back to the value of Time.getDateBeginTime().
     */
    public long getStartTimeL() {
        if (startTime != null && startTime.trim().length() != 0)
            return Time.getLongTime(startTime);
        else
            return Time.getLongTime(Time.getDateBeginTime());
    }

    /**
     * A null or whitespace-only end time means the range runs up to the current moment.
     */
    public long getEndTimeL() {

        if (endTime != null && endTime.trim().length() != 0)
            return Time.getLongTime(endTime);
        else
            return System.currentTimeMillis();
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String ip) {
        IP = ip;
    }

    public String getLogModule() {
        return logModule;
    }

    public void setLogModule(String logModule) {
        this.logModule = logModule;
    }

    public String getLogOperate() {
        return logOperate;
    }

    public void setLogOperate(String logOperate) {
        this.logOperate = logOperate;
    }

    public String getLogSystem() {
        return logSystem;
    }

    public void setLogSystem(String logSystem) {
        this.logSystem = logSystem;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getOperateLevel() {
        return operateLevel;
    }

    public void setOperateLevel(String operateLevel) {
        this.operateLevel = operateLevel;
    }

}
