/*
 * Holds a login request's parameters as the client sends them: the account encrypted, the password
 * hashed, and the device, SMS code and previous token fields.
 */
package com.dalritra.mobileApp.provider.login.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 登录请求的参数
 *
 */
@Data
public class UserLoginVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 用户账号(密文) */
    private String account;

    /** 密码(MD5) */
    private String password;

    /** 客户端类型 */
    private String mobileSystem;

    /** 设备ID */
    private String equipmentId;

    /** 短信验证码 */
    private String vCode;

    /** 原来的token */
    private String token;
}
