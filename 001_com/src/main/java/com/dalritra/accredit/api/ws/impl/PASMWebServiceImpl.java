/*
 * Exposes user, organisation, role, resource, privilege and operation-log management as a SOAP
 * endpoint, passing nearly every call on to SecurityService. The batch methods that take XML
 * strings all follow one path: Transform rewrites the external XML into the internal form,
 * WebServiceCommonUtils parses it into beans using the property maps and paths from
 * WSConfiguration, and each bean goes to the backend. Each item's id lands in a succeeded or
 * failed list, and AMSUtils renders those lists as the reply. Query methods run the other way,
 * from beans to XML to Transform's outer format. Collaborators come in through setters or
 * autowiring and must all be present before any call. Most failures are logged and turned into a
 * fixed fallback value (null, false, 1 or an empty document), though some methods let exceptions
 * propagate.
 */
package com.dalritra.accredit.api.ws.impl;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.api.ws.PASMWebService;
import com.dalritra.accredit.api.ws.Transform;
import com.dalritra.accredit.api.ws.conf.WSConfiguration;
import com.dalritra.accredit.api.ws.utils.AMSUtils;
import com.dalritra.accredit.api.ws.utils.PASMServiceTemplate;
import com.dalritra.accredit.api.ws.utils.WebServiceCommonUtils;
import com.dalritra.accredit.common.acegi.Md5PasswordEncoder;
import com.dalritra.accredit.common.value.AccessType;
import com.dalritra.accredit.common.value.Organise;
import com.dalritra.accredit.common.value.PrivilegeHelper;
import com.dalritra.accredit.common.value.Resource;
import com.dalritra.accredit.common.value.Role;
import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.common.value.UserToken;
import com.dalritra.accredit.util.Administrator;
import com.dalritra.pasm.app.account.manager.PasmUserManagerHandler;
import com.dalritra.pasm.app.account.manager.facade.UserManagerFacade;
import com.dalritra.pasm.app.log.value.LogEntity;
import com.dalritra.pasm.app.permission.manager.RoleManagerHandler;
import com.dalritra.pasm.app.permission.manager.facade.RoleManagerFacade;
import com.dalritra.pasm.app.permission.util.RoleUtil;
import com.dalritra.pasm.core.page.Page;
import com.dalritra.pasm.log.core.extending.LogRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.jws.WebService;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * The service name, port name, namespace and endpoint interface make up the published contract, so
 * renaming any of them changes what existing clients must bind to.
 */
@WebService(
                      serviceName = "PASMWebService",
                      portName = "PASMWebServicePort",
                      targetNamespace = "http://ws.accredit.dalritra.com/",
                      name = "PASMWebService",
                      endpointInterface = "com.dalritra.accredit.api.ws.PASMWebService")
public class PASMWebServiceImpl implements PASMWebService {

    /**
     * One logger is shared by every method. Several methods check isDebugEnabled but then write at
     * info level, so their messages appear only when debug is on.
     */
    private static final Logger logger = Logger.getLogger(PASMWebServiceImpl.class);

    /**
     * Converts between the external XML format and the internal bean XML in both directions. Every
     * XML-based method reaches it through getTransform, so it must be injected before the first
     * such call.
     */
    private Transform transform;
    
    

	/**
	 * Supplies the bean names, property maps, XPath prefix, node names, default password and
	 * password-handling flags that drive parsing, serialisation and the add/modify password rules.
	 */
	private WSConfiguration wsConfiguration;
    
    /** The role manager handler. */
	private RoleManagerHandler roleManagerHandler;
	
	/**
	 * Injected by qualifier rather than by setter. Only getRolesByAccountAndState reads it, to
	 * fetch a user's roles.
	 */
	@Autowired
	@Qualifier("roleManagerFacade")
	private RoleManagerFacade roleManagerFacade;
	

	/**
	 * Used only by validateUserAndPassword, to encode the submitted password before comparing it
	 * with the stored one.
	 */
	private Md5PasswordEncoder md5PasswordEncoder;
    
    /**
     * The main backend. Almost every operation here delegates to it, and many treat its return
     * code 0 as success.
     */
    private SecurityService securityService;
    
    /**
     * Used only by getUserAmount.
     */
    private PasmUserManagerHandler pasmUserManagerHandler;
    
    
	
	

	
	public RoleManagerHandler getRoleManagerHandler() {
		return roleManagerHandler;
	}

	public void setRoleManagerHandler(RoleManagerHandler roleManagerHandler) {
		this.roleManagerHandler = roleManagerHandler;
	}

	public Md5PasswordEncoder getMd5PasswordEncoder() {
		return md5PasswordEncoder;
	}

	public void setMd5PasswordEncoder(Md5PasswordEncoder md5PasswordEncoder) {
		this.md5PasswordEncoder = md5PasswordEncoder;
	}

	/**
	 * Gets the security service.
	 *
	 * @return the security service
	 */
	public SecurityService getSecurityService()
    {
        return securityService;
    }
    
    /**
     * Sets the security service.
     *
     * @param securityService the new security service
     */
    public void setSecurityService(SecurityService securityService)
    {
        this.securityService = securityService;
    }
    
