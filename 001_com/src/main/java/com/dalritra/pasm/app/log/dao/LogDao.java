/*
 * Declares the query contract for operation logs, plus a shared size constant.
 */
package com.dalritra.pasm.app.log.dao;

import java.util.List;

/**
 * 日志，操作日志查询
 */
public interface LogDao {
    
    	/**
    	 * Interface field, so implicitly public static final.
    	 */
    	public  final  int  MAST_LOG_SIZE=2000;

	List queryOperateLog(String systemId, long starTime, long endTime,String key,String type,String sortFiled,String sort) throws Exception;
}
