package com.dalritra.accredit.rmiclient;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.common.PasmResourceParser;
import com.dalritra.accredit.common.exception.CustomException;
import com.dalritra.accredit.common.value.AccessType;
import com.dalritra.accredit.common.value.Organise;
import com.dalritra.accredit.common.value.PasswordRecords;
import com.dalritra.accredit.common.value.Resource;
import com.dalritra.accredit.common.value.SysDesc;
import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.common.value.UserToken;
import com.dalritra.accredit.common.value.dimension.DResource;
import com.dalritra.accredit.common.value.dimension.DResourceField;
import com.dalritra.accredit.common.value.dimension.DResourceValue;
import com.dalritra.accredit.common.value.dimension.Dimension;
import com.dalritra.accredit.common.value.dimension.DimensionScope;
import com.dalritra.accredit.common.value.dimension.DimensionValue;
import com.dalritra.accredit.common.value.dimension.Menu;
import com.dalritra.accredit.common.value.dimension.ObjectClass;
import com.dalritra.accredit.common.value.dimension.Operation;
import com.dalritra.accredit.rmiclient.dimension.DimensionResourceParser;
import com.dalritra.accredit.value.DimensionResource;
import com.dalritra.pasm.app.common.util.FileLanguageEnum;
import com.dalritra.pasm.util.PropertiesUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.support.AbstractApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.remoting.rmi.RmiProxyFactoryBean;

/**
 * <p>
 * Title: 权限客户端调用类
 * </p>
 * 
 */
public class RmiClientApplication {

	/**
	 * log.
	 */
	private static Log logger = LogFactory.getLog(RmiClientApplication.class);

	/**
	 * RMI_CLIENT_CONTEXT.
	 */
	public static final String RMI_CLIENT_CONTEXT = "rmiClientContext.xml";
	
	/**
	 * Classpath location of the Spring context used when enabled.cluster is true. Like
	 * RMI_CLIENT_CONTEXT, it must define a bean named "rmiProxy".
	 */
	public static final String RMI_CLUSTER_CLIENT_CONTEXT = "cluster/rmi/rmiClientContext.xml";
	/**
	 * RMI_NAME.
	 */
	public static final String RMI_NAME = "securityManager";

	/**
	 * RmiClientApplication.
	 */
	private static RmiClientApplication rmiClient = new RmiClientApplication();

	/**
	 * appContext.
	 */
	private AbstractApplicationContext appClusterContext;
	private AbstractApplicationContext appContext;

	/**
	 * Cached apart from securityService. The wrappers' error handling clears both proxies.
	 */
	private SecurityService securityServiceCluster;
	
	/**
	 * Set once by the static block and never changed, so every call in this JVM takes the same
	 * path. It is always non-null after class initialization, which the unboxing in
	 * getSecurityService relies on.
	 */
	private static Boolean enabledCluster;
	/**
	 * securityService.
	 */
	private SecurityService securityService;
	
	static{
		// Only the exact, case-sensitive value "true" enables the cluster path. "TRUE", " true", a
		// missing key or a missing properties file all give false.
		Properties prop = PropertiesUtil.loadProperties("security.properties");
		if(null!=prop){
			String cluster = prop.getProperty("enabled.cluster","false");
			if("true".equals(cluster)){
				enabledCluster=true;
				if (logger.isDebugEnabled()) {
					logger.debug("use rmi cluster");
				}
			}else{
				if (logger.isDebugEnabled()) {
					logger.debug("do not use rmi cluster");
				}
				enabledCluster=false;
			}
			
		}else{
			enabledCluster=false;
		}
	}
	/**
	 * Private so that the shared instance from getInstance is the only one, and all cached
	 * contexts and proxies live on it.
	 */
	private RmiClientApplication() {
	}

	/**
	 * RmiClientApplication.
	 * 
	 * @return RmiClientApplication
	 */
	public static RmiClientApplication getInstance() {
		return rmiClient;
	}

