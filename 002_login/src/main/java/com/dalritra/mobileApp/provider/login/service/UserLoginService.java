package com.dalritra.mobileApp.provider.login.service;

import com.dalritra.mobileApp.common.base.exception.BusinessException;
import com.dalritra.mobileApp.common.util.wrapper.Wrapper;
import com.dalritra.mobileApp.provider.login.vo.LoginSuccessVo;
import com.dalritra.mobileApp.provider.login.vo.UserLoginVo;

import javax.validation.constraints.NotNull;

import org.springframework.web.bind.annotation.RequestHeader;

public interface UserLoginService {
    /**
     * 根据用户的token获取用户名
     * @param headToken
     * @return
     * @throws BusinessException
     */
    String getUserAccountByToken(String headToken) throws BusinessException;

    /**
     * 根据用户名和密码登录的操作
     * @param userLoginVo
     * @return
     * @throws BusinessException
     */
    Wrapper<LoginSuccessVo> loginByAccountAndPassword(UserLoginVo userLoginVo) throws BusinessException;

    /**
     * 根据手机号获取验证码
     * @param phoneNumber
     * @return
     * @throws BusinessException
     */
    Wrapper<String> getVCodeByMobile(String phoneNumber) throws BusinessException;

    /**
     * 根据用户名验证码登录
     * @param userLoginVo
     * @return
     * @throws BusinessException
     */
    Wrapper<LoginSuccessVo> loginBySMSCode(UserLoginVo userLoginVo) throws BusinessException;

    /**
     * 自动登录时将用户信息进行补充返回
     * @param token
     * @param mobileSystem
     * @return
     * @throws BusinessException
     */
    Wrapper<LoginSuccessVo> automaticLogin(@NotNull String token, @NotNull String mobileSystem) throws BusinessException;

    LoginSuccessVo  packagingResultReturn(Wrapper<LoginSuccessVo> login, String mobileSystem) throws BusinessException;

    /**
     * 退出登录
     * @param token
     * @return
     * @throws BusinessException
     */
    Wrapper signOut(@RequestHeader("token") String token) throws BusinessException;
}