    /**
     * Gets the pasm user manager handler.
     *
     * @return the pasm user manager handler
     */
    public PasmUserManagerHandler getPasmUserManagerHandler()
    {
        return pasmUserManagerHandler;
    }
    
    /**
     * Sets the pasm user manager handler.
     *
     * @param pasmUserManagerHandler the new pasm user manager handler
     */
    public void setPasmUserManagerHandler(PasmUserManagerHandler pasmUserManagerHandler)
    {
        this.pasmUserManagerHandler = pasmUserManagerHandler;
    }
	
    
    /* (non-Javadoc)
     * @see com.dalritra.accredit.api.ws.PASMWebService#parseUserToken(java.lang.String userToken )*
     */
    public UserToken parseUserToken(String userToken)
    {
        // When debug logging is on, this logs only the token's length, never its content. A null
        // token throws here, before the try block is reached.
        if (logger.isDebugEnabled())
        {
            logger.debug("The length of userToken is " + userToken.length());
        }
        UserToken user = null;
        
		try {
			// Any exception during parsing is logged and swallowed, so callers get null both for a
			// bad token and for a backend failure.
			user = securityService.parseUserToken(userToken);
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
		}
        
        return user;
    }
    
    /* (non-Javadoc)
     * @see com.dalritra.accredit.api.ws.PASMWebService#hasPrivilege(java.lang.String account,java.lang.String accessType, java.lang.String resourceID, java.lang.String appName)*
     */
    public boolean hasPrivilege(String account, String accessType, String resourceID, String appName)
    {
        try
        {
         // The result is fail-closed: any backend exception is reported as no privilege (false)
         // rather than passed to the client.
         return	securityService.hasPrivilege(account, accessType, resourceID,appName);
        }catch (Exception e) {
        	logger.error(e);
			e.printStackTrace();
			return false;
		}
        
    }
    
    /* (non-Javadoc)
     * @see com.dalritra.accredit.api.ws.PASMWebService#findUser(java.lang.String userID)*
     */
    public String findUser(String userID)
    {
        if(logger.isInfoEnabled())
            logger.info("findUser(String userID),userID:"+userID);
        User user = null;
        
        // 调用PASM获取用户信息
        String accountsXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n\t<accounts></accounts>";
        
		try {
			user  = securityService.getUserByAccount(userID);
	        if (null != user)
			{
	            // The single user is wrapped in a list because beanToXML takes a list, which makes
	            // the reply the same shape as queryUsers' output with one entry.
	            List<User> list = new ArrayList<User>();
	            list.add(user);
	            accountsXml = WebServiceCommonUtils.beanToXML(list, wsConfiguration.getAccountPropertyMap(), wsConfiguration.getAccountBean());
				// Turns the internal bean XML into the external format expected by web-service
				// clients, matching what queryUsers returns.
				accountsXml = this.getTransform().transFormOuterUserObject(accountsXml);
			}
		} catch (Exception e) {
			logger.error(e);
		}
        
        if(logger.isDebugEnabled())
            logger.debug(accountsXml);
        
        return accountsXml;
    }
    
    /* (non-Javadoc)
     * @see com.dalritra.accredit.api.ws.PASMWebService#getUserAmount()*
     */
    public String getUserAmount()
    {
        // This has no try block, so a backend exception propagates to the caller. The count is
        // returned as a decimal string, e.g. 42 becomes "42".
        int intUserAmount = this.pasmUserManagerHandler.getUserAmount();
        String userAmount = String.valueOf(intUserAmount);
        
        if(logger.isDebugEnabled())
            logger.debug("The amount of user is : " + userAmount);
        
        return userAmount;
    }

    
    