	/**
	 * securityService.
	 * 
	 * @return SecurityService
	 */
	public SecurityService getSecurityService() {
		// The branch is fixed at class load. Either path returns null when the context or bean
		// lookup fails. The wrapper methods below then hit a NullPointerException, which lands in
		// their own catch blocks.
		if (enabledCluster) {
			if (logger.isDebugEnabled()) {
				logger.info("---------------------cluster-rmi------------------------");
			}
			return getSecurityServiceCluster();
		}
		if (logger.isDebugEnabled()) {
			logger.info("---------------------no-cluster-rmi------------------------");
		}
		return getSecurityServiceNoCluster();
	};

	/**
	 * securityService.
	 * 
	 * @return SecurityService
	 */
	public SecurityService getSecurityServiceNoCluster() {
		if (logger.isDebugEnabled()) {
			logger.debug("securityService--1->" + securityService);
		}
		try {
			// The context is built only once and then kept. A failed build leaves it null, so the
			// next call tries again.
			if (appContext == null) {
				appContext = new ClassPathXmlApplicationContext(RMI_CLIENT_CONTEXT);
			}
			// The proxy is fetched once and cached. After any failure the wrappers set
			// securityService to null, and the next call then looks up "rmiProxy" again from the
			// kept context.
			if (securityService == null) {
				Object obj = appContext.getBean("rmiProxy");
				logger.info("rmiProxy : " + obj);
				securityService = (SecurityService) obj;
			}
			return securityService;
		} catch (Exception e) {
			e.printStackTrace();
			// Both fields are cleared so that the next call rebuilds the context from scratch.
			// Returning null instead of throwing means callers see a NullPointerException on first
			// use.
			appContext = null;
			securityService = null;
			logger.info("securityService : " + securityService);
			logger.error(e);
			return null;
		}
	}
	
	/**
	 * securityService.
	 * 
	 * @return SecurityService
	 */
	public SecurityService getSecurityServiceCluster() {
		if (logger.isDebugEnabled()) {
			logger.debug("securityService--1->" + securityService);
		}
		try {
			if (appClusterContext == null) {
				// Same lazy build-and-cache rule as the non-cluster path, against the cluster
				// context file.
				appClusterContext = new ClassPathXmlApplicationContext(RMI_CLUSTER_CLIENT_CONTEXT);
			}
			if (securityServiceCluster == null) {
				Object obj = appClusterContext.getBean("rmiProxy");
				logger.info("rmiProxy : " + obj);
				securityServiceCluster = (SecurityService) obj;
			}
			return securityServiceCluster;
		} catch (Exception e) {
			e.printStackTrace();
			// Clears only the cluster state; the non-cluster fields are untouched.
			appClusterContext = null;
			securityServiceCluster = null;
			logger.error(e);
			return null;
		}
	}
	/**
	 * securityService.
	 * 
	 * @param serverName
	 *            serverName
	 * @param port
	 *            port
	 * @return SecurityService
	 */
	public SecurityService getSecurityService(String serverName, String port) {
		try {
			// Shares the securityService field with getSecurityServiceNoCluster. If either method
			// has already cached a proxy, serverName and port are ignored. Clearing the field, for
			// example with removeService, is the only way to reach a different server.
			if (securityService == null) {
				// WITHOUT SPRING
				RmiProxyFactoryBean bean = new RmiProxyFactoryBean();
				bean.setServiceUrl("rmi://" + serverName + ":" + port + "/"
						+ RMI_NAME);
				bean.setServiceInterface(SecurityService.class);
				// Must run after the URL and interface are set, since it prepares the proxy that
				// getObject returns.
				bean.afterPropertiesSet();
				securityService = (SecurityService) bean.getObject();
			}
			return securityService;
		} catch (Exception e) {
			securityService = null;
			e.printStackTrace();
			logger.error(e);
			return null;
		}
	}

	/**
	 * GENERATE USER TOKEN.
	 * 
	 * @param account
	 *            account
	 * @param loginIp
	 *            ip
	 * @return String
	 */
	public String getUserToken(String account, String loginIp) {
		try {
			// Pattern shared by the delegating methods below. Any failure, including the
			// NullPointerException from an unavailable service, clears the cached proxies of both
			// modes so the next call looks it up again. The failure is logged and a default is
			// returned instead of thrown: null for objects, false for checks, 1 for most int
			// results. A null or false result can therefore mean that the remote call failed.
			return getSecurityService().getUserToken(account, loginIp);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return null;
		}
	}

