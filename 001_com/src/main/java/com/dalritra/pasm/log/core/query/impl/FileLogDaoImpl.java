/*
 * Answers operate-log queries by scanning day-stamped text log files. queryOperateLog asks
 * getFilePostfix for one file suffix per day in the time range and feeds each path to
 * parseLogFile, which reads lines and hands each to parseLogStr to split out the operate: section
 * and apply the filters; the merged matches are then sorted newest-first. The logSize field is
 * shared by these calls and caps the match count across all files of one query, so each query
 * resets it first.
 */
package com.dalritra.pasm.log.core.query.impl;

import com.dalritra.accredit.util.Time;
import com.dalritra.pasm.log.core.query.LogDao;
import com.dalritra.pasm.log.value.LogEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 
 * 
 * 读取日志文本文件。用以读取日志文本文件中操作日志，日志文本文件中的格式如下：
 * [2007-08-15 17:15:34.704][sessionId:k2JYGwaGw28aqwnwMyGUYRhvKqGv1HXu1wvrvpnzBnvIy4EOQYrA!-380612166][operate:Security;
 * resourcegroup-view;sysadmin;192.168.1.94;127.0.0.1_0:0:0:0:0:0:0:1;1187170534420;查看资源[g_Biz_ResGroup_0]-关闭对话框]
 * [2007-08-15 17:15:34.779][sessionId:k2JYGwaGw28aqwnwMyGUYRhvKqGv1HXu1wvrvpnzBnvIy4EOQYrA!-380612166][operate:Security;
 * resourcegroup-view;sysadmin;192.168.1.94;127.0.0.1_0:0:0:0:0:0:0:1;1187170534510;查看资源组【比如OSM1】添加子资源[g_Biz_ResGroup_0_1]]
 * [2007-08-15 17:15:34.860][sessionId:k2JYGwaGw28aqwnwMyGUYRhvKqGv1HXu1wvrvpnzBnvIy4EOQYrA!-380612166][operate:Security;
 * resourcegroup-view;sysadmin;192.168.1.94;127.0.0.1_0:0:0:0:0:0:0:1;1187170534490;查看资源组【比如OSM1】]
 * 日志分为3个区：
 * 1) 时间区
 * 2) operate:  后面跟的是操作日志信息，各项之间用";"分割，需要注意的是，操作日志的描述信息中不能包含";"
 * 3) 其他信息
 * 
 */
public class FileLogDaoImpl implements LogDao{

	/**
	 * Marker that starts the operate section of a line; parseLogStr reads the text after it as
	 * seven ';'-separated fields.
	 */
	public static final String OPERATE_PREFIX = "operate:";
	
	String filePath = null;
	
	/**
	 * Matches collected so far in the running query, across all its files; parseLogFile stops once
	 * this exceeds 2000, so one query returns at most 2001 entries.
	 */
	private int logSize = 0;
	
	public FileLogDaoImpl(){
		
	}
	
	public FileLogDaoImpl(String filePath){
		this.filePath = filePath;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.dalritra.pasm.log.core.query.LogDao#queryOperateLog(java.lang.String, long, long, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public synchronized List queryOperateLog(String operateType,long startTime,long endTime,String userId,String host,String ip,String description) throws Exception {
		// Resetting here makes the 2000 cap per query; the method is synchronized because two
		// concurrent queries would otherwise share and reset this one counter.
		logSize = 0;
		
		List logList = new ArrayList();
		List postFixList = this.getFilePostfix(startTime, endTime);
		// Null means startTime is after endTime, which includes a nonzero start with a zero end,
		// so such a query yields an empty list.
		if(postFixList == null){
			return logList;
		}
		for(int i=0;i<postFixList.size();i++){
			logList.addAll(parseLogFile(filePath+postFixList.get(i),operateType, startTime, endTime, userId, host, ip, description));
		}
		// Files are read end day first and then from the start day, so the merged list is sorted
		// once here by LogEntity's natural ordering, reversed.
		Collections.sort(logList,Collections.reverseOrder());
		
		return logList;
	}
	
	/**
	 * 读取/指定的文本日志文件
	 * 
	 * @param operateType
	 * @param startTime
	 * @param endTime
	 * @param userId
	 * @param host
	 * @param ip
	 * @param description
	 * @return
	 * @throws Exception
	 * 
	 */
	private List parseLogFile(String filePath,String operateType,long startTime,long endTime,String userId,String host,String ip,String description)throws Exception{
		List logList = new ArrayList();
		File file = new File(filePath);
		// A day without a log file contributes nothing, so gaps in the date range are harmless.
		if(file == null || !file.exists()){
			return logList;
		}
		BufferedReader reader = null;
		try{
			FileReader fileReader = new FileReader(file);
			reader = new BufferedReader(fileReader);
			String logStr = null;
			while((logStr = reader.readLine()) != null){
				// Once the cap is passed, later files are still opened but break on their first
				// line.
				if (logSize > 2000)	break;
				LogEntity log = this.parseLogStr(logStr,operateType,startTime,endTime,userId,host,ip,description);
				if(log != null){
					logList.add(log);
					logSize++;
				}
			}
			reader.close();
		}catch(FileNotFoundException ex){
			throw ex;
		}catch(IOException ex){
			throw ex;
		}finally{
			if(reader != null){
				reader.close();
			}
		}
		return logList;
	}
	
