package com.dalritra.pasm.integration.sso.manager;

import com.dalritra.pasm.integration.sso.model.LoginUser;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * @Description:系统接入SSO认证流程设计的钩子
 */
public interface UserNameProvider {

	/**
	 * 
	 * @Description:
	 * 登录前从请求中取出登录用户
	 */
	public LoginUser getUserName(HttpServletRequest request, HttpServletResponse response) throws Exception;

}