	/**
	 * PARSE USER TOKEN.
	 * 
	 * @param userToken
	 *            userToken
	 * @return UserToken
	 */
	public UserToken parseUserToken(String userToken) {
		try {
			return getSecurityService().parseUserToken(userToken);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return null;
		}
	}

	/**
	 * assertUserLogin.
	 * 
	 * @param account
	 *            account
	 * @param loginIp
	 *            loginIp
	 * @return boolean
	 */
	public boolean assertUserLogin(String account, String loginIp) {
		try {
			return getSecurityService().assertUserLogin(account, loginIp);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return false;
		}
	}

	/**
	 * getAllUsers.
	 * 
	 * @return List
	 */
	public List getAllUsers() {
		try {
			return getSecurityService().getAllUsers();
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return null;
		}
	}

	/**
	 * getUserByAccount.
	 * 
	 * @param account
	 *            account
	 * @return User
	 */
	public User getUserByAccount(String account) {
		try {
			return getSecurityService().getUserByAccount(account);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return null;
		}
	}

	/**
	 * getLeaguersByAccount.
	 * 
	 * @param account
	 *            account
	 * @return List
	 */
	public List getLeaguersByAccount(String account) {
		try {
			return getSecurityService().getLeaguersByAccount(account);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return null;
		}
	}

	/**
	 * getUsersByOrganise.
	 * 
	 * @param account
	 *            account
	 * @param deptID
	 *            deptID
	 * @return List
	 */
	public List getUsersByOrganise(String account, String deptID) {
		try {
			return getSecurityService().getUsersByOrganise(account, deptID);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return null;
		}
	}

	/**
	 * getOrganises.
	 * 
	 * @return List
	 */
	public List getOrganises() {
		try {
			return getSecurityService().getOrganises();
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return null;
		}
	}

	/**
	 * getTopOrganises.
	 * 
	 * @return List
	 */
	public List getTopOrganises() {
		try {
			return getSecurityService().getTopOrganises();
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return null;
		}
	}

	/**
	 * getOrganise.
	 * 
	 * @param deptId
	 *            deptId
	 * @return Organise
	 */
	public Organise getOrganise(String deptId) {
		try {
			return getSecurityService().getOrganise(deptId);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return null;
		}
	}

	/**
	 * getOrganizations.
	 * 
	 * @param parentId
	 *            parentId
	 * @return List
	 */
	public List getOrganizations(String parentId) {
		try {
			return getSecurityService().getOrganizations(parentId);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return null;
		}
	}

	/**
	 * getOrganizations.
	 * 
	 * @param parentId
	 *            parentId
	 * @param appName
	 *            appName
	 * @return List
	 */
	public List getOrganizations(String parentId, String appName) {
		try {
			return getSecurityService().getOrganizations(parentId, appName);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return null;
		}
	}

	/**
	 * getUnderOrganizationsList.
	 * 
	 * @param parentId
	 *            parentId
	 * @return List
	 */
	public List getUnderOrganizationsList(String parentId) {
		try {
			return getSecurityService().getUnderOrganizationsList(parentId);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return null;
		}
	}

	/**
	 * getOrganizationsByAccount.
	 * 
	 * @param account
	 *            account
	 * @return Map
	 */
	public Map getOrganizationsByAccount(String account) {
		try {
			return getSecurityService().getOrganizationsByAccount(account);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return null;
		}
	}

	/**
	 * INIT RESOURCE.
	 * 
	 * @param appName
	 *            appName
	 * @return int
	 */
	public int initResourceByApp(String appName) {
		try {
			return getSecurityService().initResourceByApp(appName);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return 1;
		}
	}