	/**
	 * 对某一行的具体内容进行解析。
	 * 解析后，判断所分析的日志信息是否符合查询条件
	 * @param logStr
	 * @param operateType
	 * @param startTime
	 * @param endTime
	 * @param userId
	 * @param host
	 * @param ip
	 * @param description
	 * @return
	 * @throws Exception
	 */
	private LogEntity parseLogStr(String logStr,String operateType,long startTime,long endTime,String userId,String host,String ip,String description)throws Exception{
		if(logStr == null){
			return null;
		}
		String[] tokens = logStr.split("] ");
		boolean found = false;
		
		for (int i=0; i < tokens.length; i++) { 			
			if(tokens[i].indexOf(OPERATE_PREFIX) < 0){
				continue;
			}
			
			// tokens is reused and now holds the operate fields in order: first field (passed on
			// as operateDesc), type, user, host, ip, time in milliseconds, description; a
			// description containing ';' keeps only its first piece.
			tokens = tokens[i].substring(tokens[i].indexOf(OPERATE_PREFIX)+OPERATE_PREFIX.length()).split(";");
			if(tokens.length < 7){
				return null;
			}
			found = true;
			break;
		}
		// 没有操作日志区的行不予处理
		if(!found){
			return null;
		}
		String operateDesc = tokens[0];
		
		String currentOperateType = tokens[1];
		String currentUserId = tokens[2];
		String currentHost = tokens[3];
		String currentIp = tokens[4];
		// An empty time field becomes 0, which passes only when no time range is given; a
		// non-numeric one throws NumberFormatException out of the whole query.
		long currentOperateTime = "".equals(tokens[5])?0:Long.parseLong(tokens[5]);
		String currentDescription = tokens[6];
		
		// Null or blank criteria are ignored; operateType matches as a prefix, user, host and ip
		// must match exactly, and description matches as a substring.
		if(operateType != null && operateType.trim().length() > 0 && !currentOperateType.startsWith(operateType)){
			return null;
		}
		if(userId != null && userId.trim().length() > 0 && !currentUserId.equals(userId)){
			return null;
		}
		if(host != null && host.trim().length() > 0 && !currentHost.equals(host)){
			return null;
		}
		if(ip != null && ip.trim().length() > 0 && !currentIp.equals(ip)){
			return null;
		}
		if(description != null && description.trim().length() > 0 && currentDescription.indexOf(description) < 0){
			return null;
		}
		// The range is inclusive at both ends, e.g. start 1000 and end 2000 keep times 1000
		// through 2000.
		if((startTime == 0 && endTime == 0) || (currentOperateTime >= startTime && currentOperateTime <= endTime)){
			return new LogEntity(operateDesc,currentOperateType,currentUserId,currentHost,currentIp,currentOperateTime,currentDescription);
		}else{
			return null;
		}
	}
	
	/**
	 * Builds the end day's suffix first (empty when the end day is today, so the bare filePath is
	 * read), then one suffix per 24-hour step from startTime while before Time.toLongTime of the
	 * end date. For a start two and a half days before that point the loop adds three suffixes.
	 */
	private List getFilePostfix(long startTime,long endTime){
		if (startTime > endTime) return null;
		// Both bounds 0 means no time filter, so every day up to today is read.
		if (startTime == 0 && endTime == 0) endTime = System.currentTimeMillis();
		
		List postfixList = new ArrayList();
		
		int[] today = Time.getYYMMDDHHMISS(Time.getStandardByMill(System.currentTimeMillis()));
		int[] endDate = Time.getYYMMDDHHMISS(Time.getStandardByMill(endTime));

		if (today[0] == endDate[0] && today[1] == endDate[1] && today[2] == endDate[2]){
			postfixList.add("");
		}else{
			postfixList.add("_"+endDate[0]+"-"+this.fillZero(endDate[1])+"-"+this.fillZero(endDate[2]));
		}

		long endDayTime = Time.toLongTime(endDate[0], endDate[1], endDate[2]);
		for (long tmpTime = startTime; tmpTime < endDayTime; tmpTime += 24*60*60*1000L)  {
			int[] tempDate = Time.getYYMMDDHHMISS(Time.getStandardByMill(tmpTime));
			postfixList.add("_"+tempDate[0]+"-"+this.fillZero(tempDate[1])+"-"+this.fillZero(tempDate[2]));
		}

		return postfixList;
	}
	
	/**
	 * 格式化时间（一位数->二位数,如：1->01）
	 * @param time
	 * @return
	 */
	private String fillZero(int time){
		if(time < 10){
			return "0"+time;
		}else{
			return ""+time;
		}
	}
	
	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
