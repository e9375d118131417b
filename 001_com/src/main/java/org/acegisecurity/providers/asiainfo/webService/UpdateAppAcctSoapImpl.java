/*
 * Serves a SOAP operation that adds, deletes or changes user accounts from an XML request.
 * UpdateAppAcctSoap first fetches the security service from the RMI client singleton into a static
 * field. parseRequest then checks the header and the operator's privilege through
 * authenticationSubAccount, maps each USERINFO element onto a User bean and decrypts its password
 * in doSpecialOperations. The MODIFYMODE text, stored in a field during that check, picks
 * addSubAccount, deleteSubAccount or changeSubAccount by its position in operationType, and
 * parseResponse echoes the mode, user id and login in the reply. The fields modifyMode, userId,
 * logName and resId link these steps, which is why the entry method is synchronized.
 */
package org.acegisecurity.providers.asiainfo.webService;

import com.asiainfo.uap.util.des.EncryptInterface;
import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.common.acegi.Md5PasswordEncoder;
import com.dalritra.accredit.common.token.util.cipher.DESPlus;
import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.rmiclient.RmiClientApplication;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebService;

import org.acegisecurity.providers.asiainfo.util;
import org.apache.commons.beanutils.BeanUtils;
import org.directwebremoting.util.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * @see 大客户VPN同步接口的账户同步服务
 * 
 */
@WebService(targetNamespace = "http://api.accredit.dalritra.com/", name = "UpdateAppAcctSoap", portName = "UpdateAppAcctSoapPort", 
						serviceName = "UpdateAppAcctSoap", endpointInterface = "org.acegisecurity.providers.asiainfo.webService.IUpdateAppAcctSoap")
public class UpdateAppAcctSoapImpl implements IUpdateAppAcctSoap {
	private static final Logger logger = Logger.getLogger(UpdateAppAcctSoapImpl.class);
	/**
	 * The position of a mode is its code: "add" is 0, "delete" 1, "change" 2, and indexOf gives -1
	 * for anything else. The list is filled by an instance initializer, so each new instance
	 * appends three more entries, but indexOf returns the first match and the codes stay the same.
	 */
	static List<String> operationType = new ArrayList<String>();
	/**
	 * Static and reassigned at the start of every request; authenticationSubAccount and the three
	 * account methods all call through it.
	 */
	public static SecurityService securityService = null;
	/**
	 * Chosen per mode in authenticationSubAccount and passed to hasPrivilege together with appName
	 * and operId.
	 */
	String resId ;//访问资源
	String operId = "P001";// 定死
	String appName = "PASM";//应用名称
	/**
	 * Holds the raw MODIFYMODE text; it is stored even when the check that follows fails.
	 */
	String modifyMode = null;//用户同步 modifyMode=add那么就是增加用户，modifyMode=delete那么就是删除用户，modifyMode=change那么就是修改用户信息
	String logName = "root";//记录操作的日志
	/**
	 * Reads "1" until a user has been processed; after parsing it holds the id of the last
	 * USERINFO in the request.
	 */
	String userId = "1";
	static Document doc = null;
	static 	Element root = null;
	{
		// 定死
		operationType.add("add");
		operationType.add("delete");
		operationType.add("change");
	}

	/*
	 * (非 Javadoc) <p>Title: UpdateAppAcctSoap</p> <p>Description:
	 * 用户同步接口实现</p>
	 * 
	 */
	@Override
	public synchronized String UpdateAppAcctSoap(String userInfo) {
		// Fetched on every call, so each request uses whatever service instance the singleton
		// returns at that moment.
		securityService = RmiClientApplication.getInstance().getSecurityService();
		logger.info("[AI Account Operation]-requestInfo----->"+userInfo);
		List userList = parseRequest(userInfo);
		if (userList == null) {
			return parseErrRsp();
		} else {
			// Example: MODIFYMODE "delete" gives 1 and goes to deleteSubAccount. Unknown modes are
			// already rejected in authenticationSubAccount, so parseRequest returns null and the
			// error reply is sent instead.
			int type = operationType.indexOf(modifyMode);
			String responseCode = null;
			switch (type) {
			case 0:
				responseCode = addSubAccount(userList);
				break;
			case 1:
				responseCode = deleteSubAccount(userList);
				break;
			case 2:
				responseCode = changeSubAccount(userList);
				break;

			default:
				logger
						.error("the modify type from asiaInfo is not define!");
				return null;
			}

			return parseResponse(responseCode);
		}
	}