	/**
	 * INIT RESOURCE.
	 * 
	 * @param resourcesFile
	 *            resourcesFile
	 * @param accessTypesFile
	 *            accessTypesFile
	 * @param sysDesc
	 *            sysDesc
	 * @return int
	 */
	public int initResourceByApp(File resourcesFile, File accessTypesFile,
			SysDesc sysDesc) throws Exception {

		// Parse errors are not caught here and reach the caller. Only the remote call below is
		// mapped to the return value 1. Both files are parsed before the service is contacted.
		List<Resource> listRes = PasmResourceParser.parseXmlToListObject(resourcesFile, sysDesc);
		List<AccessType> listAcc = PasmResourceParser.parseXmlToListAccType(accessTypesFile, sysDesc);

		try {
			return getSecurityService().initResourceByApp(listRes, listAcc, sysDesc);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return 1;
		}
	}

	/**
	 * addResources.
	 * 
	 * @param resources
	 *            resources
	 * @return int
	 */
	public int addResources(List resources) {
		try {
			return getSecurityService().addResources(resources);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return 1;
		}
	}

	/**
	 * addResources.
	 * 
	 * @param resources
	 *            resources
	 * @param account
	 *            account
	 * @return int
	 */
	public int addResources(List resources, String account) {
		try {
			return getSecurityService().addResources(resources, account);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return 1;
		}
	}

	/**
	 * addResource.
	 * 
	 * @param resource
	 *            resource
	 * @return int
	 */
	public int addResource(Resource resource) {
		try {
			return getSecurityService().addResource(resource);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return 1;
		}
	}

	/**
	 * addResource.
	 * 
	 * @param resource
	 *            resource
	 * @param account
	 *            account
	 * @return int
	 */
	public int addResource(Resource resource, String account) {
		try {
			return getSecurityService().addResource(resource, account);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return 1;
		}
	}

	/**
	 * addResourceByRole.
	 * 
	 * @param resource
	 *            resource
	 * @param defaultRoleId
	 *            defaultRoleId
	 * @return int
	 */
	public int addResourceByRole(Resource resource, String defaultRoleId) {
		try {
			return getSecurityService().addResourceByRole(resource, defaultRoleId);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return 1;
		}
	}

	/**
	 * updateResource.
	 * 
	 * @param resource
	 *            resource
	 * @return int
	 */
	public int updateResource(Resource resource) {
		try {
			return getSecurityService().updateResource(resource);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return 1;
		}
	}

	/**
	 * updateResources.
	 * 
	 * @param resources
	 *            resources
	 * @return int
	 */
	public int updateResources(List resources) {
		try {
			return getSecurityService().updateResources(resources);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return 1;
		}
	}

	/**
	 * removeResource.
	 * 
	 * @param resourceId
	 *            resourceId
	 * @return int
	 */
	public int removeResource(String resourceId) {
		try {
			return getSecurityService().removeResource(resourceId);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return 1;
		}
	}

	/**
	 * removeResources.
	 * 
	 * @param resourceIds
	 *            resourceIds
	 * @return int
	 */
	public int removeResources(List resourceIds) {
		try {
			return getSecurityService().removeResources(resourceIds);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return 1;
		}
	}

	/**
	 * hasPrivilege.
	 * 
	 * @param account
	 *            account
	 * @param appName
	 *            appName
	 * @param resId
	 *            resId
	 * @param operId
	 *            operId
	 * @return boolean
	 */
	public boolean hasPrivilege(String account, String appName,
			String resId, String operId) {
		try {
			return getSecurityService().hasPrivilege(account, appName, resId,
					operId);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			// A failed check reports no privilege.
			return false;
		}
	}

	/**
	 * hasPrivilege.
	 * 
	 * @param account
	 *            account
	 * @param appName
	 *            appName
	 * @param resIds
	 *            resIds
	 * @param operId
	 *            operId
	 * @return Map
	 */
	public Map hasPrivilege(String account, String appName,
			List resIds, String operId) {
		try {
			return getSecurityService().hasPrivilege(account, appName, resIds,
					operId);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return null;
		}
	}

	/**
	 * getPrivilegeMap.
	 * 
	 * @param account
	 *            account
	 * @param appName
	 *            appName
	 * @param resId
	 *            resId
	 * @return Map
	 */
	public Map getPrivilegeMap(String account, String appName, String resId) {
		try {
			return getSecurityService().getPrivilegeMap(account, appName,
					resId);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return null;
		}
	}

