package org.acegisecurity.providers.cqPortal.ws;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * <p>Title:ITSM</p>
 * <p>Description:WEB SERVICE CLIENT 接口</p>
 */
@WebService(targetNamespace = "http://ws.cqPortal.providers.acegisecurity.org/")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL)
public interface CqSsoLoginService {
	
	/**
	 * WEBSERVICE 客户端调用的方法，CQPORTAL传递SSO的用户名，进行身份验证
	 * @param account	用户标识
	 * @return			Token令牌
	 * @throws Exception
	 */
    public String GetValidToken(
        String account
    )
        throws Exception;

}
