/*
 * Turns a list of UserRole records into a USERROLEMODIFYREQ XML request, sends a request string to
 * a SOAP service through Axis, and reads a success flag from the reply. parseRequest groups the
 * records by user id. It maps each account to an internal user id and each role id to a role name
 * through the RMI SecurityService, which is created on first use and kept in a field.
 * dispathWebService hands the request to invokeWebService, and parseResponse turns the reply text
 * into pushSuccess or pushFailed. parseRequest empties the list it is given.
 */
package org.acegisecurity.providers.asiainfo.pushdata.impl;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.common.value.Role;
import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.common.value.UserRole;
import com.dalritra.accredit.rmiclient.RmiClientApplication;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.rpc.ServiceException;

import org.acegisecurity.providers.asiainfo.pushdata.PushData;
import org.acegisecurity.providers.asiainfo.utils.DateUtils;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.directwebremoting.util.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * <b>功能说明： 推送用户角色数据实现类</b>
 * <p>
 * 
 * <b>使用说明：同时添加roleId和roleName字段，生效时间,过期时间分别为 当前时间和2099-12-30
 * 23:59:59</b>
 * <p>
 * 
 * 
 */
public class PushAcctRoleData implements PushData {

	public static final Logger logger = Logger.getLogger(PushAcctRoleData.class);

	private String servicesURL;
	/**
	 * Used as both the namespace and the local name of the SOAP operation in invokeWebService.
	 */
	private String servicesName = "UpdateAppAcctRoleServices";
	/**
	 * Stays null until getSecurityService first runs.
	 */
	private SecurityService securityService = null;

	/**
	 * 获取安全服务
	 * @return SecurityService对象
	 */
	public SecurityService getSecurityService() {
		// Created on the first lookup and reused, against the RMI service the settings name
		// (rmiClientContext.xml).
		if (securityService == null) {
			securityService = RmiClientApplication.getInstance().getSecurityService();
		}
		return securityService;
	}

	/**
	 * Leaves servicesURL null; main uses this form only to build a request, without sending it.
	 */
	public PushAcctRoleData() {
	}

	public PushAcctRoleData(String servicesURL) {
		this.servicesURL = servicesURL;
	}

	public PushAcctRoleData(String servicesURL, String servicesName) {
		this.servicesURL = servicesURL;
		this.servicesName = servicesName;
	}