	/**
	 * getPrivilegeByApp.
	 * 
	 * @param account
	 *            account
	 * @param appName
	 *            appName
	 * @param accessType
	 *            accessType
	 * @return List
	 */
	public List getPrivilegeByApp(String account, String appName,
			String accessType) {
		try {
			return getSecurityService().getPrivilegeByApp(account, appName,
					accessType);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return null;
		}
	}

	/**
	 * getPrivilegeByApp.
	 * 
	 * @param account
	 *            account
	 * @param appName
	 *            appName
	 * @return List
	 */
	public List getPrivilegeByApp(String account, String appName) {
		try {
			return getSecurityService().getPrivilegeByApp(account, appName);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return null;
		}
	}

	/**
	 * getPrivilegeResourceIdListByApp.
	 * 
	 * @param account
	 *            account
	 * @param appName
	 *            appName
	 * @param accessType
	 *            accessType
	 * @param operateId
	 *            operateId
	 * @return List
	 */
	public List getPrivilegeResourceIdListByApp(String account,
			String appName, String accessType, String operateId) {
		try {
			return getSecurityService().getPrivilegeResourceIdListByApp(account,
					appName, accessType, operateId);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return null;
		}
	}

	/**
	 * getPrivilegeResourcesByApp.
	 * 
	 * @param account
	 *            account
	 * @param appName
	 *            appName
	 * @param accessType
	 *            accessType
	 * @param operateId
	 *            operateId
	 * @return List
	 */
	public List getPrivilegeResourcesByApp(String account, String appName,
			String accessType, String operateId) {

		try {
			return getSecurityService().getPrivilegeResourcesByApp(account,
					appName, accessType, operateId);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			return null;
		}
	}

	/**
	 * removeLoginUser.
	 * 
	 * @param account
	 *            account
	 * @param ip
	 *            ip
	 */
	public void removeLoginUser(String account, String ip) {
		try {
			getSecurityService().removeLoginUser(account, ip);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
		}
	}


	
	/**
	 * 验证 answer等信息是否正确
	 */
	public String userFindPassValidate(String account, String question,
			String answer, String sendPassType) {
		try {
			return getSecurityService().userFindPassValidate(account, question, answer, sendPassType);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
		}
		// Reached only when the remote call throws. The caller then gets this fixed message
		// instead of the server's answer.
		return "找回密码出错";
	}

	/**
	 * 修改客户端的密码
	 * 
	 * @param account
	 * @param pass
	 * @return
	 */
	public int clientChangePassWord(String account, String pass) {
		try {
			return getSecurityService().clientChangePassWord(account, pass);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
		}
		// Returns 0 on failure here, unlike the resource methods, which return 1.
		return 0;
	}

	/**
	 * 插入用户密码记录
	 * 
	 * @param spr
	 */
	public int insertUserPasswordRecords(PasswordRecords spr) {
		try {
			return getSecurityService().insertUserPasswordRecords(spr);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
		}
		return 0;
	}

	/**
	 * 验证用户是通过什么类型找回密码的
	 * 
	 * @param account
	 *            用户帐号
	 * @param sendPassType
	 *            类型
	 * @param address
	 *            类型的值
	 * @return 出错时返回0
	 */
	public int userFindPass(String account, String sendPassType, String address) {
		try {
			return getSecurityService().userFindPass(account, sendPassType, address);

		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
		}
		return 0;
	}

	/**
	 * 验证新密码是否符合密码规则
	 * @param account
	 * @param newPassWord
	 * @return 出错时返回空字符串
	 */
	public String userFindPassValidateRules(String account, String newPassWord) {
		String data = "";
		try {
			data = getSecurityService().userFindPassValidateRules(account, newPassWord);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
		}
		return data;

	}

	/**
	 * sendUserFindPass
	 * @param account
	 * @param checkNumber
	 * @throws Exception
	 */
	public void sendUserFindPass(String account, String checkNumber) throws Exception {
		try {
			getSecurityService().sendUserFindPass(account, checkNumber);

		} catch (Exception e) {
			// Rethrows unchanged, without clearing the cached proxy or logging, unlike the other
			// wrappers.
			throw e;
		}
	}

