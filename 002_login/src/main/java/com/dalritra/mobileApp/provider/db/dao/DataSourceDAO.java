package com.dalritra.mobileApp.provider.db.dao;

import com.dalritra.mobileApp.common.base.exception.BusinessException;

import java.util.Map;

/**
 * 按名称执行配置好的 SQL
 *
 */
public interface DataSourceDAO {

    /**
     * 执行名为 sqlName 的 SQL，返回以 sqlName 为键的查询结果
     * @param sqlName
     * @param params
     * @return
     * @throws BusinessException
     */
    Map executeSql(String sqlName, Map params) throws BusinessException;
}
