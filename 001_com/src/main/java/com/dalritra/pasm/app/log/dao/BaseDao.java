package com.dalritra.pasm.app.log.dao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 基本数据操作DAO接口
 *
 * @param <T>  实体
 * @param <ID> 主键
 */
public interface BaseDao<T, ID extends Serializable> {

    T findById(ID id);

    int delete(ID id);

    /**
     * The map holds the values to change, and id picks the record.
     */
    int update(Map map, ID id);

    int insert(T entity);

    List<T> findAll(Map params);

}
