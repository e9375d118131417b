/*
 * Implements the user sync web service by parsing each request's XML into instance fields and then
 * calling the remote SecurityService obtained through RmiClientApplication. Every operation must
 * run parseUserInfo first, because the process methods read the account, name, contact details and
 * note from those fields rather than from parameters. The three public operations are synchronized
 * because all calls on one instance share the fields. Success is reported as "0"; other outcomes
 * return a descriptive message instead of throwing.
 */
package com.dalritra.accredit.api.ws.smartdot.impl;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.api.ws.smartdot.SmartdotUserSyncService;
import com.dalritra.accredit.common.acegi.Md5PasswordEncoder;
import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.rmiclient.RmiClientApplication;

import java.io.StringReader;

import javax.jws.WebService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.springframework.util.StringUtils;
import org.xml.sax.SAXException;

@WebService(endpointInterface = "com.dalritra.accredit.api.ws.smartdot.SmartdotUserSyncService", 
		targetNamespace = "http://smartdot.ws.api.accredit.dalritra.com/", 
		portName = "SmartdotUserSyncPort", 
		serviceName = "SmartdotUserSyncService")
 
public class SmartdotUserSyncServiceImpl implements SmartdotUserSyncService {

	private static final Log log = LogFactory.getLog(SmartdotUserSyncServiceImpl.class);

	private static final String ROOT = "root";
	private static final String DATA = "data";
	private static final String USER = "USER";
	private static final String OPERATORNAME = "OPERATORNAME";
	private static final String MOBILENO = "MOBILENO";
	private static final String OEMAIL = "OEMAIL";
	private static final String OTEL2 = "OTEL2";
	private static final String xpathSign = "/";
	private static final String defaultPassword = "123456";
	private static final String DEPT_ID = "1";
	private static final String USERID = "USERID";
	private static final String DES = "DES";
	
	private Md5PasswordEncoder md5 = new Md5PasswordEncoder();
	
	/**
	 * Resolves to /root/data/USER/, so getNodeText finds a child such as USERID directly under
	 * root, data and USER.
	 */
	private static final String 
			userPath = 
					xpathSign+ROOT+xpathSign+DATA+xpathSign+USER+xpathSign;
	
	
	/**
	 * Set by parseUserInfo and read by the process methods; each successful parse overwrites all
	 * six fields.
	 */
	private String account = "";
	private String userName= "";
	private String mobile = "";
	private String telephone = "";
	private String email = "";
	private String note = "";
	
	private SecurityService getRmiService(){
		return RmiClientApplication.getInstance().getSecurityService();
	}
	
	// a reader that does not resolve external entities or DTDs
	private SAXReader createReader() {
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return reader;
	}
	