    /* (non-Javadoc)
     * @see com.dalritra.accredit.api.ws.PASMWebService#queryUsers()*
     */
    public String queryUsers()
    {
        if(logger.isInfoEnabled())
            logger.info("queryUsers()");
        // This empty document is the reply when there are no users or when fetching or converting
        // throws.
        String accountsXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n\t<accounts></accounts>";
        List<User> allusers = null;
        try {
			allusers = securityService.getAllUsers();
			// If getAllUsers returned null, size() would throw, and the catch below would leave
			// the empty document in place.
			if (allusers.size() != 0)
	        {
	            accountsXML = WebServiceCommonUtils.beanToXML(allusers, wsConfiguration.getAccountPropertyMap(), wsConfiguration.getAccountBean());
	            accountsXML = this.getTransform().transFormOuterUserObject(accountsXML);
	        }
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
		}
        
        if(logger.isDebugEnabled())
            logger.debug("accountsXML length=" + accountsXML.length());
        return accountsXML;

    }
    
    
    /* (non-Javadoc)
     * @see com.dalritra.accredit.api.ws.PASMWebService#queryUsersByPage(String pageSize, String pageNum)*
     */
	public String queryUsersByPage(String pageSize, String pageNum) {
		if (logger.isInfoEnabled())
			logger.info("queryUsersByPage(String pageSize, String pageNum) pageSize = " + pageSize + "\tpageNum = " + pageNum);
		String accountsXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n\t<accounts></accounts>";
		Page<User> p = null;
		List<User> allusers = null;

		try {
			// Both arguments must be decimal integers. A non-numeric value throws
			// NumberFormatException, which the catch turns into the empty document. A zero in
			// either argument skips the query entirely.
			int intPageSize = Integer.parseInt(pageSize);
			int intPageNum = Integer.parseInt(pageNum);
			if (intPageSize != 0 && intPageNum != 0) {

				// The page is filled through the autowired userManagerFacade with the
				// administrator identity, so results do not depend on the caller's rights. For
				// example, pageSize "20" and pageNum "3" request page 3 with a page size of 20,
				// and getResult() then yields that page's users.
				p = new Page<User>();
				p.setPageSize(intPageSize);
				p.setPageNo(intPageNum);

				// 调用PASM的服务，通过administrator
				p = this.userManagerFacade.getUsers(p, null, Administrator.getAdministrator());
				// 通过分页查询，返回的是一个Page类型，需要用getResult()转成List类型
				allusers = p.getResult();
				// An empty page leaves the empty accounts document unchanged rather than sending
				// an empty serialised list.
				if (allusers.size() != 0) {
					// 调用ws的服务，将List类型转换成xml
					accountsXML = WebServiceCommonUtils.beanToXML(allusers,
							this.wsConfiguration.getAccountPropertyMap(),
							this.wsConfiguration.getAccountBean());

					// 将xml转换成ws的格式
					accountsXML = this.getTransform().transFormOuterUserObject(accountsXML);
				}
			}
		} catch (Exception e) {
			logger.error(e);
		}

		// Written at debug level without a guard, so the whole XML string is built into the log
		// call on every request.
		logger.debug(accountsXML);
		return accountsXML;

	}

    
    /* (non-Javadoc)
     * @see com.dalritra.accredit.api.ws.PASMWebService#queryOrgs()*
     */
    public String queryOrgs()
    {
        if(logger.isInfoEnabled())
            logger.info("queryOrgs()");
        List<Organise> allOrgs = null;
        // Fallback reply when there are no organisations or the fetch fails.
        String orgsXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n\t<orgs></orgs>";
        
        try {
			// Only the fetch is protected. Exceptions from serialisation or Transform below are
			// not caught and reach the caller.
			allOrgs = securityService.getOrganises();
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
		}
        
        // A null list (the fetch failed) and an empty list both keep the empty orgs document.
        if (allOrgs != null && allOrgs.size() != 0)
        {
            orgsXML = WebServiceCommonUtils.beanToXML(allOrgs, wsConfiguration.getOrgsPropertyMap(), wsConfiguration.getOrgsBean());
            orgsXML = this.getTransform().transFormOuterOrgObject(orgsXML);
        }
        if(logger.isDebugEnabled())
            logger.debug("orgsXML length=" + orgsXML.length());
        return orgsXML;
    }
   
    
    /* (non-Javadoc)
     * @see com.dalritra.accredit.api.ws.PASMWebService#addUserInfo(String userInfoXML)*
     */
    public String addUserInfo(String userInfoXML)
    {
        if(logger.isInfoEnabled())
            logger.info("addUserInfo(String userInfos) userInfos="+userInfoXML.length());
        // The callback handles one parsed User and reports its outcome as an int: 0 means success,
        // and anything else, including 1 when an exception is caught, puts the account in the
        // failed list of executeTemplate.
        PASMServiceTemplate tt = new PASMServiceTemplate()
				{
            		public int invokePASMService(Object user)
					{
                    	int num = 0;
                    	
                    	try {
                    		// Password rules: if decryption is enabled, the incoming password is
                    		// decrypted with the configured key and is never replaced by the
                    		// default. Otherwise the configured default password is used when
                    		// password syncing is off or the supplied password is empty or null.
                    		User user_p = (User) user;
                    		// 处理pass密码
                    		if (wsConfiguration.isUserPassDecryption())
                    			user_p.setPass(wsConfiguration.getDecryptProviderWS().DESDecrypted(user_p.getPass(), wsConfiguration.getDesKey()));
                    		else if (!wsConfiguration.isSynUserPass() || "".equals(user_p.getPass()) || null == user_p.getPass())
                    		{
                    			user_p.setPass(wsConfiguration.getUserDefaultPass());
                    		}
                    		
                    		// The encryption flag selects which backend add method stores the
                    		// user, and that method's return code becomes this item's result.
                    		if (wsConfiguration.isUserPassEncryption())
                    		{
                    			num = securityService.addUserPassEncryption(user_p);
                    		} else {
                    			num = securityService.addUser(user_p);
                    		}
                    		
						} catch (Exception e) {
							logger.error(e);
							e.printStackTrace();
							return 1;
						}
                    	
                    	return num;
                    	
					}
        			};
        			
        // The add-specific success and failure codes are passed to the shared driver, which parses
        // the XML and collects results.
        return this.executeTemplate(tt, userInfoXML, AMSUtils.RESULT_SYS_ADD_ACC_SUCCESS, AMSUtils.RESULT_SYS_ADD_ACC_FAIL);
    }
    
    
    
