/*
 * Contract for a permission cache that can be reloaded or cleared.
 */
package com.dalritra.pasm.cache;

/**
 * 权限专用的缓存管理者接口定义
 */
public interface PermissionCacheManager
{
	public void reloadPermissionCache();
	
    /**
     * 清除缓存
     */
    public void clear();
    
}