	private void parseUserInfo(String userinfo) {
		Document doc;
		try {
			doc = this.createReader().read(new StringReader(userinfo));
			this.account = this.getNodeText(doc, USERID);
			this.userName = this.getNodeText(doc, OPERATORNAME);
			this.mobile = this.getNodeText(doc, MOBILENO);
			this.telephone = this.getNodeText(doc, OTEL2);
			this.email = this.getNodeText(doc, OEMAIL);
			this.note = this.getNodeText(doc, DES);
		} catch (DocumentException e) {
			// Unparsable XML clears only the account, which makes every caller stop with its
			// userid message; the other fields keep the previous request's values.
			this.account = "";
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies only the non-blank parsed fields onto the stored user, so an empty element keeps the
	 * existing value. It then sets status 0 and saves through updateUser.
	 */
	private String processUserUpdate(User user){
		if(StringUtils.hasText(userName))
			user.setUserName(userName);
		if(StringUtils.hasText(mobile))
			user.setMobile(mobile);
		if(StringUtils.hasText(telephone))
			user.setTelephone(telephone);
		if(StringUtils.hasText(email))
			user.setEmail(email);
		if(StringUtils.hasText(note))
			user.setNote(note);
		user.setUserStatus(0);
		
		int status = this.getRmiService().updateUser(user);
		if(status==0){
			return "0";
		}else{
			return " update user failured";
		}		
	}
	
	/**
	 * Builds a new user in department "1" with an MD5-encoded default password, no salt, and both
	 * the registration time and password-change time set to now. Unlike processUserUpdate, empty
	 * fields are copied as empty strings.
	 */
	public String processUserAdd(){
		long nowDateTime = System.currentTimeMillis();
		
		User user = new User();
		user.setUserAccount(account);
		user.setUserName(userName);
		user.setDeptID(DEPT_ID);
		user.setPass(md5.encodePassword(defaultPassword,null));
		user.setRegisterDate(nowDateTime);
		
		user.setEmail(email);
		user.setMobile(mobile);
		user.setTelephone(telephone);
		user.setNote(note);
		
		user.setLastModifyPassTime(nowDateTime);
		
		int status = getRmiService().addUser(user);
		log.info(" add user return status is "+status);
		if(status==0){
			return "0";
		}else{
			return "user is not exist but add failure.";
		}
	}
	
	public synchronized String addUser(String userinfo) throws Exception {
		log.info(" start add user ");
		String status = "";
		if(!StringUtils.hasText(userinfo)){
			log.warn(" the userinfo is null or empty. add user failure.");
			return "the parameter is null or empty. add user failure.";
		}
		try {
			this.parseUserInfo(userinfo);
			if(!StringUtils.hasText(account)){
				log.warn(" the userid is null or empty add user failure ");
				return " the userid is null or empty add user failure ";
			}
			
			// A stored user with status 0 is rejected as existing. Status 1 is rewritten and set
			// to status 0 through processUserUpdate. Any other status, or no stored user at all,
			// leads to a fresh add.
			User user = this.getRmiService().getUserByAccount(account);
			if(user!=null){
				if(user.getUserStatus()==0){
					log.warn("The user "+account+" has exist , add user failure.");
					return "User has exist -- "+account;
				}else if(user.getUserStatus()==1){
					status = this.processUserUpdate(user);
				}else{
					status = this.processUserAdd();
				}
			}else{
				status = this.processUserAdd();
			}
		} catch (DocumentException e) {
			log.error("parse userinfo error -- ",e);
		}
		return status;
	}

	public synchronized String deleteUser(String userinfo) throws Exception {
		log.info(" start delete user ");
		if(!StringUtils.hasText(userinfo)){
			log.warn("the userid is null or empty , delete user failure");
			return "the userid is null or empty , delete user failure";
		}
		
		this.parseUserInfo(userinfo);
		if(!StringUtils.hasText(account)){
			log.warn("the userid is null or empty , delete user failure");
			return "the userid is null or empty , delete user failure";
		}
		// removeUser returning 0 means success; any other value is reported as a missing user or a
		// failed delete.
		int status = this.getRmiService().removeUser(account);
		
		if(status==0){
			log.info(" delete user success ");
			return "0";
		}else{
			return "user "+account+" is not exist or delete failure.";
		}
		
		
	}

	public synchronized String modifyUser(String userinfo) throws Exception {
		log.info(" start update user ");
		if(!StringUtils.hasText(userinfo)){
			log.warn(" the userinfo is null or empty. update user failure.");
			return "the parameter is null or empty. update user failure.";
		}
		
		String status = "";
		
		try {
			this.parseUserInfo(userinfo);
			if(!StringUtils.hasText(account)){
				log.warn(" the userid is null or empty update user failure ");
				return " the userid is null or empty update user failure ";
			}
			User user = this.getRmiService().getUserByAccount(account);
			// Only users with status 0 can be modified; other statuses and unknown accounts get a
			// message and no update.
			if(user!=null){
				if(user.getUserStatus()==0){
					status = this.processUserUpdate(user);	
				}else{
					status = "user is not valid the status is "+user.getUserStatus();
					log.warn("user is not valid the status is "+user.getUserStatus());
				}
			}else{
				status = "user "+account+" is not exist, update user failure.";
				log.warn("user "+account+" is not exist, update user failure.");
			}
			
		} catch (Exception e) {
			// Any exception, including a remote failure, becomes the generic failure message.
			log.error("update user error -- ",e);
			status = "update user failure.";
		}
		return status;
	}

	
	/**
	 * Returns the text of the named child under /root/data/USER, or "" when it is absent. For
	 * example, USERID in <root><data><USER><USERID>u1</USERID></USER></data></root> gives u1.
	 */
	public String getNodeText(Document document,String nodeName){
		Node node = document.selectSingleNode(userPath+nodeName);
		return node==null?"":node.getText();
	}
}
