/*
 * User data returned after login. account holds the account DES-encrypted and URL-encoded, so
 * DecodeUtils.DESCdescryptAccountNumber turns it back into the plain account.
 */
package com.dalritra.mobileApp.provider.login.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 登录成功后返回的用户信息
 *
 */
@Data
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    /** 加密并URL编码后的账号 */
    private String account;

    private String name;

    private String email;

    private String telephone;

    private String mobile;

    private String dept;

    private String city;

    /** 最新版本 */
    private String version;

    /** 强制更新的版本 */
    private String forCeversion;

    /** 版本说明 */
    private String detail;

    private String plistUrl;

    private String provinces;

    private String androidHash;

    /**
     * This field is primitive, so it is false unless set, while whetherLeader stays null when it
     * is not set.
     */
    private boolean whetherFirstLogin;

    private Boolean whetherLeader;
}
