package org.acegisecurity.providers.asiainfo.webService;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(targetNamespace = "http://api.accredit.dalritra.com/", name = "UpdateAppAcctSoap")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL)
public interface IUpdateAppAcctSoap {
	
	/**
	  * 用户同步接口实现 
	 * @param userInfo
	 * @return
	 *<USERMODIFYRSP>
	<HEAD><CODE></CODE>
	<SID></SID>
	<TIMESTAMP>20110929202705</TIMESTAMP>
	<SERVICEID>CQNGBOMC</SERVICEID>
	</HEAD>
	<BODY><MODIFYMODE>1</MODIFYMODE>
	<USERID>1</USERID>
	<LOGINNO></LOGINNO>
	<RSP><RSPCODE>0</RSPCODE>
	<RSPMSG>null</RSPMSG>
	</RSP>
	</BODY>
	</USERMODIFYRSP>
	 */

	@WebMethod(operationName = "UpdateAppAcctSoap")
	@WebResult(name = "ResponseInfo", partName = "ResponseInfo")
	public String UpdateAppAcctSoap(@WebParam (name="RequestInfo",partName="RequestInfo")
								String userInfo);
}
