/*
 * Declares a log query over a URL path, a start/end time range, user and text filters, plus a size
 * constant.
 */
package com.dalritra.pasm.log.core.query;

import java.util.List;

public interface LogDao {
	
	/**
	 * 日志数量限制
	 */
	public final static int MAST_LOG_SIZE = 2000;
	
	List queryOperateLog(String urlPath,long startTime,long endTime,String userName,String name,String content,String sign)throws Exception;

}
