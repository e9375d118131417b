package org.acegisecurity.providers.asiainfo.log4A.service;

import java.util.List;

import org.acegisecurity.providers.asiainfo.log4A.domain.Log4AEntity;

/**
 * Both bounds are epoch milliseconds.
 */
public interface Log4AService {
	/**
	 * 查询用户操作日志
	 * @param startTime
	 * @param endTime
	 * @return List<Log4AEntity>
	 */
	List<Log4AEntity> queryOperateLog(long startTime,long endTime);
	
}