	@SuppressWarnings("rawtypes")
	public String parseRequest(List<?> list, String operatorId, String modifyMode) {

		String roleId = null, roleName = null;
		String effrctDate = null, expireDate = "2099-12-30 23:59:59";

		StringBuffer acctBuf = new StringBuffer();
		StringBuffer infoBuf = new StringBuffer(
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		infoBuf.append("<USERROLEMODIFYREQ>");
		infoBuf.append("<HEAD>");
		infoBuf.append("<CODE>");
		infoBuf.append("</CODE>");
		infoBuf.append("<SID>");
		infoBuf.append("</SID>");
		String currentDate = DateUtils.dateFormat(new Date());
		// The cuts read dateFormat's result as four year digits, then two each for month, day,
		// hour, minute and second, giving yyyy-MM-dd HH:mm:ss. A result shorter than 14 characters
		// throws StringIndexOutOfBoundsException.
		String currentDateFormat = currentDate.substring(0, 4) + "-"
				+ currentDate.substring(4, 6) + "-"
				+ currentDate.substring(6, 8) + " "
				+ currentDate.substring(8, 10) + ":"
				+ currentDate.substring(10, 12) + ":"
				+ currentDate.substring(12, 14);
		// Every role in one request gets the same effective date, equal to the header TIMESTAMP.
		effrctDate = currentDateFormat;
		infoBuf.append("<TIMESTAMP>");
		infoBuf.append(currentDateFormat);
		infoBuf.append("</TIMESTAMP>");
		infoBuf.append("<SERVICEID>");
		infoBuf.append("CQNGBOMC");
		infoBuf.append("</SERVICEID>");
		infoBuf.append("</HEAD>");
		infoBuf.append("<BODY>");
		infoBuf.append("<OPERATORID>");
		infoBuf.append(operatorId);
		infoBuf.append("</OPERATORID>");
		infoBuf.append("<USERLIST>");
		// HashSet iteration order is unspecified, so the USERINFO blocks need not follow the input
		// order.
		Set<String> key_set = createIdSet(list);
		for (String key : key_set) {
			// Each call removes that user's records from list, so later calls scan a shorter list
			// and the list is empty after the loop.
			List rolesList = createRolesList(list, key);
			// Falls back to the account string when the lookup fails or finds no user.
			String uid = transformAccountToUserId(key);
			acctBuf.append("<USERINFO>");
			acctBuf.append("<USERID>");
			acctBuf.append(escapeXml(uid));
			acctBuf.append("</USERID>");
			acctBuf.append("<ROLELIST>");
			for (int i = 0; i < rolesList.size(); i++) {
				roleId = ((UserRole) rolesList.get(i)).getRoleId();
				// A record with a null role id is skipped; later records for the same user are
				// still written.
				if (null == roleId) {
					continue;
				}
				// Falls back to the role id itself when the role lookup fails or finds no role.
				roleName = transformRoleNameToRoleId(roleId);
				acctBuf.append("<ROLE>");
				acctBuf.append("<ID>");
				acctBuf.append(escapeXml(roleId));
				acctBuf.append("</ID>");
				acctBuf.append("<NAME>");
				acctBuf.append(escapeXml(roleName));
				acctBuf.append("</NAME>");
				acctBuf.append("<EFFRCTDATE>");
				acctBuf.append(effrctDate);
				acctBuf.append("</EFFRCTDATE>");
				acctBuf.append("<EXPIREDATE>");
				acctBuf.append(expireDate);
				acctBuf.append("</EXPIREDATE>");
				acctBuf.append("</ROLE>");
			}
			acctBuf.append("</ROLELIST>");
			acctBuf.append("</USERINFO>");
		}

		infoBuf.append(acctBuf);
		infoBuf.append("</USERLIST>");
		infoBuf.append("</BODY>");
		infoBuf.append("</USERROLEMODIFYREQ>");
		logger.debug(infoBuf.toString());
		return infoBuf.toString();
	}

	public String parseResponse(String infoXML) {

		Node rspNode = null;

		// A null reply counts as failure, as when invokeWebService could not set up the call.
		if (infoXML == null) {
			logger.info("the push data to asiaInfo failed!");
			return "pushFailed";
		}
		String xmlString = infoXML;
		SAXReader reader = new SAXReader();
		// 禁止DOCTYPE声明，防止外部实体注入
		try {
			// If the parser rejects this feature, the error is printed and parsing goes on without
			// it.
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		Document doc = null;
		try {
			doc = reader.read(new ByteArrayInputStream(xmlString
					.getBytes("UTF-8")));
			// The XPath searches the whole document for an RSP child of any BODY element; on a
			// parse error rspNode stays null and the result is pushFailed.
			rspNode = doc.getRootElement().selectSingleNode("//BODY/RSP");
		} catch (UnsupportedEncodingException e) {
			logger.error("asiaInfo send request failed!");
			e.printStackTrace();
		} catch (DocumentException e) {
			logger.error("asiaInfo send request failed!");
			e.printStackTrace();
		}
		// Success needs the RSP text to be exactly 0; surrounding whitespace or any other value
		// gives pushFailed.
		if (rspNode != null && rspNode.getText().equals("0")) {
			logger.info("the push UserRoleData to asiaInfo success!");
			return "pushSuccess";
		} else {
			logger.info("push data to asiaInfo Failed");
			return "pushFailed";
		}
	}

	@SuppressWarnings("rawtypes")
	public String invokeWebService(String url, String serviceName,
			String methodName, String dataInfo, String resultName) {
		Call call = null;
		Object obj = null;
		try {
			Service service = new Service();
			// If the call cannot be created, or the URL below is malformed, null is returned
			// without contacting the service.
			call = (Call) service.createCall();
		} catch (ServiceException e) {
			e.printStackTrace();
			return null;
		}

		String targetUrl = url;
		String nameSpace = serviceName, name = serviceName, paramName = methodName, returnName = resultName;

		try {
			call.setTargetEndpointAddress(new java.net.URL(targetUrl));
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		// Namespace and local name are both serviceName, e.g.
		// {UpdateAppAcctRoleServices}UpdateAppAcctRoleServices by default.
		call.setOperationName(new javax.xml.namespace.QName(nameSpace, name));

		// One string input parameter, named by methodName, carries the whole XML request.
		call.addParameter(paramName, org.apache.axis.Constants.XSD_STRING,
				javax.xml.rpc.ParameterMode.IN);
		call.setReturnType(org.apache.axis.Constants.XSD_STRING);

		call.setEncodingStyle("UTF-8");

		try {
			// A RemoteException is only printed; obj stays null and the method goes on to read the
			// output params.
			obj = call.invoke(new Object[] { dataInfo });
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		Map out = call.getOutputParams();
		String infoXML = null;
		try {
			// The reply is first taken from the output parameter resultName with an empty
			// namespace. If the cast fails, it is converted with JavaUtils.convert; if it is still
			// null, the invoke return value is used.
			infoXML = (String) out.get(new javax.xml.namespace.QName("",
					returnName));
		} catch (Exception e) {
			infoXML = (String) org.apache.axis.utils.JavaUtils.convert(out
					.get(new javax.xml.namespace.QName("", returnName)),
					String.class);
		}
		if (infoXML == null) {
			infoXML = (String) obj;
		}
		return infoXML;
	}

	public String dispathWebService(String interfaceParams) {
		if (logger.isDebugEnabled()) {
			logger.debug(servicesURL);
			logger.debug(servicesName);
			logger.debug("RequestInfo");
			logger.debug(interfaceParams);
			logger.debug("ResponseInfo");
		}
		// Sends the request as parameter RequestInfo and reads the reply back from ResponseInfo.
		return invokeWebService(servicesURL, servicesName, "RequestInfo",
				interfaceParams, "ResponseInfo");
	}

	/**
	 * 同一帐号对应多种角色时归类
	 * @param list 记录集
	 * @param userId 用户id
	 * @return 角色列表
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private List<UserRole> createRolesList(List list, String userId) {
		// Collects the records whose user id equals userId exactly and removes them from the
		// caller's list. That list must therefore be modifiable, and each record needs a non-null
		// user id for equals.
		List coll = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			UserRole userRole = (UserRole) list.get(i);
			if (userRole.getUserId().equals(userId)) {
				coll.add(userRole);
				// The decrement keeps i on the record that slid into the removed slot. With [a, b,
				// a] and userId a, the scan removes index 0, checks b at 0, then removes a at 1,
				// leaving [b].
				list.remove(i--);
			}
		}
		return coll;
	}

	/**
	 * 去重
	 * @param list 记录集
	 * @return 用户ID集合
	 */
	@SuppressWarnings("rawtypes")
	private Set<String> createIdSet(List list) {
		// Duplicates are dropped by exact case, as createRolesList compares.
		Set<String> keyset = new HashSet<String>();
		for (int i = 0; i < list.size(); i++) {
			keyset.add(((UserRole) list.get(i)).getUserId());
		}
		return keyset;
	}

	/**
	 * 转换用户名为内部ID
	 * @param userId
	 * @return 内部ID
	 */
	private String transformAccountToUserId(String userId) {
		User user = null;
		try {
			// Any exception, including an RMI failure inside getSecurityService, is logged and the
			// account string is kept.
			user = getSecurityService().getUserByAccount(userId);
		} catch (Exception e) {
			logger.info("Get User from [RMI] failed. " + e);
		}
		if (null != user)
			userId = String.valueOf(user.getUserID());
		return userId;
	}

	/**
	 * 转换ROLE_ID为ROLE_NAME
	 * @param roleId
	 * @return 角色名称
	 */
	private String transformRoleNameToRoleId(String roleId) {
		Role role = null;
		try {
			role = getSecurityService().getRole(roleId);
		} catch (Exception e) {
			logger.info("Get Role from [RMI] failed. " + e);
		}
		if (null != role)
			roleId = String.valueOf(role.getName());
		return roleId;
	}

	private static String escapeXml(String s) {
		// Null passes through, and StringBuffer.append then writes it as the text null.
		if (s == null) {
			return null;
		}
		// The ampersand is replaced first so the entities added after it are not escaped again:
		// a<b becomes a&lt;b, whereas replacing & last would give a&amp;lt;b.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void main(String[] args) {
		// Sample run: records for three users are pushed into one request and printed, root with
		// three roles and users 2 and 3 with four each. User and role lookups go through RMI and
		// fall back to the raw ids when that fails.
		List list = new ArrayList();
		UserRole ru1 = new UserRole();
		ru1.setUserId("root");
		ru1.setRoleId("admin");
		list.add(ru1);
		UserRole ru2 = new UserRole();
		ru2.setUserId("root");
		ru2.setRoleId("administrator");
		list.add(ru2);
		UserRole ru3 = new UserRole();
		ru3.setUserId("root");
		ru3.setRoleId("test");
		list.add(ru3);

		UserRole ru4 = new UserRole();
		ru4.setUserId("2");
		ru4.setRoleId("1");
		list.add(ru4);
		UserRole ru5 = new UserRole();
		ru5.setUserId("2");
		ru5.setRoleId("2");
		list.add(ru5);
		UserRole ru6 = new UserRole();
		ru6.setUserId("2");
		ru6.setRoleId("3");
		list.add(ru6);
		UserRole ru7 = new UserRole();
		ru7.setUserId("2");
		ru7.setRoleId("4");
		list.add(ru7);

		UserRole ru8 = new UserRole();
		ru8.setUserId("3");
		ru8.setRoleId("1");
		list.add(ru8);
		UserRole ru9 = new UserRole();
		ru9.setUserId("3");
		ru9.setRoleId("2");
		list.add(ru9);
		UserRole ru10 = new UserRole();
		ru10.setUserId("3");
		ru10.setRoleId("3");
		list.add(ru10);
		UserRole ru11 = new UserRole();
		ru11.setUserId("3");
		ru11.setRoleId("4");
		list.add(ru11);
		String reqInfo = new PushAcctRoleData().parseRequest(list, "root",
				"add");
		System.out.println(reqInfo);

	}

}
