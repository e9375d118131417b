/*
 * SOAP document/literal contract for adding, modifying and deleting a user. Each operation takes
 * the user data as an XML string and returns a result string.
 */
package com.dalritra.accredit.api.ws.smartdot;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(
		targetNamespace = "http://smartdot.ws.api.accredit.dalritra.com/"
		)
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT , use=SOAPBinding.Use.LITERAL)
public interface SmartdotUserSyncService {
	public String addUser(String userInfo) throws Exception;
	public String modifyUser(String userInfo) throws Exception;
	public String deleteUser(String userInfo) throws Exception;
}
