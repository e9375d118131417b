/*
 * Serves log queries by passing both time bounds unchanged to the injected DAO, so setLogDao must
 * be called before queryOperateLog.
 */
package org.acegisecurity.providers.asiainfo.log4A.service;

import java.util.List;

import org.acegisecurity.providers.asiainfo.log4A.dao.Log4ADao;
import org.acegisecurity.providers.asiainfo.log4A.domain.Log4AEntity;

public class JDBCLog4AServiceImpl implements Log4AService {

	private Log4ADao logDao;
	
	public void setLogDao(Log4ADao logDao) {
		this.logDao = logDao;
	}
	
	public List<Log4AEntity> queryOperateLog(long startTime, long endTime) {
		return this.logDao.queryOperateLog(startTime, endTime);
	}

}
