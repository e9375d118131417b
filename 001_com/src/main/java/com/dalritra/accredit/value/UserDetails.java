/*
 * Extends Spring Security's UserDetails with getters for a logged-in user's real name, personal
 * style, time zone id, locale and IP address.
 */
package com.dalritra.accredit.value;

/**
 * 安全平台扩展接口 UserDetail: UserDetail接口.
 *  
 */
public interface UserDetails extends org.springframework.security.core.userdetails.UserDetails {

    /**
     *  获取登录用户的真实名称
     */
    public String getRealname();
    
    public String getUserStyle();//登录用户个性化样式
    
    public String getTimezoneId();
    
    public String getLocale();
    
    public String getIpAddress();

    
}