	/**
	 * userResetPassword
	 * 
	 * @param account
	 * @param newPassWord
	 * @return 1:重置密码成功 -1：重置密码失败，出错时返回-1
	 */
	public int userResetPassword(String account, String newPassWord) {
		// Starts at -1 so that a failed remote call reports failure.
		int flag = -1;
		try {
			flag = getSecurityService().userResetPassword(account, newPassWord);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
		}
		return flag;
	}

	/**
	 * userFindPassSendSmsCheck
	 * 
	 * @param checkNumber
	 *            验证码
	 * @param phoneNo
	 *            用户手机
	 */
	public void userFindPassSendSmsCheck(String checkNumber, String phoneNo) {
		try {
			getSecurityService().userFindPassSendSmsCheck(checkNumber, phoneNo);

		} catch (Exception e) {

			securityService = securityServiceCluster = null;
			logger.error("发送手机验证码失败", e);
		}
	}

	public String checkPassWord(String newPassWord, String oldPassWord, String account) {
		try {
			return getSecurityService().checkPassWord(newPassWord, oldPassWord, account);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			// Single retry. The proxy was cleared just above, so this call does a fresh lookup. A
			// second failure returns a fixed message.
			try {
				return getSecurityService().checkPassWord(newPassWord, oldPassWord, account);
			} catch (Exception e1) {
				securityService = securityServiceCluster = null;
				e1.printStackTrace();
				return "密码较验出错";
			}
		}
	}

