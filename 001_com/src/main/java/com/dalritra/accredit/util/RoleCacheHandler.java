/*
 * Looks up a user's roles through Spring-managed account services held by one lazily built
 * instance. getInstance fetches the beans by name from the context that SpringBeansListener
 * exposes. It must run before findRoleIds, because it fills the static detail facade that method
 * uses. getRoles goes through UserManager and findRoleIds through the detail facade; both log any
 * failure and rethrow it as IllegalStateException.
 */
package com.dalritra.accredit.util;

import com.dalritra.accredit.common.value.DetailLoginUser;
import com.dalritra.accredit.common.value.Role;
import com.dalritra.pasm.app.account.manager.UserManager;
import com.dalritra.pasm.app.account.manager.facade.DetailUserManagerFacade;
import com.dalritra.pasm.app.account.manager.facade.UserManagerFacade;
import com.dalritra.pasm.app.account.model.User;
import com.dalritra.pasm.cache.CacheManager;
import com.dalritra.pasm.core.listener.SpringBeansListener;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;

public class RoleCacheHandler {
    private static Log logger = LogFactory.getLog(RoleCacheHandler.class);
    private static RoleCacheHandler roleCacheHandler = null;
    private final UserManager userManager;
    private CacheManager outUserCacheManager;
    private UserManagerFacade userFacade;
    private static DetailUserManagerFacade detailUserManagerFacade;

    /**
     * Synchronized so that concurrent first calls build only one instance. If the context is not
     * yet available, it logs an error, returns null and leaves the field null, so a later call
     * tries again.
     */
    public static synchronized RoleCacheHandler getInstance() {
        if (roleCacheHandler == null) {
            ApplicationContext appContext = SpringBeansListener
                    .getApplicationContext();
            if (appContext != null) {
                UserManager userManager = appContext.getBean("userManager",
                        UserManager.class);
                CacheManager outUserCacheManager = (CacheManager) appContext
                        .getBean("outUserCacheManager");
                detailUserManagerFacade = (DetailUserManagerFacade) appContext
                        .getBean("detailUserManagerFacade");
                UserManagerFacade userFacade = (UserManagerFacade) appContext
                        .getBean("userFacade");
                roleCacheHandler = new RoleCacheHandler(userManager,
                        outUserCacheManager, userFacade);
            } else
                logger.error("角色缓存加载失败");
        }
        return roleCacheHandler;
    }

    private RoleCacheHandler(UserManager userManager,
            CacheManager outUserCacheManager, UserManagerFacade userFacade) {
        this.userManager = userManager;
        this.outUserCacheManager = outUserCacheManager;
        this.userFacade = userFacade;
    }

    /**
     * Returns the role map held on the User entity, or null when the account has no user.
     */
    protected Map<String, Role> getRoles(String account) {
        try {
            User user = userManager.get(account);
            if (null == user)
                return null;
            Map<String, Role> roleMap = user.getRoleMap();
            return roleMap;
        } catch (Exception e) {
            logger.error("加载用户角色失败: " + account, e);
            throw new IllegalStateException("加载用户角色失败: " + account, e);
        }
    }

    /**
     * Confirms the account exists before asking for role ids, so null means there is no such user
     * rather than being a result of the id query.
     */
    protected List<String> findRoleIds(String account) {
        try {
            DetailLoginUser user = detailUserManagerFacade
                    .getDetailLoginUserByAccount(account);
            if (null == user)
                return null;
            List<String> roleIds = detailUserManagerFacade.getRoleIdsByAccount(account);
            return roleIds;
        } catch (Exception e) {
            logger.error("加载用户角色ID失败: " + account, e);
            throw new IllegalStateException("加载用户角色ID失败: " + account, e);
        }
    }
}
