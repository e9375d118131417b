/*
 * Declares a data-access contract that returns operation log entities recorded between two times.
 */
package org.acegisecurity.providers.asiainfo.log4A.dao;

import java.util.List;

import org.acegisecurity.providers.asiainfo.log4A.domain.Log4AEntity;

public interface Log4ADao {

	List<Log4AEntity> queryOperateLog(long startTime, long endTime);
}
