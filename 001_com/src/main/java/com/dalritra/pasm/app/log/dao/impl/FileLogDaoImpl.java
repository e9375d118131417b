/*
 * Reads operation records back from plain-text log files, one file per day, and filters them by
 * the caller's criteria. queryOperateLog asks getFilePostfix for the file-name endings that cover
 * the time range and appends each one to filePath. parseLogFile reads that file line by line and
 * passes each line to parseLogStr, which returns an entity only when the line holds a matching
 * record. The results of all files are joined and sorted into the reverse of LogEntity's natural
 * order. logSize is shared by all calls within one query and caps the total, and the query method
 * is synchronized.
 */
package com.dalritra.pasm.app.log.dao.impl;

import com.dalritra.accredit.util.Time;
import com.dalritra.pasm.app.log.dao.LogDao;
import com.dalritra.pasm.app.log.value.LogEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileLogDaoImpl implements LogDao {
	public static final String OPERATE_PREFIX = "operate:";
	/**
	 * Prefix of every log file path; date endings are appended directly, so any separator must
	 * already be part of it.
	 */
	String filePath = null;
	
	/**
	 * Count of entries accepted in the current query, reset at its start and read by parseLogFile.
	 */
	private int logSize = 0;

	public FileLogDaoImpl() {
		
	}
	
	public FileLogDaoImpl(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * 查询操作日志
	 *
	 */
	public synchronized List queryOperateLog(String host, long beginTime,long endTime, String type, 
			String ip, String level, String key) throws Exception {
		logSize = 0;
		List ret = new ArrayList();
		
		//获取待操作文件序列
		List filePostfixs = getFilePostfix(beginTime, endTime);
		// A begin time after the end time yields null here and thus an empty result.
		if (filePostfixs == null) {
			return ret;
		}
		
		//根据待操作文件序列对文件进行操作
		for (int i = 0; i < filePostfixs.size(); i++) {
			// Files are read in the order of the endings list, so once the cap is reached later
			// files contribute nothing.
			ret.addAll(parseLogFile(filePath + filePostfixs.get(i), host, beginTime,
					endTime, type, ip, level, key));
		}
		
		//排序
		Collections.sort(ret,Collections.reverseOrder());

		return ret;
	}

	//解析日志文件
	private List parseLogFile(String filePath, String host, long beginTime,
			long endTime, String type, String ip, String level, String key)
		throws Exception {
		List list = new ArrayList();
		File file = new File(filePath);
		if ( file == null || !file.exists()) {
			// A missing file contributes nothing rather than throwing.
			return list;
		}
		
        BufferedReader reader = null;
        try {
            FileReader fileReader = new FileReader(file);     
            reader = new BufferedReader(fileReader);  
            String temp = null;
            while((temp = reader.readLine()) != null){
                //控制日志数量
                if(logSize>2000){
                	// The check runs before each line, so the 2001st accepted entry is still added
                	// and one query holds at most 2001 entries across all its files.
                	break;
                }
                LogEntity log = parseLogStr(temp, host, beginTime, endTime, type, ip, level, key);
                if ( log == null) {
                	continue;
                }

                list.add(log);
                logSize++;
            }
            
            if ( reader != null ) {
            	reader.close();
            }
            
        } catch (FileNotFoundException e) { 
        	throw e;
        } catch (IOException e) { 
        	throw e;
        } finally {
            if(reader != null) { 
            	reader.close();
            }
        }
        
		return list;
	}
	
	//判断一条日志信息是否满足过滤条件，如果满足返回带有日志信息的LogEntity对象
	private LogEntity parseLogStr(String logStr, String host, long beginTime,
			long endTime, String type, String ip, String level, String key)
			throws Exception {
		if ( logStr == null) {
			return null;
		}

        // Only the first part that contains the prefix is examined, because the method returns
        // from inside the loop once it finds one, with either an entity or null.
        String[] strs = logStr.split("] ");
        for (int i = 0; i < strs.length; i++) {
        	//查看该行是否为操作日志
            if (strs[i].indexOf(OPERATE_PREFIX) < 0) {
            	continue;
            }
            // Example: in "x] operate:m;t;u;h;i;5;d" the text after the prefix is "m;t;u;h;i;5;d",
            // which splits into exactly seven fields.
            strs[i] = strs[i].substring(strs[i].indexOf(OPERATE_PREFIX) + OPERATE_PREFIX.length());
            String[] tmps = strs[i].split(";");
            // Fewer than seven fields rejects the whole line; any fields past the seventh are
            // ignored.
            if ( tmps.length < 7 ) {
            	return null;
            }
		    // Field order after the prefix is module;type;user;host;ip;time;description. The
		    // variables carry the names of the parameters they are checked against (host: the type,
		    // by prefix; type: the user; ip: the host; level: the ip); userId holds the module. An
		    // empty time field becomes 0.
		    String userId = tmps[0];
		    String handleHost = tmps[1];
		    String operateType = tmps[2];
		    String handleModule = tmps[3];
		    String handleLevel = tmps[4];
		    // Any other non-numeric time makes Long.parseLong throw, and the exception ends the
		    // whole query.
		    long operateTime = "".equals(tmps[5]) ? 0 : Long.parseLong(tmps[5]);
		    String description = tmps[6];
		    
		    //按照过滤条件过滤,对于为null的参数不进行过滤
		    //过滤处理主机，如 机器号 / 机房
		    if ( host != null && host.trim().length() > 0 && !handleHost.startsWith(host)) {
		    	// A criterion that is null or only spaces is skipped. host is matched as a prefix,
		    	// key only has to occur in the description, and the others must match exactly.
		    	return null;
		    }
		    //过滤操作类型
		    if (type != null && type.trim().length() > 0 && !operateType.equals(type)) {
		    	return null;
		    }
		    //过滤操作源ip
		    if (ip != null && ip.trim().length() > 0 && !handleModule.equals(ip)) {
		    	return null;
		    }
		    //过滤操作等级
		    if (level != null && level.trim().length() > 0 && !handleLevel.equals(level)) {
		    	return null;
		    }
		    //过滤操作日志内容关键字
		    if (key != null && key.trim().length() > 0 && description.indexOf(key) < 0) {
		    	return null;
		    }
		    //按照操作时间过滤，0 代表不进行按时间过滤
		    if (beginTime != 0 || endTime != 0) {
			    //判断操作时间是否满足要求
			    if (operateTime < beginTime ||( operateTime > endTime)) {
			    	// Once either bound is non-zero, both apply inclusively: with beginTime 0 and
			    	// endTime 100, a record at 100 passes and one at 101 is dropped.
			    	return null;
			    }		    	
		    }
		    
		    return new LogEntity(userId, handleHost, operateType, handleModule, 
		    		handleLevel, operateTime, description);
        }
 
		// Reached when no part of the line contains the prefix.
		return null;
	}

	//处理文件时间
	private List getFilePostfix(long beginTime, long endTime) {
		// With only beginTime non-zero and endTime 0, this check already returns null.
		if (beginTime > endTime) {
			return null;
		}
		// Both bounds 0 means no time filter, so every day up to today is read.
		if (beginTime == 0 && endTime == 0) {
			endTime = System.currentTimeMillis();
		}
		List ret = new ArrayList();
		// Only the first three fields of getYYMMDDHHMISS are compared, so any end time on today's
		// date maps to the undated file name.
		int[] timeNow = Time.getYYMMDDHHMISS(Time.getStandardByMill(System.currentTimeMillis()));
		int[] timeEnd = Time.getYYMMDDHHMISS(Time.getStandardByMill(endTime));
		//如果最晚操作日志时间与当前日志为同一天，不添加具体的操作日期后缀
		if (timeNow[0] == timeEnd[0]
		    && timeNow[1] == timeEnd[1]
		    && timeNow[2] == timeEnd[2]) {
			ret.add("");
		} else {
			//添加最晚操作日志日期后缀
			ret.add("_" + timeEnd[0] + "-" + fillZero(timeEnd[1]) + "-" + fillZero(timeEnd[2]));
		}
		//添加开始时间至最晚日期之前各天的日期后缀
		long endTimeInLong = Time.toLongTime(timeEnd[0], timeEnd[1], timeEnd[2]);
		// Each step of 86,400,000 ms from beginTime adds one "_year-MM-DD" ending while it is
		// still before the value Time.toLongTime gives for the end date. Earlier days therefore
		// follow the end date's own ending, oldest first.
		for (long startTime = beginTime; startTime < endTimeInLong; startTime += 1000 * 60 * 60 * 24) {
			int[] startTimes = Time.getYYMMDDHHMISS(Time.getStandardByMill(startTime));
			ret.add("_" + startTimes[0] + "-" + fillZero(startTimes[1]) + "-" + fillZero(startTimes[2]));
		}
		
		return ret;
	}
	
	//给非两位整型字符串补0
	private String fillZero(int i) {
		// Pads a month or day to two digits: 7 becomes "07", 12 stays "12".
		return i < 10 ? "0" + i : i + "";
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