	/*
	 * (非 Javadoc) <p>Title: parseErrRsp</p> <p>Description: 生成错误配分账号返回xml
	 * </p> <USERREQ> <HEAD><CODE></CODE> <SID></SID>
	 * <TIMESTAMP>20110929202705</TIMESTAMP> <SERVICEID>CQNGBOMC</SERVICEID>
	 * </HEAD> <BODY><KEY></KEY> <ERRCODE></ERRCODE>
	 * <ERRDES>parsercponsefailed!</ERRDES> </BODY> </USERREQ> @return
	 */
	private String parseErrRsp() {
		// KEY receives logName, which is the account of the last parsed user, or "root" if none
		// has been parsed yet.
		StringBuffer errrsp = new StringBuffer("");
		errrsp.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		errrsp.append("<USERREQ>");
		errrsp.append("<HEAD>");
		errrsp.append("<CODE>");
		errrsp.append("</CODE>");
		errrsp.append("<SID>");
		errrsp.append("</SID>");
		Date date = new Date();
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
		errrsp.append("AsiaInfo user authentication error!");
		errrsp.append("</ERRDES>");
		errrsp.append("</BODY>");
		errrsp.append("</USERREQ>");
		logger.debug(errrsp.toString());
		return errrsp.toString();
	}

	/*
	 * (非 Javadoc) <p>Title: addSubAccount</p> <p>Description: 增加子账户</p>
	 * 
	 */
	@WebMethod(exclude = true)
	public String addSubAccount(List<?> users) {
		// Starts at "1", so an empty list reports "1". The loop stops at the first result other
		// than "0", and users added before it stay added; e.g. with three users where the second
		// returns 2, the result is "2" and the third is never sent.
		String result = "1";
		for (Object o : users) {
			User user = (User) o;
			result = String.valueOf(securityService.addUser(user));
			if (!"0".equals(result))
				break;
		}
		return result;
	}

	/*
	 * (非 Javadoc) <p>Title: changeSubAccount</p> <p>Description: 修改用户信息</p> @param
	 * users @return
	 */
	@WebMethod(exclude = true)
	public String changeSubAccount(List<?> users) {
		// Starts at 1, so an empty list reports "1". A non-empty name triggers a full update;
		// otherwise a non-null password updates only the password. A user with neither leaves i
		// unchanged, so if that user comes first the loop breaks and reports "1".
		int i = 1;
		for (Object o : users) {
		User user = (User) o;
		if (user != null) {
			if (user.getUserName() != null && !"".equals(user.getUserName()))
			{
				//修改姓名
				i = securityService.updateUser(user);
				logger.info("update user : "+user+","+i);
			}
			else if (user.getPass() != null)
			{
				//修改密码
				try {
					// Loads the stored record and copies only the new password onto it, so its
					// other stored fields are kept; any exception is logged and i keeps its
					// previous value.
					User user1 = securityService.getUserByAccount(user.getUserAccount());
					user1.setPass(user.getPass());
					i = securityService.updateUser(user1);
				} catch (Exception e) {
					logger.error("update user is error : "+user.getUserAccount());
				}
			}
			
		}
		if (i != 0)
			break;
		}
		return String.valueOf(i);
	}

	/*
	 * (非 Javadoc) <p>Title: deleteSubAccount</p> <p>Description: 删除用户</p> @param
	 * users @return
	 */
	@WebMethod(exclude = true)
	public String deleteSubAccount(List<?> users) {

		// Same pattern as adding: "1" for an empty list, and the loop stops at the first removal
		// result other than "0".
		String result = "1";
		for (Object o : users) {
			User user = (User) o;
			result = String.valueOf(securityService.removeUser(user.getUserAccount()));
			if (!"0".equals(result))
				break;
		}
		return result;

	}

