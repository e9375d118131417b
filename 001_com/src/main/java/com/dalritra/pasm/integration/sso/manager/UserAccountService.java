package com.dalritra.pasm.integration.sso.manager;

/**
 * @Description:系统接入SSO认证流程设计的钩子
 */
public interface UserAccountService {

	/**
	 * 
	 * @Description:
	 * 登录前检查账号
	 */
	public String loadUserByAccount(String account, String sql) throws Exception;

}
