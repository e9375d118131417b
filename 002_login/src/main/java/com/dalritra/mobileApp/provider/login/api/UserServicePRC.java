package com.dalritra.mobileApp.provider.login.api;

import com.dalritra.mobileApp.common.base.exception.BusinessException;
import com.dalritra.mobileApp.provider.login.vo.UserInfo;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 用户服务对外提供的接口
 *
 */
public interface UserServicePRC {

    /**
     * 根据账号获取用户信息
     * @param account 明文账号
     * @param mobileSystem 客户端类型
     * @return
     * @throws BusinessException
     */
    @GetMapping("/getUserInfoByAccount")
    UserInfo getUserInfoByAccount(@RequestParam("account") String account,
            @RequestParam("mobileSystem") String mobileSystem) throws BusinessException;
}
