/*
 * Serves a SOAP operation that replaces the role assignments of one user from an XML request.
 * UpdateAppAcctRoleSoap hands the request to parseRequest, which checks the header through
 * authenticationSubAccount and builds one UserRole per ROLE/ID element. updateUserRole then
 * removes every role the user holds and saves the new ones through the injected
 * RoleManagerHandler, and parseResponse wraps the last result code in a reply. The fields userId
 * and logName carry values from parsing into updateUserRole and the reply builders, so the entry
 * method is synchronized to keep two requests on one instance from mixing them. Any null from
 * parsing yields the fixed error reply of parseErrRsp.
 */
package org.acegisecurity.providers.asiainfo.webService;

import com.dalritra.accredit.common.value.Role;
import com.dalritra.accredit.common.value.UserRole;
import com.dalritra.pasm.app.permission.manager.RoleManagerHandler;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebService;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * @description 大客户VPN同步接口的角色分配服务
 * */
@WebService(targetNamespace = "http://api.accredit.dalritra.com/", name = "UpdateAppAcctRoleSoap", 
		serviceName = "UpdateAppAcctRoleSoap", endpointInterface = "org.acegisecurity.providers.asiainfo.webService.IUpdateAppAcctRoleSoap")
public class UpdateAppAcctRoleSoapImpl implements IUpdateAppAcctRoleSoap {
	private static final Logger logger = Logger.getLogger(UpdateAppAcctRoleSoapImpl.class);
	/**角色服务**/
	private RoleManagerHandler roleManagerHandler;
	
	/**
	 * Set by parseRequest and read later by updateUserRole and parseResponse; it is null until the
	 * first request reaches the role-building step.
	 */
	private String userId;//用户ID
	/**
	 * Overwritten with the operator id by authenticationSubAccount and echoed in the KEY element
	 * of the error reply, so "root" only appears before any request has been checked.
	 */
	private String logName = "root";//记录操作的日志
	

	public RoleManagerHandler getRoleManagerHandler() {
		return roleManagerHandler;
	}

	/**
	 * Used for injection; updateUserRole calls the handler without a null check, so it must be set
	 * before the first request arrives.
	 */
	public void setRoleManagerHandler(RoleManagerHandler roleManagerHandler) {
		this.roleManagerHandler = roleManagerHandler;
	}

	/*
	 * (非 Javadoc) <p>Title: UpdateAppAcctRoleSoap</p> <p>Description:
	 * 角色分配主方法</p>
	 * 
	 */
	@Override
	public synchronized String UpdateAppAcctRoleSoap(String userInfo) {

		List userList = parseRequest(userInfo);
		// Null here covers a null request, a missing SERVICEID, USERID or OPERATORID element, and
		// a service id that fails the check.
		if (userList == null) {
			return parseErrRsp();
		} else {
			String responseCode = updateUserRole(userList);
			return parseResponse(responseCode);
		}
	}

	/*
	 * (非 Javadoc) <p>Title: parseErrRsp</p> <p>Description: 生成错误配分账号返回xml
	 * </p> <USERREQ> <HEAD><CODE></CODE> <SID></SID>
	 * <TIMESTAMP>20110929202705</TIMESTAMP> <SERVICEID>CQNGBOMC</SERVICEID>
	 * </HEAD> <BODY><KEY>logName</KEY> <ERRCODE></ERRCODE>
	 * <ERRDES>parsercponsefailed!</ERRDES> </BODY> </USERREQ> @return
	 */
	private String parseErrRsp() {
		StringBuffer errrsp = new StringBuffer("");
		errrsp.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		errrsp.append("<USERREQ>");
		errrsp.append("<HEAD>");
		errrsp.append("<CODE>");
		errrsp.append("</CODE>");
		errrsp.append("<SID>");
		errrsp.append("</SID>");
		Date date = new Date();
		// Gives the 14-digit stamp used in both replies, e.g. 19 June 2012 18:15:31 becomes
		// 20120619181531.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		String timeStamp = df.format(date);
		errrsp.append("<TIMESTAMP>");
		errrsp.append(timeStamp);
		errrsp.append("</TIMESTAMP>");
		errrsp.append("<SERVICEID>");
		errrsp.append("CQNGBOMC");
		errrsp.append("</SERVICEID>");
		errrsp.append("</HEAD>");
		errrsp.append("<BODY>");
		errrsp.append("<KEY>");
		errrsp.append(logName);
		errrsp.append("</KEY>");
		errrsp.append("<ERRCODE>");
		errrsp.append("</ERRCODE>");
		errrsp.append("<ERRDES>");
		errrsp.append("parse the response from asiainfo failed!");
		errrsp.append("</ERRDES>");
		errrsp.append("</BODY>");
		errrsp.append("</USERREQ>");
		logger.debug(errrsp.toString());
		return errrsp.toString();
	}

