/*
 * Holds SQL text for the HANDLELOG table as public static strings.
 */
package com.dalritra.pasm.app.log.dao.impl;

public class OperateLogSql {

	/** 查询过期数据总数  **/
	public static String SECURITYNEW_LOG_EXPIRE_COUNT = "SELECT COUNT(*) FROM HANDLELOG H WHERE H.HANDLETIME < ?";
	
	/**
	 * Ends at the comparison with no value, so callers must append the cutoff time.
	 */
	public static String SECURITYNEW_LOG_DELETE_BY_TIME = "DELETE FROM HANDLELOG WHERE HANDLETIME <  ";
	/**
	 * 根据等级查询
	 */
	public static String SECURITYNEW_LOG_SELECT_BY_LEVEL = "SELECT * FROM HANDLELOG T WHERE T.HANDLELEVEL IN ?";
}