	/**
	 * 根据系统权限标识获取url拦截的权限表
	 * 
	 * @param appName
	 *            系统权限标识
	 * @return List
	 */
	public List getUrlRoleByApp(String appName) {
		try {
			return getSecurityService().getUrlRoleByApp(appName);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			// Retries once with a freshly looked-up proxy. If that also fails, the method falls
			// through to null.
			try {
				return getSecurityService().getUrlRoleByApp(appName);
			} catch (Exception e1) {
				securityService = securityServiceCluster = null;
				e1.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 根据系统权限标识获取url资源
	 * 
	 * @param appName
	 *            系统权限标识
	 * @return List
	 */
	public List getUrlResourcesByApp(String appName) {

		try {
			return getSecurityService().getUrlResourcesByApp(appName);
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			try {
				return getSecurityService().getUrlResourcesByApp(appName);
			} catch (Exception e1) {
				securityService = securityServiceCluster = null;
				e1.printStackTrace();
			}
		}
		return null;
	}

	public List getAllRoles() {

		try {
			return getSecurityService().getAllRoles();
		} catch (Exception e) {
			securityService = securityServiceCluster = null;
			logger.error(e);
			// Same single retry as getUrlRoleByApp.
			try {
				return getSecurityService().getAllRoles();
			} catch (Exception e1) {
				securityService = securityServiceCluster = null;
				e1.printStackTrace();
			}
		}
		return null;
	}

	public boolean initDimensionByApp(String appName, File dimensionFile) throws Exception {
		if (logger.isDebugEnabled()) {
            logger.debug("initDimensionByApp(String appName, File dimensionFile)");
        }
        // Parse and remote errors are both logged and rethrown, and the cached proxy is kept. The
        // method returns the server's answer.
        DimensionResource dr = null;
        try {
            dr = DimensionResourceParser.parseDimensionXmlToObject(appName, dimensionFile);
        } catch (Exception e) {
           logger.error("parseDimensionXml error",e);
           throw e;
        }
        try {
            return getSecurityService().initDimensionByApp(dr.getSysDesc(), dr.getMenus(), dr.getDss(),
                    dr.getOcs());
        } catch (Exception e) {
            logger.error("initDimension error",e);
            throw e;
        }
	}
	/**
	 * initDimension.
	 * 
	 * @param sd
	 *            SysDescription
	 * @param menus
	 *            List of Menu
	 * @param dss
	 *            List of DimensionScope
	 * @param dvs
	 *            List of DimensionValue
	 * @param ocs
	 *            List of ObjectClass
	 * @param dimensions
	 *            List of Dimension
	 * @param operations
	 *            List of Operation
	 * @return boolean
	 */
	public boolean initDimensionByApp(SysDesc sd, List<Menu> menus, List<DimensionScope> dss,
			List<DimensionValue> dvs, List<ObjectClass> ocs, List<Dimension> dimensions,
			List<Operation> operations) throws Exception{
		if (logger.isDebugEnabled()) {
            logger.debug("initDimensionByApp(SysDesc sd, List<Menu> menus," +
                    "List<DimensionScope> dss, List<DimensionValue> dvs, " +
                    "List<ObjectClass> ocs, List<Dimension> dimensions, List<Operation> operations)");
        }
		// No catch here: exceptions propagate and the cached proxy is not cleared. The same holds
		// for the two overloads below.
		return getSecurityService().initDimensionByApp(sd, menus, dss, dvs, ocs, dimensions,
				operations);
	}

    public boolean initDimensionByApp(SysDesc sd, List<Menu> menus,
            List<DimensionScope> dss, List<ObjectClass> ocs)
            throws Exception {
        return getSecurityService().initDimensionByApp(sd, menus, dss, ocs);
    }

    /**
     * 应用的带属性视图资源集合方法
     * <p>
     * @param dResourceList  List<DResource>
     * @param dResourceFieldList  List<DResourceField>
     * @param dResourceValueList  List<DResourceValue>
     * @param appName   String
     * @return 是否成功
     * @throws Exception Exception
     */
	public boolean initDResource(List<DResource> dResourceList,
			List<DResourceField> dResourceFieldList,
			List<DResourceValue> dResourceValueList, String appName)
			throws Exception {
		return getSecurityService().initDResource(dResourceList, dResourceFieldList, dResourceValueList,appName);
	}

	public boolean initOperateDefine(String appName,FileLanguageEnum fileLanguageEnum,
			File file) throws Exception {
		if(logger.isDebugEnabled()){
			logger.debug("initOperateDefine(String appName, fileLanguageEnum,file)");
		}
		// The checks run in this order, and each logs and throws CustomException: blank appName,
		// null file, not an existing regular file, name not ending in ".xml". The name check
		// ignores case, so ".XML" passes.
		if(null==appName||appName.trim().length()==0){
			CustomException ce = new CustomException("the appName is null");
			logger.error("initOperateDefine error:", ce);
			throw ce ;
		}
		if(null==file){
			CustomException ce = new CustomException("the file is null");
			logger.error("initOperateDefine error:", ce);
			throw ce ;
		}
		if(!file.isFile()){
			CustomException ce = new CustomException("the OperateDefineFile dose not exist");
			logger.error("initOperateDefine error:", ce);
			throw ce ;
		}
		if(!file.getName().toLowerCase().endsWith(".xml")){
			CustomException ce = new CustomException("the OperateDefineFile name is not ends with '.xml'");
			logger.error("initOperateDefine error:", ce);
			throw ce ;
		}
		// The file is always decoded as UTF-8, whatever encoding its XML declaration names.
		InputStreamReader read = new InputStreamReader(
		        new FileInputStream(file),"UTF-8");
		BufferedReader in = new BufferedReader(read);
		StringBuffer buf = new StringBuffer(); 
		String str ; 
		// readLine strips line terminators, so lines are joined with nothing between them. "<a>"
		// and "<b/>" on two lines become "<a><b/>". Spaces inside and at the ends of each line are
		// kept.
		while((str=in.readLine())!=null){
			buf.append(str);
		}
		in.close(); 
		return getSecurityService().initOperateDefine(buf, appName, fileLanguageEnum);
	}
	
	public void removeService(){
		if(logger.isDebugEnabled()){
			logger.debug("removeService()");
		}
		// Clears only the non-cluster proxy. The Spring context and the cluster proxy stay cached,
		// so the next non-cluster call fetches "rmiProxy" again from the existing context.
		securityService = null;
		logger.info("securityService : " + securityService);
	}
}