	/*
	 * (非 Javadoc) <p>Title: authenticationSubAccount</p> <p>Description:
	 * 验证大客户账户信息</p>
	 * 
	 * @param operatorId
	 * 
	 * @param serviceId
	 * 
	 * @param userId
	 * 
	 * @return
	 */
	@WebMethod(exclude = true)
	public boolean authenticationSubAccount(String operatorId,
			String serviceId, String userId) {
		// The operator is stored before the check, so it reaches the error reply even when the
		// check fails.
		this.logName = operatorId;
		// Only this exact service id passes; comparing from the constant side makes a null
		// serviceId return false instead of throwing.
		if (!("CQNGBOMC".equals(serviceId))) {// 服务ID
			logger.error("update userRole filed,because the ServiceID is not correct!");
			return false;
		} else {
			return true;
		}
	}

	/*
	 * (非 Javadoc) <p>Title: parseRequest</p> <p>Description: 解析大客户同步过来的角色信息 <USERROLEREQ>
	 * <HEAD><CODE></CODE> <SID></SID> <TIMESTAMP>20110929202705</TIMESTAMP>
	 * <SERVICEID>CQNGBOMC</SERVICEID> </HEAD> <BODY> <OPERATORID>
	 * </OPERATORID> <USERID>1</USERID> </BODY> <USERID>1</USERID>
	 * <USERNAME>abc</USERNAME> <USERROLE> <ROLE><ID>1</ID> <NAME>有效权限</NAME>
	 * </ROLE> <ROLE><ID>2</ID> <NAME>无效权限</NAME> </ROLE> </USERROLE> </USERROLEREQ> @param
	 *            request @return
	 */
	@WebMethod(exclude = true)
	public List<?> parseRequest(String request) {
		if (request == null) {
			logger.error("the  request from asiaInfo is null!");
			return null;
		}
		String userInfo = request;
		SAXReader sr = new SAXReader();
		try {
			// 禁止DOCTYPE声明,防止解析外部实体
			sr.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (SAXException e) {
			logger.error("disable doctype of the asiaInfo request parser failed!");
		}
		Document doc = null;
		Element root;
		String serviceId = null;
		String operatorId = null;
		String userId_info = null;
		// 解析接口信息头部信息
		try {
			doc = sr.read(new ByteArrayInputStream(userInfo.getBytes("UTF-8")));
			root = doc.getRootElement();
			Node serviceNode = root.selectSingleNode("//HEAD/SERVICEID");
			Node userNode = root.selectSingleNode("//BODY/USERID");
			Node operatorNode = root.selectSingleNode("//BODY/OPERATORID");
			// All three elements must exist, but their text may be empty at this point.
			if (serviceNode == null || userNode == null || operatorNode == null) {
				logger.error("parse request error,because the asiaInfo resquest lacks expected elements!");
				return null;
			}
			serviceId = serviceNode.getText();
			userId_info = userNode.getText();
			operatorId = operatorNode.getText();

		} catch (UnsupportedEncodingException e) {
			logger.error("parse request error,because the asiaInfo resquest is not XML!");
			e.printStackTrace();
		} catch (DocumentException e) {
			logger.error("parse request error,because the asiaInfo resquest is not XML!");
			e.printStackTrace();
		}

		if (!authenticationSubAccount(operatorId, serviceId, userId_info)) {
			logger.info("the authentication user failed!");
			return null;
		}
		
		List<UserRole> userRoleList = new ArrayList<UserRole>();
		// Takes the first USERID anywhere in document order and keeps it in the field for
		// updateUserRole and the reply.
		userId = doc.selectSingleNode("//USERID").getText();
		// Every ROLE/ID in the document becomes one UserRole for the same user; with no ROLE
		// elements the list is empty, and updateUserRole then clears all the user's roles and
		// saves none.
		List roleNodes = doc.selectNodes("//ROLE/ID");
		for (Iterator it = roleNodes.iterator(); it.hasNext();) {
			UserRole ur = new UserRole();
			Element node = (Element) it.next();
			ur.setUserId(userId);
			ur.setRoleId(node.getText());
			userRoleList.add(ur);
		}
		return userRoleList;
	}

	/*
	 * (非 Javadoc) <p>Title: parseResponse</p> <p>Description: 封装返回xml
	 * 格式：UTF-8编码 <USERROLEMODIFYRSP> <HEAD> <CODE></CODE> <SID></SID>
	 * <TIMESTAMP>20110930101203</TIMESTAMP> <SERVICEID>CQNGBOMC</SERVICEID>
	 * </HEAD> <BODY> <USERID>1</USERID>
	 * <RSP> <RSPCODE>0</RSPCODE> <RSPMSG>null</RSPMSG>
	 * </RSP> </BODY> </USERROLEMODIFYRSP> @param response @return
	 */
	@WebMethod(exclude = true)
	public String parseResponse(String response) {
		// The response code is appended verbatim between the RSP tags, so it is not wrapped in an
		// RSPCODE element here.
		StringBuffer rsp = new StringBuffer("");
		rsp.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		rsp.append("<USERROLEMODIFYRSP>");
		rsp.append("<HEAD>");
		rsp.append("<CODE>");
		rsp.append("</CODE>");
		rsp.append("<SID>");
		rsp.append("</SID>");
		Date date = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		String timeStamp = df.format(date);
		rsp.append("<TIMESTAMP>");
		rsp.append(timeStamp);
		rsp.append("</TIMESTAMP>");
		rsp.append("<SERVICEID>");
		rsp.append("CQNGBOMC");
		rsp.append("</SERVICEID>");
		rsp.append("</HEAD>");
		rsp.append("<BODY>");
		rsp.append("<USERID>");
		rsp.append(userId);
		rsp.append("</USERID>");
		rsp.append("<RSP>");
		rsp.append(response);
		rsp.append("</RSP>");
		rsp.append("</BODY>");
		rsp.append("</USERROLEMODIFYRSP>");
		logger.debug(rsp.toString());
		return rsp.toString();

	}

	/*
	 * (非 Javadoc) <p>Title: updateUserRole</p> <p>Description:
	 * 给用户授予角色，在这里是在进行大客户的用户角色分配过来之前就已经把用户信息同步到系统里面了，所以这里只是进行角色分配</p> @param
	 *            users @return
	 */
	@WebMethod(exclude = true)
	public String updateUserRole(List<?> users) {
		// Stays "0" when the list is empty; otherwise it ends as the result of the last
		// saveUserRole call, since each call overwrites the previous one.
		String responseCode = "0";
		
		// Existing roles are removed first so the request fully replaces the set; if a later save
		// fails, the removed roles are not restored.
		List<Role> rList = roleManagerHandler.getRolesByLogin(userId);
		for (int i=0 ;i<rList.size();i++)
			
		{
			String rId = rList.get(i).getId();
			roleManagerHandler.removeUserRole(userId, rId);
		}
		
		// Roles are saved in list order and the loop continues after a failed save.
		for (int i = 0; i < users.size(); i++) {		
			
			UserRole ur = (UserRole) users.get(i);
			
			responseCode = roleManagerHandler.saveUserRole(ur.getUserId(), ur.getRoleId());
			
		}
		return responseCode;
	}
}
