package com.dalritra.accredit.common.token;

import java.io.Serializable;

/**
 * Token接口
 */
public interface Token extends Serializable {

	/**
	 * 取token字符串
	 * 
	 * @return token字符串
	 */
	public String getToken();

	/**
	 * 取token字符串（对getToken函数的封装）
	 */
	public String toString();

	/**
	 * token是否有效，即是否过期
	 * 
	 * @return true表示未过期，即有效
	 */
	public boolean isValid();

	/**
	 * 取过期时间
	 * 
	 * @return 过期时间
	 */
	public long getExpireTime();

	/**
	 * 取账号
	 * 
	 * @return 账号
	 */
	public String getUser();

	/**
	 * 取密码MD5摘要
	 * 
	 * @return 密码MD5摘要
	 */
	public String getPasswordMD5();

	/**
	 * 取IP
	 * 
	 * @return IP
	 */
	public String getIp();
}
