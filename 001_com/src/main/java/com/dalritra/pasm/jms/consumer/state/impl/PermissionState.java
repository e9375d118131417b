/*
 * Maps insert, update and delete events onto the injected permission cache manager: delete clears
 * the cache, while insert and update both reload it, and update first logs at info level. The
 * manager comes in through the setter and must be set before any callback runs, or the call throws
 * NullPointerException.
 */
package com.dalritra.pasm.jms.consumer.state.impl;

import com.dalritra.pasm.cache.PermissionCacheManager;
import com.dalritra.pasm.jms.consumer.state.State;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @ClassName:PermissionState
 * @Description:JMS消息类型处理状态
 * 
 */
public class PermissionState implements State {
	private static Log logger = LogFactory.getLog(PermissionState.class);
	private PermissionCacheManager primissionCacheManager;



	@Override
	public void delete() {
		primissionCacheManager.clear();
	}

	@Override
	public void insert() {
		primissionCacheManager.reloadPermissionCache();
	}

	@Override
	public void update() {
		if (logger.isInfoEnabled()) {
			logger.info("clear permissionCache , load from database ");
		}
		primissionCacheManager.reloadPermissionCache();
	}

	public PermissionCacheManager getPrimissionCacheManager() {
		return primissionCacheManager;
	}

	public void setPrimissionCacheManager(
			PermissionCacheManager primissionCacheManager) {
		this.primissionCacheManager = primissionCacheManager;
	}

}
