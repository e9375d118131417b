package com.dalritra.pasm.cache;

import com.dalritra.accredit.common.value.Privilege;

import java.util.List;

/**
 * 权限专用的缓存管理者接口定义
 */
public interface PrivilegeCacheManager extends CacheManager
{
    /**
     * 获取权限信息缓存
     * @param key
     * @param type
     * @return
     */
    public List<Privilege> getElement(String key, String type);
    /**
     * 保存缓存
     * @param key
     * @param type
     * @param values
     * @return
     */
    public int putPrivilegeElement(String key, String type, List<Privilege> values);
    /**
     * 删除缓存
     * @param key
     * @param type
     * @return
     */
    public int removeElement(String key, String type);
    
    /**
     * 获取权限信息
     * @param key
     * @param type
     * @param accesstypeid
     * @return
     */
    public Privilege getElement(String key, String type, String accesstypeid);
    
}
