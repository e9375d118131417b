package com.dalritra.pasm.cache;

import java.util.List;
import java.util.Map;

/**
 * 缓存管理者接口定义
 */
public interface CacheManager
{
    /**
     * 赋值到缓存中
     * @param elements
     * @return
     */
    public int addElements(Map elements);
    /**
     * 更新缓存
     * @param key
     * @param value
     * @return
     */
    public int updateElement(Object key, Object value);
 
    /**
     * 更新缓存
     * @param elements
     * @return
     */
    public int updateElements(Map elements);
    /**
     * 保存单个元素到缓存中
     * @param key
     * @param element
     * @return
     */
    public int putElement(Object key, Object element);
    /**
     * 批量保存缓存
     * @param elements
     * @return
     */
    public int putElements(List elements);
    
    /**
     * 移除缓存
     * @param key
     * @return
     */
    public int removeElement(Object key);
    /**
     * 获取一个对象
     * @param key
     * @return
     */
    public Object getElement(Object key);
    /**
     * 获取几个对象
     * @param keys
     * @return
     */
    public List getElements(List keys);
    /**
     * 获取所有缓存对象的值
     * @return
     */
    public List getAllElements();
    /**
     * 获取缓存大小
     * @return
     */
    public int getSize();
    /**
     * 清除缓存
     */
    public void clear();
    
    /**
     * Entry count held in the memory store of the backing cache, returned as a boxed Long.
     */
    public Long getMemoryStoreSize();
    
    /**
     * Both implementations here always return 0, so getSize is the method that actually counts
     * entries.
     */
    public int getDataSize();
}