    /* (non-Javadoc)
     * @see com.dalritra.accredit.api.ws.PASMWebService#modifyUserInfo(String userInfoXML)*
     */
    public String modifyUserInfo(String userInfoXML)
    {
        if(logger.isInfoEnabled())
            logger.info("modifyUserInfo(String userInfos) userInfos="+userInfoXML.length());
        PASMServiceTemplate tt = new PASMServiceTemplate()
				{
            		public int invokePASMService(Object user)
					{
                    	int num = 0;
                    	
                    	try {
                    		// When department sync is off, the stored user's department id
                    		// overwrites the one from the XML, so an update keeps the current
                    		// department. If the account is not found, the XML value is kept.
                    		User user_p = (User) user;
                    		String pass="";
                    		
                    		if (!wsConfiguration.isSynUpdateUserOrgId()) {
								// 获取pasm中的用户信息
								User userPasm = securityService
										.getUserByAccount(user_p.getUserAccount());
								if (userPasm != null) {
									// 将pasm中用户的部门信息填充进xml用户信息，不更新部门id
									user_p.setDeptID(userPasm.getDeptID());
								}
							}
							// The update's return code is what this callback returns, even when
							// the password change below runs. An exception thrown by the password
							// change still turns the result into 1, although the update has
							// already been applied.
							num = securityService.updateUser(user_p);
							
							// The password is changed only when password updating is enabled and
							// the XML carries a non-empty password. Otherwise the stored password
							// is left alone.
							if(wsConfiguration.isUpdateUserPass()&&!("".equals(user_p.getPass()) || null == user_p.getPass())){
								pass = user_p.getPass();
								// A password arriving encrypted is decrypted first, so the plain
								// value is what gets passed to clientChangePassWord.
								if(wsConfiguration.isUserPassDecryption()){
									pass = wsConfiguration.getDecryptProviderWS().DESDecrypted(user_p.getPass(), wsConfiguration.getDesKey());
								}
								securityService.clientChangePassWord(user_p
										.getUserAccount(), pass);
							}
						} catch (Exception e) {
							logger.error(e);
							e.printStackTrace();
							return 1;
						}
                    	return num;
					}
        			};
        			// Shares the same driver as addUserInfo and differs only in the callback and
        			// the modify result codes.
        			return this.executeTemplate(tt, userInfoXML, AMSUtils.RESULT_SYS_MODIFY_ACC_SUCCESS, AMSUtils.RESULT_SYS_MODIFY_ACC_FAIL);
    }


    
    
    /* (non-Javadoc)
     * @see com.dalritra.accredit.api.ws.PASMWebService#delUser(String userAccounts)*
     */
    public String delUser(String userAccounts)
    {
        if(logger.isInfoEnabled())
            logger.info("delUser(String userIDs) userIDs="+userAccounts);
        // Raw lists that hold account id strings, later rendered by returnAccIds.
        List succeeded = new ArrayList();
        List failed = new ArrayList();
        int delResult = -1;
        // Account ids are pulled from the XML at the configured path plus the user node name, with
        // no Transform step, unlike the add and modify paths.
        List accIds = AMSUtils.getAccIds(userAccounts, wsConfiguration.getXmlPath()
                + wsConfiguration.getUserNodes());
        for (int i = 0; i < accIds.size(); i++)
        {
        	// Resetting to -1 on each pass means an exception counts as a failure instead of
        	// reusing the previous account's result.
        	delResult = -1;
			try {
				delResult = this.securityService.removeUser((String)accIds.get(i));
			} catch (Exception e) {
				logger.error(e);
				e.printStackTrace();
			}
            // Only a return code of exactly 0 counts as deleted. Any other code, or the -1 left by
            // an exception, counts as failed.
            if (delResult == 0)
            {
                succeeded.add(accIds.get(i));
            }
            else
            {
                failed.add(accIds.get(i));
            }
        }
        
        // The reply lists the succeeded ids under the delete success code and the failed ids under
        // the delete failure code.
        String result = AMSUtils.returnAccIds(succeeded, failed, AMSUtils.RESULT_SYS_DEL_ACC_SUCCESS, AMSUtils.RESULT_SYS_DEL_ACC_FAIL);
        if(logger.isDebugEnabled())
            logger.debug(result);
        return result;
    }
    
    
    /**
     * The shared driver for addUserInfo and modifyUserInfo. It transforms the XML, parses it into
     * User beans and runs the callback once per non-null bean, sorting account names by whether
     * the callback returned 0. Transform and parse exceptions are not caught here, so a malformed
     * document fails the whole call and no per-item reply is produced.
     */
    public String executeTemplate(PASMServiceTemplate tt, String userInfosXML, String code_success, String code_fail)
    {
        if(logger.isDebugEnabled())
        {
            // With debug logging on, a null input throws here before any parsing.
            logger.debug("userInfosXML length=" + userInfosXML.length());
        }
        List succeeded = new ArrayList();
        List failed = new ArrayList();
        Object obj = null;
        int num = -1;
        
        // Converts the client's format into the internal one that parseXMLToBean understands,
        // using the same account property map used for output.
        String u_xml = this.getTransform().transFormInnerUserObject(userInfosXML);
        if(logger.isDebugEnabled())
        {
        	logger.debug("transFormInnerUserObject length=" + u_xml.length());
        }
        // The bean path is the configured XPath prefix plus the account bean name, and each
        // matching node becomes one User.
        List users = WebServiceCommonUtils.parseXMLToBean(u_xml, User.class, wsConfiguration
                .getAccountPropertyMap(), wsConfiguration.getXmlPath()
                + wsConfiguration.getAccountBean());
        for (int i = 0; i < users.size(); i++)
        {
            obj = users.get(i);
            // Null entries from parsing are skipped and appear in neither list, so they go missing
            // from the reply without notice.
            if (null != obj)
            {
                num = tt.invokePASMService(obj);
                // 0 is the only success code. For example, callback results 0, 2 and 1 for
                // accounts a, b and c give succeeded [a] and failed [b, c].
                if (num == 0)
                {
                    succeeded.add(((User) obj).getUserAccount());
                }
                else
                {
                    failed.add(((User) obj).getUserAccount());
                }
            }
        }
        
        // Formats both lists with the caller's codes, so add and modify replies share one layout.
        String result = AMSUtils.returnAccIds(succeeded, failed, code_success, code_fail);
        
        logger.debug(result);
        return result;
    }

