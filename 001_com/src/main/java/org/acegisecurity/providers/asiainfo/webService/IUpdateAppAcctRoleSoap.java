package org.acegisecurity.providers.asiainfo.webService;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(targetNamespace = "http://api.accredit.dalritra.com/", name = "UpdateAppAcctRoleSoap")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT,
		use = SOAPBinding.Use.LITERAL)
public interface IUpdateAppAcctRoleSoap {

	/**
	 * 用户角色分配主方法 
	 * @param userInfo
	 * @return 返回 
	 * 
	 * <?xml version="1.0" encoding="UTF-8" standalone="yes"?>
<USERROLEMODIFYRSP>
<![CDATA[<HEAD>
<CODE>
</CODE>
<SID>
</SID>
<TIMESTAMP>
20120619181531
</TIMESTAMP>
<SERVICEID>CQNGBOMC</SERVICEID>
</HEAD>
<BODY>
<USERID>
1
</USERID>
<RSP>
<RSPCODE>0</RSPCODE>
<RSPMSG>null</RSPMSG>
</RSP>
</BODY>
]]>
</USERROLEMODIFYRSP>
	 */

	@WebMethod(operationName = "UpdateAppAcctRoleSoap")
	@WebResult(name = "ResponseInfo", partName = "ResponseInfo")
	public String UpdateAppAcctRoleSoap(@WebParam(name = "RequestInfo", partName = "RequestInfo", mode = WebParam.Mode.IN)
														    String userInfo);
}
