package com.dalritra.accredit.api.userinfows;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * 此接口暴露为Web Service，提供用户信息的操作接口。包括：添加用户、删除用户、修改用户密码、获取用户信息。
 */
@WebService(targetNamespace = "http://ws.userinfo.dalritra.com/", name = "UserInfoWS")
@SOAPBinding(style=SOAPBinding.Style.DOCUMENT, use=SOAPBinding.Use.LITERAL, parameterStyle=SOAPBinding.ParameterStyle.WRAPPED)
public interface UserInfoWS
{
	/**
	 * 添加用户
	 * 
     * @param account 用户名
     * @param password 密码。 
     * @param mail 电子邮件
     * 
     * @return 执行结果的提示信息，成功时为“success”
	 */
	@WebMethod(operationName = "Register")
	public String Register(@WebParam(name = "userName") String account,
			@WebParam(name = "password") String password,
			@WebParam(name = "eMail") String mail);

	/**
	 * 修改用户密码
	 * 
     * @param userName 用户名
     * @param oldPassword 密码。 
     * @param newPassword 新密码
     * 
     * @return 执行结果的提示信息，成功时为“success”
	 */
	@WebMethod(operationName = "ModifyPwd")
	public String ModifyPwd(@WebParam(name = "userName") String userName,
			@WebParam(name = "oldPassword") String oldPassword,
			@WebParam(name = "newPassword") String newPassword);

	/**
	 * 删除用户
	 * 
     * @param account 用户名
     * @param token 调用者的令牌。
     * 
     * @return 执行结果的提示信息，成功时为“success”
	 */
	@WebMethod(operationName = "DeleteUser")
	public String DeleteUser( @WebParam(name = "userName") String account,
                              @WebParam(name = "token") String token);
	
	/**
	 * 获取所有的PASM用户的信息 
	 * 
	 * @param account 用户名
     * 
     * @return 执行结果
	 */
	@WebMethod(operationName = "GetPASMUsers")
	public PASMUserInfo[] GetPASMUsers( @WebParam(name = "username") String account);
}