    /* (non-Javadoc)
     * @see com.dalritra.accredit.api.ws.PASMWebService#validateUserAndPassword(java.lang.String account, java.lang.String pass)*
     */
	public boolean validateUserAndPassword(String account, String pass) {
		// Only whether the password is null is logged, never the password itself.
		if(logger.isInfoEnabled())
            logger.info("validateUserAndPassword(String account, String plainPassword) account="+account+"plainPassword is null"+(pass==null));
		String passOfUser = "";
		User user = null;
		try {
			user = this.securityService.getUserByAccount(account);
			// An unknown account and an empty or null password are both rejected before any
			// encoding. A lookup exception also yields false.
			if (user == null) {
				return false;
			}else if (pass==null||"".equals(pass)) {
				return false;
			}
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
			return false;
		}
		passOfUser = user.getPass();
		// The submitted password is encoded with no salt and compared by exact string equality
		// with the stored value, so the stored password must be in the same encoded form.
		String encodePassStr = this.md5PasswordEncoder.encodePassword(pass, null);
		return encodePassStr.equals(passOfUser);
	}

	@Override
	public int addUser(User user) {
		// Unlike most methods here, this has no try block, so backend exceptions reach the
		// web-service caller.
		return this.securityService.addUser(user);
	}

	@Override
	public int addRole(Role role) {
		return this.securityService.addRole(role);
	}
	
	@Override
	public int addUserRoleRel(String userAccount, String roleId) {
		if(logger.isInfoEnabled())
            logger.info("addUserRoleRel(String account, String roleId) account="+userAccount+"roleId"+roleId);
		// Starts at 1 so that an exception from the backend is reported as a failure code.
		int result = 1;
		List<String> logins = null;
		try {
			// addUserRole takes a list, so the single role id is wrapped in a one-element list.
			logins = new ArrayList<String>();
			logins.add(roleId);
			result = this.securityService.addUserRole(userAccount, logins);
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
		}
		
		return result;
	}

