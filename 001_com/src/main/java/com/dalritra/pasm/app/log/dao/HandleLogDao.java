/*
 * Declares operations on LogEntity records: batch deletion returning an int array, removal by an
 * expiry time, a long-valued lookup from caller-supplied SQL and parameters, filtering by levels,
 * and listing all.
 */
package com.dalritra.pasm.app.log.dao;

import com.dalritra.pasm.app.log.value.LogEntity;

import java.util.List;

/**
 * 日志DAO层接口
 *
 */
public interface HandleLogDao  {

    int[] deleteBatchLog(List<LogEntity> logs);

    int deleteHandleLogForExpire(long expireTime) throws Exception;

    long getExpireOperateLog(String sql,Object[] params) throws Exception;
    
    public List<LogEntity> getLevelOperateLogs(int[] logLevels) throws Exception;

    public List<LogEntity> findAll();
}