	/*
	 * (非 Javadoc) <p>Title: parseRequest</p> <p>Description: 解析AC账户信息 <USERREQ>
	 * <HEAD><CODE></CODE> <SID></SID> <TIMESTAMP>20110929202705</TIMESTAMP>
	 * <SERVICEID>CQNGBOMC</SERVICEID> </HEAD> <BODY>
	 * <MODIFYMODE>1</MODIFYMODE> <OPERATORID></OPERATORID> </BODY>
	 * <USERID>1</USERID> <LOGINNO></LOGINNO> <USERNAME>abc</USERNAME>
	 * <LOGINNAME>a111111111</LOGINNAME>
	 * <PASSWORD></PASSWORD>
	 * <PASSWORDTYPE>1JO3JkipJSgExA==</PASSWORDTYPE>
	 * <USERTYPE>1JO3JkipJSgExA==</USERTYPE> <ESTABLISHDATE>今天</ESTABLISHDATE>
	 * <STATUS>1JO3JkipJSgExA==</STATUS> <REMARK>开户</REMARK>
	 * </USERINFO><USERINFO> <USERID>1</USERID> <LOGINNO></LOGINNO>
	 * <USERNAME>abc</USERNAME> <LOGINNAME>a111111111</LOGINNAME>
	 * <PASSWORD></PASSWORD>
	 * <PASSWORDTYPE>1JO3JkipJSgExA==</PASSWORDTYPE>
	 * <USERTYPE>1JO3JkipJSgExA==</USERTYPE> <ESTABLISHDATE>今天</ESTABLISHDATE>
	 * <STATUS>2</STATUS> <REMARK>销户</REMARK> </USERINFO><USERINFO>
	 * <USERID>1</USERID> <LOGINNO></LOGINNO> <USERNAME>abc</USERNAME>
	 * <LOGINNAME>a111111111</LOGINNAME>
	 * <PASSWORD></PASSWORD>
	 * <PASSWORDTYPE>1JO3JkipJSgExA==</PASSWORDTYPE>
	 * <USERTYPE>1JO3JkipJSgExA==</USERTYPE> <ESTABLISHDATE>今天</ESTABLISHDATE>
	 * <STATUS>1JO3JkipJSgExA==</STATUS> <REMARK>修改权限</REMARK> </USERINFO>
	 * </USERREQ> @param request @return
	 */
	@WebMethod(exclude = true)
	public List<?> parseRequest(String request) {
		if (request == null) {
			logger.error("the asiaInfo request is null!");
			return null;
		}
		String userInfo = request;
		SAXReader sr = new SAXReader();
		// Rejecting DOCTYPE stops the parser from loading external entities; if the feature cannot
		// be set this is only logged.
		try {
			// 禁止DOCTYPE声明,防止解析外部实体
			sr.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (SAXException e) {
			logger.error("disable doctype of the asiaInfo request parser failed!");
		}
		List userNodes = null;
		String serviceId = null;
		String requestModifyMode = null;
		String operatorId = null;
		// 解析接口信息头部信息
		try {
			Document doc = sr.read(new ByteArrayInputStream(userInfo.getBytes("UTF-8")));
			Element root = doc.getRootElement();
			Node serviceNode = root.selectSingleNode("//HEAD/SERVICEID");
			Node modifyModeNode = root.selectSingleNode("//BODY/MODIFYMODE");
			Node operatorNode = root.selectSingleNode("//BODY/OPERATORID");
			// All three elements are required; missing any of them ends the request with the error
			// reply.
			if (serviceNode == null || modifyModeNode == null || operatorNode == null) {
				logger.error("the asiaInfo resquest lacks expected elements!");
				return null;
			}
			serviceId = serviceNode.getText();
			requestModifyMode = modifyModeNode.getText();
			operatorId = operatorNode.getText();
			// Every USERINFO element anywhere in the document becomes one User, in document order.
			userNodes = doc.selectNodes("//USERINFO");
		} catch (UnsupportedEncodingException e) {
			logger.error("the asiaInfo resquest is not XML!");
			e.printStackTrace();
		} catch (DocumentException e) {
			logger.error("the asiaInfo resquest is not XML!");
			e.printStackTrace();
		}

		// The mode is passed as the third argument so the check can store it in modifyMode for
		// dispatch and the reply.
		if (!authenticationSubAccount(operatorId, serviceId, requestModifyMode)) {
			logger.info("the authentication user failed!");
			return null;
		}

		// 遍历同步参加的用户信息
		List<User> userList = new ArrayList<User>();
	
		for (Iterator it = userNodes.iterator(); it.hasNext();) {
			Element node = (Element) it.next();
			User user = new User();
			Element tmpNode;
			Iterator itin = node.elementIterator();
			while (itin.hasNext()) {
				tmpNode = (Element) itin.next();
				// Element names are translated to bean property names through
				// util.userPropertyMap; elements without an entry are skipped.
				String beanProperty = util.userPropertyMap.get(tmpNode.getName());
				if (beanProperty == null)
					continue;
				try {
					// BeanUtils converts the element text to the type of the target property.
					BeanUtils.setProperty(user, beanProperty, tmpNode.getText());
					// Checked after each property: while the id is still 0 it is set to the
					// current time in milliseconds. An id element that appears later in the
					// USERINFO overwrites this value.
					if (0==user.getUserID())
						user.setUserID(System.currentTimeMillis());
				} catch (IllegalAccessException e) {
					logger.error("copy asiaInfo bean property failed!");
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					logger.error("copy asiaInfo bean property failed!");
					e.printStackTrace();
				}
			}

			// The password is replaced by its decrypted form, or by null if decryption fails.
			user.setPass(doSpecialOperations(user));
			userList.add(user);
		}
		return userList;
	}

	/**
	 * @description 处理客户特殊的操作
	 * 
	 */
	private String doSpecialOperations(User user) {
		// These fields end up describing the last user in the request for the reply. The status is
		// then inverted: 0 becomes 1 and any other value becomes 0, e.g. 2 becomes 0.
		userId = String.valueOf(user.getUserID());
		logName = user.getUserAccount();
		
		//将接口帐号状态与系统帐号状态倒置

		if (user.getUserStatus() == 0)
			user.setUserStatus(1);
		else
			user.setUserStatus(0);
		
		// 做Des解密,将登录密码还原出来
		new DESPlus();
		String encodedPass = user.getPass();
		logger.debug("[AI]decrypting the asiainfo input pass");
		encodedPass = null;
		try {
			// Decrypts the DES-encrypted password through EncryptInterface; any exception yields a
			// null password instead of ending the parse.
			encodedPass = EncryptInterface.desUnEncryptData(user.getPass());
			logger.debug("[AI]the pass by asiainfo is decrypted");
		} catch (Exception e) {
			logger.error("asia info password encrypt failed!");
			return null;
		}
		
		return encodedPass;
	}

	/*
	 * (非 Javadoc) <p>Title: parseResponse</p> <p>Description: 封装返回签名xml内容
	 * <USERMODIFYRSP> <HEAD> <CODE></CODE> <SID></SID>
	 * <TIMESTAMP>20110930101203</TIMESTAMP> <SERVICEID>CQNGBOMC</SERVICEID>
	 * </HEAD> <BODY> <MODIFYMODE>1</MODIFYMODE> <USERID>1</USERID>
	 * <LOGINNO></LOGINNO> <RSP> <RSPCODE>0</RSPCODE> <RSPMSG>null</RSPMSG>
	 * </RSP> </BODY> </USERMODIFYRSP> @param response @return
	 */
	@WebMethod(exclude = true)
	public String parseResponse(String response) {

		// modifyMode, userId and logName come from this request's parsing, and the response code
		// is placed verbatim inside RSP.
		StringBuffer rsp = new StringBuffer("");
		rsp.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		rsp.append("<USERMODIFYRSP>");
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
		rsp.append("<MODIFYMODE>");
		rsp.append(modifyMode);
		rsp.append("</MODIFYMODE>");
		rsp.append("<USERID>");
		rsp.append(userId);
		rsp.append("</USERID>");
		rsp.append("<LOGINNO>");
		rsp.append(logName);
		rsp.append("</LOGINNO>");
		rsp.append("<RSP>");
		rsp.append(response);
		rsp.append("</RSP>");
		rsp.append("</BODY>");
		rsp.append("</USERMODIFYRSP>");
		logger.debug(rsp.toString());
		return rsp.toString();

	}

	/**
	 * @description 验证操作账户信息
	 * @param operatorId
	 * @param serviceId
	 * @param modifyMode
	 * 
	 */
	@WebMethod(exclude = true)
	public boolean authenticationSubAccount(String operatorId,
			String serviceId, String modifyMode) {
		// Stored before validation, so the dispatch in UpdateAppAcctSoap always sees this
		// request's mode.
		this.modifyMode = modifyMode;
		// A null or empty operator id, service id or mode fails the check.
		if ("".equals(operatorId) || operatorId == null || serviceId == null
				|| "".equals(serviceId) || modifyMode == null
				|| "".equals(modifyMode)) {
			logger.error("the authentication sub account failed!");
			return false;
		} else if (!("CQNGBOMC".equals(serviceId))) {// 服务ID
			logger.error("authentication sub account failed!");
			return false;
		} else {
			logger.debug("validate user privlege start!");
			// Each mode maps to its own resource id for the privilege check; an unknown mode such
			// as "update" gives -1 and fails.
			int modifyModeNum = operationType.indexOf(modifyMode);
			switch (modifyModeNum) {
			case 0: {
				// 增加
				resId = "A100101010201";
				break;
			}
			case 1: {
				// 删除
				resId = "A100101010202";
				break;
			}
			case 2: {
				// 修改
				resId = "A10001010203";
				break;
			}

			default:
				logger
						.error("the asiaInfo modify type is not define!");
				return false;
			}

			// The outcome rests on hasPrivilege for this operator, application, resource and
			// operation; any exception counts as a failed check.
			try {
				return securityService.hasPrivilege(operatorId,
						appName, resId, operId);
			} catch (Exception e) {
				e.printStackTrace();
				logger.error("authentication user failed!");
				return false;
			}
		}
	}

	
	/**
	 * A standalone console entry point that prints three encodings of fixed sample strings:
	 * EncryptInterface DES, DESPlus, and MD5 via Md5PasswordEncoder.
	 */
	public static void main(String[] args) {
		String pass = EncryptInterface.desEncryptData("demouser");
		System.err.println("des--->"+pass);
		String testpass = "PASSWORD";
	
		DESPlus des = new DESPlus();
		pass = des.doEncrypt(testpass);
		
		System.out.println(pass);
		
		Md5PasswordEncoder md5 = new Md5PasswordEncoder();
		pass = md5.encodePassword(testpass, null);
		System.out.println(pass);
	}
	
}