	@Override
	public int removeRole(String roleID) {
		// Defaults to 1, which is returned if removeRole throws.
		int result = 1;
		try {
			result = this.securityService.removeRole(roleID);
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int updateRole(Role role) {
		// No exception handling, so backend failures propagate.
		return this.securityService.updateRole(role);
	}
	
	@Override
	public List getRolesByAccount(String userAccount) {
		// Passes through directly. Exceptions are not caught.
		return this.securityService.getRolesByLogin(userAccount);
	}

	
	@Override
	public List getAllRolesByAccount(String userAccount) {
		// Passes through directly. Exceptions are not caught.
		return this.securityService.getAllRolesByLogin(userAccount);
	}

	
	@Override
	public List getAllRoles() {
		// Stays null when getAllRoles throws, so callers must handle a null list.
		List result = null;
		try {
			result =  this.securityService.getAllRoles();
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
		}
		return result;
	}
	
	public List getRolesByAccountAndState(String userAccount, int state){
    	if(logger.isInfoEnabled())
            logger.info("getRolesByAccountAndState(String account, int state)  account="+userAccount+"state="+state);
    	List<Role> resultList=null;
    	
		try {
	    	// Roles come from the autowired facade, while the super-role replacement below comes
	    	// from the setter-injected handler, so both must be wired.
	    	resultList = roleManagerFacade.getUserRolesFacade(userAccount);
	    	/*
			 * 如果当前用户有supper_role，就不考虑其他角色
			 */
	    	if(RoleUtil.isContainRole(resultList,  Administrator.SUPER_ROLE)){
	    		// A user holding the super role is treated as holding every role, so the full role
	    		// list replaces the user's own.
	    		resultList = roleManagerHandler.getAllRoles();
	    	}
	    	// 100 means no state filter, and the list is returned unfiltered.
	    	if(state==100){
	    		if(logger.isDebugEnabled())
		            logger.debug(resultList);
		    	return resultList;
	    	}else{
	    		// Removal goes through the iterator to avoid ConcurrentModificationException, and
	    		// it edits the returned list object in place. For example, state 1 with roles in
	    		// states 1, 0 and 1 keeps the two roles in state 1.
	    		Iterator<Role> it=resultList.iterator();
	    		while(it.hasNext()){
	    			Role re=it.next();
	    			//取得该角色的账号状态是否与规定的状态一致，不一致，就去掉该角色
	    			if(!(re.getState()==state)){
	    				it.remove();
	    			}
	    		}
			}
	    	if(logger.isDebugEnabled())
	            logger.debug(resultList);
		} catch (Exception e) {
			// On failure this prints the stack trace without using the logger and returns null.
			e.printStackTrace();
			return null;
		}
		return resultList;
    }
	
	@Override
	public int InitResourceByApp(String appName) {
		try {
			// Any exception from resource initialisation is reported as 1.
			return this.securityService.initResourceByApp(appName);
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
			return 1;
		}
	}

	@Override
	public int addResource(List<Resource> resourceList) {
		// 1 is the failure code returned if addResources throws.
		int result = 1;
		try {
			result = this.securityService.addResources(resourceList);
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int removeResource(List<String> resources) {
		// 1 is the failure code returned if removeResources throws.
		int result = 1;
		try {
			result = this.securityService.removeResources(resources);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int updateResource(Resource resource) {
		// Defaults to 1 so that a thrown exception reports failure.
		int result = 1;
		try {
			result = this.securityService.updateResource(resource);
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public int updateResources(List<Resource> resourceList) {
		// Defaults to 1 so that a thrown exception reports failure.
		int result = 1;
		try {
			result = this.securityService.updateResources(resourceList);
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	public List<Resource> getResourcesByAccountAndApp(String userAccount, String appName) {
		if(logger.isInfoEnabled()){
			logger.info("getResourcesByAccountAndApp(String account,String appName)  account="+userAccount+"appName="+appName);
		}
		List<Resource> resourcesLst = null;
		try {
			// All resources for the login are fetched first, then narrowed to one application in
			// memory.
			resourcesLst = this.securityService.getResourcesByLogin(userAccount);
			if (logger.isDebugEnabled()) {
				// This listing is guarded by the debug check but is written at info level.
				for (int i = 0; i < resourcesLst.size(); i++) {
					logger.info(resourcesLst.get(i).getResourceId() + "/" +resourcesLst.get(i).getName());
				}
			}
			
			// A null or empty application name returns every resource of the account, with no
			// filtering.
			if(appName==null||appName.equals("")){
				return resourcesLst;
			}
			
			Iterator<Resource> it = resourcesLst.iterator();
			while (it.hasNext()) {
				//检查该resource中，appName是否与传入的appName相等，不等就去掉
				Resource rr = it.next();
				// Only resources whose application name equals the argument are kept. A resource
				// with a null application name throws here, and the catch then returns null for
				// the whole call.
				if (!rr.getAppName().equals(appName))
					it.remove();
			}
			if (logger.isDebugEnabled()) {
				for (int i = 0; i < resourcesLst.size(); i++) {
					logger.info("Return ResourceList:"+resourcesLst.get(i).getResourceId() + "/" +resourcesLst.get(i).getName() +""+ resourcesLst.get(i).getAppName());
				}
			}
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
			return null;
		}
		return resourcesLst;
	}


	@Override
	public int addAccessType(AccessType at) {
		// No exception handling. The backend's return code is passed straight back.
		return this.securityService.addAccessType(at);
	}

	@Override
	public List<PrivilegeHelper> getPrivilegeByAppAT(String userAccount, String appName, String accessType) {
		if(logger.isInfoEnabled()){
			logger.info("getPrivilegeByAppAT(String account,String appName, String accessType)  account="+userAccount+"appName="+appName+"accessType="+accessType);
		}
		List<PrivilegeHelper>  privilegeHelpersLst = null; 
		try {
			// Stays null if the backend throws.
			privilegeHelpersLst = this.securityService.getPrivilegeByApp(userAccount, appName, accessType);
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
		}
		return privilegeHelpersLst;
	}

	@Override
	public List getPrivilegeByApp(String account, String appName) {
		List result = null;
		try {
			// Uses the two-argument overload, with no access-type filter.
			result = this.securityService.getPrivilegeByApp(account, appName);
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List getPrivilegeResourcesByApp(String account, String appName,String resourceType, String accessType) {
		List result = null;
		try {
			// Null is returned when the backend throws.
			result = this.securityService.getPrivilegeResourcesByApp(account, appName, resourceType, accessType);
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List getPrivilegeResourceIdListByApp(String account, String appName, String resourceType, String accessType) {
		List result = null;
		try {
			// Null is returned when the backend throws.
			result = this.securityService.getPrivilegeResourceIdListByApp(account, appName, resourceType, accessType);
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void recordOperateLog(String module, String account, String clientHost, String serverHost, String time,
			int level) {
		// Hands the fields straight to LogRecord's static recorder, with no validation or
		// defaults.
		LogRecord.recordOperateLog(module, account, clientHost, serverHost, time, level);
	}

	@Override
	public void recordBatchOperateLog(List<LogEntity> logEntityList) {
		// Entries are recorded one at a time. If one throws, for example because its handle level
		// is null, the loop stops, the exception propagates, and earlier entries stay recorded.
		for (LogEntity logEntity : logEntityList) {
			if(logger.isDebugEnabled()){
				logger.debug(logEntity.toString());
			}
			
			// A missing module is recorded as "other". A missing host falls back to the IP, so the
			// client host field is filled whenever an IP is present.
			String module = logEntity.getHandleModule()==null?"other":logEntity.getHandleModule();
			String clientHost = logEntity.getHost()==null?logEntity.getIp():logEntity.getHost();
			 LogRecord.recordOperateLog(logEntity.getUserId(),
					 clientHost,
					 logEntity.getIp(),
                     logEntity.getOperateTime(),
                     module,
                     logEntity.getOperateType(),
                     logEntity.getDescription(),
                     logEntity.getHandleLevel().intValue());
			 // Each entry is logged at info level after it is recorded, in addition to the debug
			 // line above.
			 logger.info(logEntity.toString());
		}
		
	}

	@Override
	public String addOrganise(String orgsXml) {
		// Guarded by the debug check but written at info level, and it includes the full XML.
		if(logger.isDebugEnabled())
            logger.info("addOrganise(String orgs) orgs="+orgsXml);
		List succeeded = new ArrayList();
        List failed = new ArrayList();        
        Object obj = null;
        boolean num = false;
        
        // The organisation XML passes through the org-specific transform and is parsed with the
        // org property map and bean path.
        String o_xml = this.getTransform().transFormInnerOrgObject(orgsXml);
        if(logger.isDebugEnabled())
            logger.debug("transFormInnerUserObject=" + o_xml);
        List orgs = WebServiceCommonUtils.parseXMLToBean(o_xml, Organise.class, wsConfiguration
                .getOrgsPropertyMap(), wsConfiguration.getXmlPath() + wsConfiguration.getOrgsBean());
        for (int i = 0; i < orgs.size(); i++)
        {
            obj = orgs.get(i);
            if (null != obj)
            {
                // The backend reports organisation results as a boolean rather than a code. An
                // exception here is not caught and aborts the whole batch.
                num = this.getSecurityService().addOrganise((Organise) obj);
                if (num)
                {
                    // Results are keyed by department id.
                    succeeded.add(((Organise) obj).getDept_id());
                }
                else
                {
                    failed.add(((Organise) obj).getDept_id());
                }
            }
        }
        
        // Unlike the user replies, this uses the literal codes "true" and "false" and wraps the
        // ids in the configured organisation node name.
        String result = AMSUtils.returnIds(succeeded, failed, "true", "false",
                wsConfiguration.getOrgNodes());
        
        logger.debug(result);
        return result;
	}

	@Override
	public String updateOrganise(String orgsXml) {
		if (logger.isDebugEnabled())
			logger.info("updateOrganise(String orgs) orgs=" + orgsXml);
		List succeeded = new ArrayList();
		List failed = new ArrayList();
		Object obj = null;
		boolean num = false;

		// Parsed the same way as in addOrganise, so both accept the same XML shape.
		String o_xml = this.getTransform().transFormInnerOrgObject(orgsXml);
		if (logger.isDebugEnabled())
			logger.debug("transFormInnerUserObject=" + o_xml);
		List orgs = WebServiceCommonUtils.parseXMLToBean(o_xml,
				Organise.class, wsConfiguration.getOrgsPropertyMap(),
				wsConfiguration.getXmlPath() + wsConfiguration.getOrgsBean());
		for (int i = 0; i < orgs.size(); i++) {
			obj = orgs.get(i);
			if (null != obj) {
				// The boolean result decides the list. Exceptions are not caught and end the
				// batch.
				num = this.getSecurityService().updateOrganise(
						(Organise) obj);
				if (num) {
					succeeded.add(((Organise) obj).getDept_id());
				} else {
					failed.add(((Organise) obj).getDept_id());
				}
			}
		}

		// The reply format is identical to addOrganise's.
		String result = AMSUtils.returnIds(succeeded, failed, "true", "false",
				wsConfiguration.getOrgNodes());

		logger.debug(result);
		return result;
	}

	@Override
	public String removeOrganise(String orgsXml) {
		if (logger.isInfoEnabled())
			logger.info("removeOrganise(String orgs) orgs=" + orgsXml);
		List succeeded = new ArrayList();
		List failed = new ArrayList();
		int delResult = -1;
		// Department ids are read straight from the raw XML at the prefix plus the org node name,
		// without Transform.
		List accIds = AMSUtils.getAccIds(orgsXml, wsConfiguration.getXmlPath()
				+ wsConfiguration.getOrgNodes());
		for (int i = 0; i < accIds.size(); i++) {
			// Resetting per item makes a thrown exception count as a failure instead of reusing
			// the previous item's result.
			delResult = -1;
			try {
				delResult = this.securityService
						.removeOrganization((String) accIds.get(i));
			} catch (Exception e) {
				logger.error(e);
				e.printStackTrace();
			}
			// A return code of 0 is the only success.
			if (delResult == 0) {
				succeeded.add(accIds.get(i));
			} else {
				failed.add(accIds.get(i));
			}
		}

		// Rendered with the "true" and "false" codes and the org node name, like the other
		// organisation replies.
		String result = AMSUtils.returnIds(succeeded, failed, "true", "false",
				wsConfiguration.getOrgNodes());
		logger.debug(result);
		return result;
	}
	
	
	
	
	

	@Override
	public String addRoles(String rolesXmL) {
		if (logger.isDebugEnabled())
			logger.info("addRoles(String roles) roles=" + rolesXmL);
		List succeeded = new ArrayList();
		List failed = new ArrayList();
		int num = -1;

		// Role XML goes through the role-specific transform and is parsed with the role property
		// map and bean path.
		String o_xml = this.getTransform().transFormInnerRoleObject(rolesXmL);
		if (logger.isDebugEnabled())
			logger.debug("transFormInnerUserObject=" + o_xml);
		List roles = WebServiceCommonUtils.parseXMLToBean(o_xml,
				Role.class, wsConfiguration.getRolePropertyMap(),
				wsConfiguration.getXmlPath() + wsConfiguration.getRoleBean());
		Role role_cur = null;
		Role role_super = null;
		for (int i = 0; i < roles.size(); i++) {
			role_cur = (Role) roles.get(i);
			if (null != role_cur) {
				//if superId is specified but does not exist or is "1", set it to ""
				if(!"".equals(role_cur.getSuper_id())){
					role_super = this.getSecurityService().getRole(role_cur.getSuper_id());
					if(role_super==null||"1".equals(role_cur.getSuper_id())){
						logger.info("addRoles(String roles) role_super=" + role_super);
						role_cur.setSuper_id("");
					}
				}
				// A return code of 0 puts the role id in the succeeded list. Exceptions from
				// getRole or addRole are not caught and end the batch.
				num = this.getSecurityService().addRole(role_cur);
				if (num == 0) {
					succeeded.add(role_cur.getId());
				} else {
					failed.add(role_cur.getId());
				}
			}
		}

		// The reply uses the "true" and "false" codes and the configured role node name.
		String result = AMSUtils.returnIds(succeeded, failed, "true", "false",
				wsConfiguration.getRoleNodes());

		logger.debug(result);
		return result;
	}

	@Override
	public String removeRoles(String rolesXml) {
		if (logger.isInfoEnabled())
			logger.info("removeRoles(String roles) roles=" + rolesXml);
		List succeeded = new ArrayList();
		List failed = new ArrayList();
		int delResult = -1;
		// Role ids are read straight from the raw XML at the prefix plus the role node name,
		// without Transform.
		List accIds = AMSUtils.getAccIds(rolesXml, wsConfiguration.getXmlPath()
				+ wsConfiguration.getRoleNodes());
		for (int i = 0; i < accIds.size(); i++) {
			// Reset per item so that an exception in removeRole counts as a failure.
			delResult = -1;
			try {
				delResult = this.securityService
						.removeRole((String) accIds.get(i));
			} catch (Exception e) {
				logger.error(e);
				e.printStackTrace();
			}
			if (delResult == 0) {
				succeeded.add(accIds.get(i));
			} else {
				failed.add(accIds.get(i));
			}
		}

		// Same reply layout as addRoles. Unlike the other batch methods, the result is logged at
		// info level.
		String result = AMSUtils.returnIds(succeeded, failed, "true", "false",
				wsConfiguration.getRoleNodes());

		if (logger.isInfoEnabled())
			logger.info(result);
		return result;
	}

	@Override
	public String updateRoles(String rolesXml) {
		if (logger.isDebugEnabled())
			logger.info("updateRoles(String roles) roles=" + rolesXml);
		List succeeded = new ArrayList();
		List failed = new ArrayList();
		Object obj = null;
		int num = -1;

		// Parsed the same way as addRoles, but without the parent id normalisation, so parent ids
		// are sent to the backend unchanged.
		String o_xml = this.getTransform().transFormInnerRoleObject(rolesXml);
		if (logger.isDebugEnabled())
			logger.debug("transFormInnerUserObject=" + o_xml);
		List roles = WebServiceCommonUtils.parseXMLToBean(o_xml,
				Role.class, wsConfiguration.getRolePropertyMap(),
				wsConfiguration.getXmlPath() + wsConfiguration.getRoleBean());
		for (int i = 0; i < roles.size(); i++) {
			obj = roles.get(i);
			if (null != obj) {
				// A return code of 0 is success. Exceptions from updateRole are not caught and
				// abort the remaining roles.
				num = this.getSecurityService().updateRole((Role) obj);
				if (num == 0) {
					succeeded.add(((Role) obj).getId());
				} else {
					failed.add(((Role) obj).getId());
				}
			}
		}

		// Replies in the same format as addRoles and removeRoles.
		String result = AMSUtils.returnIds(succeeded, failed, "true", "false",
				wsConfiguration.getRoleNodes());
		if (logger.isInfoEnabled())
			logger.info(result);
		return result;
	}

	/**
	 * Gets the transform.
	 *
	 * @return the transform
	 */
	public Transform getTransform()
    {
        return transform;
    }
    
    /**
     * Sets the transform.
     *
     * @param transform the new transform
     */
    public void setTransform(Transform transform)
    {
        this.transform = transform;
    }
    
     
    /**
     * Gets the ws configuration.
     *
     * @return the ws configuration
     */
    public WSConfiguration getWsConfiguration()
    {
        return wsConfiguration;
    }
    
    /**
     * Sets the ws configuration.
     *
     * @param wsConfiguration the new ws configuration
     */
    public void setWsConfiguration(WSConfiguration wsConfiguration)
    {
        this.wsConfiguration = wsConfiguration;
    }
    
	/** The user manager facade. */
	@Autowired
	@Qualifier("userFacade")
	protected UserManagerFacade userManagerFacade;
    

}
