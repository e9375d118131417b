/*
 * Exposes the security service as a delegation layer: most public methods log their call and
 * arguments, then forward to a handler, facade or manager field inherited from CoreServiceImpl and
 * return that collaborator's result unchanged. The requests it serves cover resources, privileges,
 * users, organisations, roles, location records, dimension permissions, menus, operation logs and
 * master/slave account links, and the class keeps no state of its own apart from the static
 * logger. A few methods add logic of their own. These are chained initialisation that stops once a
 * step returns non-zero, argument checks that return -3, login bookkeeping that resets
 * password-error counters, and composing and validating dimension resources before they are
 * stored. Error handling differs by method: some swallow exceptions and return a preset value,
 * some wrap or rethrow them, and most let them propagate.
 */
package com.dalritra.accredit.api.impl;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.common.DimensionResourceValidation;
import com.dalritra.accredit.common.value.AccessType;
import com.dalritra.accredit.common.value.Address;
import com.dalritra.accredit.common.value.Bureau;
import com.dalritra.accredit.common.value.City;
import com.dalritra.accredit.common.value.Country;
import com.dalritra.accredit.common.value.CurrentUserInfo;
import com.dalritra.accredit.common.value.DicContent;
import com.dalritra.accredit.common.value.District;
import com.dalritra.accredit.common.value.Management;
import com.dalritra.accredit.common.value.Organise;
import com.dalritra.accredit.common.value.PrivilegeHelper;
import com.dalritra.accredit.common.value.Province;
import com.dalritra.accredit.common.value.Region;
import com.dalritra.accredit.common.value.Resource;
import com.dalritra.accredit.common.value.Role;
import com.dalritra.accredit.common.value.Room;
import com.dalritra.accredit.common.value.SysDesc;
import com.dalritra.accredit.common.value.UserToken;
import com.dalritra.accredit.common.value.dimension.AuthenticationEntity;
import com.dalritra.accredit.common.value.dimension.Dimension;
import com.dalritra.accredit.common.value.dimension.DimensionPermission;
import com.dalritra.accredit.common.value.dimension.DimensionScope;
import com.dalritra.accredit.common.value.dimension.DimensionValue;
import com.dalritra.accredit.common.value.dimension.Menu;
import com.dalritra.accredit.common.value.dimension.ObjectClass;
import com.dalritra.accredit.common.value.dimension.Operation;
import com.dalritra.accredit.util.DimensionResourceUtil;
import com.dalritra.accredit.util.SIDUtils;
import com.dalritra.accredit.value.DicCity;
import com.dalritra.accredit.value.DicProvince;
import com.dalritra.pasm.app.account.model.User;
import com.dalritra.pasm.app.account.util.DepartmentUtil;
import com.dalritra.pasm.app.common.util.FileLanguageEnum;
import com.dalritra.pasm.app.sid.util.RegionUtil;
import com.dalritra.pasm.app.uic.model.UicParam;
import com.dalritra.pasm.exception.ObjectException;
import com.dalritra.pasm.jms.JmsPermissionTimesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.util.StringUtils;

/**
 * 安全对外访问接口实现类
 * 
 */
public class SecuritySeviceImpl extends CoreServiceImpl implements SecurityService{

	/** log */
	private static Logger log = Logger.getLogger(SecuritySeviceImpl.class);

	/**
	 * 新增资源
	 * 
	 * @param r
	 *            Resource
	 * @return 处理结果
	 */
	public int addResource(Resource r) throws Exception {
		// log
		if(log.isInfoEnabled()){
			// The message is built only when info logging is enabled, so the id lookup and string
			// concatenation cost nothing otherwise. The null check keeps a null resource from
			// throwing inside the logging block itself. The same guard recurs in most methods
			// below, where a null list is reported with size 0 and a null object with an empty id.
			String resourceId = (r != null) ? r.getResourceId() : "";
			log.info("addResource(Resource resource),resourceId:"+resourceId);
		}
		// 1 is the value returned if the handler throws before the assignment completes. The
		// exception is logged at info level and printed, not propagated, so despite the throws
		// clause a failing add shows up to the caller only as a return value of 1.
		int result=1;
		try {
			// On success the handler's own return code replaces the preset 1 and is passed through
			// untouched.
			result= resourceManagerHandler.addResource(r);
		} catch (Exception e) {
			if(log.isInfoEnabled()){
				log.info(e);
			}
			e.printStackTrace();
		}
		return result;
	}

	public int addResource(Resource resource, String account)
			throws Exception {
		// log
		if(log.isInfoEnabled()){
			String resourceId = (resource != null) ? resource.getResourceId() : "";
			log.info("addResource(Resource resource),resourceId:"+resourceId+",account:"+account);
		}	
		int result=1;
		try {
			// The account string is wrapped in a User constructed from it, because the handler's
			// overload takes a User rather than a plain account. The surrounding catch swallows
			// failures exactly as in the one-argument addResource.
			result= resourceManagerHandler.addResource(resource, new User(account));
		} catch (Exception e) {
			if(log.isInfoEnabled()){
				log.info(e);
			}
			e.printStackTrace();
		}
		return result;
	}

	public int addResourceByRole(Resource resource, String defaultRoleId)
			throws Exception {
		// log
		if(log.isInfoEnabled()){
			String resourceId = (resource != null) ? resource.getResourceId() : "";
			log.info("addResourceByRole(Resource resource, String defaultRoleId),resourceId:"+resourceId+",defaultRoleId:"+defaultRoleId);
		}	
		int result=1;
		try {
			// This variant takes a single role id. The List<String> overload further down keeps
			// the same catch-and-return-1 behaviour.
			result= resourceManagerHandler.addResourceByRole(resource, defaultRoleId);
		} catch (Exception e) {
			if(log.isInfoEnabled()){
				log.info(e);
			}
			e.printStackTrace();
		}
		return result;
	}

	public int addResources(List resources) throws Exception {
		// log
		if(log.isInfoEnabled()){
			int size = (resources != null) ? resources.size() : 0;
			log.info("addResources(List resources),resources size:"+size);
		}		
		int result=1;
		try {
			// Like the single-resource add, any exception here is logged, printed and turned into
			// a return value of 1 instead of reaching the caller.
			result= resourceManagerHandler.addResources(resources);
		} catch (Exception e) {
			if(log.isInfoEnabled()){
				log.info(e);
			}
			e.printStackTrace();
		}
		return result;
	}

	public int addResources(List resources, String account)
			throws Exception {
		// log
		if(log.isInfoEnabled()){
			int size = (resources != null) ? resources.size() : 0;
			log.info("addResources(List resources, String account),resources size:"+size+",account:"+account);
		}			
		int result=1;
		try {
			// The account becomes a User for the handler, mirroring addResource(Resource, String).
			result= resourceManagerHandler.addResources(resources, new User(account));
		} catch (Exception e) {
			if(log.isInfoEnabled()){
				log.info(e);
			}
			e.printStackTrace();
		}
		return result;
	}

	public boolean assertUserLogin(String account, String loginIp)
			throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("assertUserLogin(String account, String loginIp),account:"+account+",loginIp:"+loginIp);
		}
		
		try {
			// The result is true exactly when the token facade finds a logged-in user for this
			// account and IP pair. Every exception is printed and reported as false, so a lookup
			// failure looks the same to the caller as a user who is not logged in.
			if(userTokenManagerFacade.getLoginedUser(account, loginIp) != null){
				return true;
			}else{
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public List getLeaguersByAccount(String account)
			throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getLeaguersByAccount(String account),account:"+account);
		}		
		
		// Passed straight through with no conversion. Exceptions from the user facade propagate to
		// the caller.
		return userManagerFacade.getLeaguersByAccount(account);
	}

	public Organise getOrganise(String deptId) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getOrganise(String deptId),deptId:"+deptId);
		}				
		
		return organizationManagerFacade.getOrganiseById(deptId);
	}

	@SuppressWarnings("unchecked")
	public List getOrganises() throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getOrganises()");
		}					
		// The department facade's full list is passed through DepartmentUtil.convertOrganiseList
		// before it is returned. getTopOrganises, getOrganizations(parentId) and
		// getUnderOrganizationsList apply the same conversion to the results of different
		// department queries.
		return DepartmentUtil.convertOrganiseList(departmentManagerFacade.getAllDepartment());
	}

	@SuppressWarnings("unchecked")
	public List getOrganizations(String parentId) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getOrganizations(String parentId),parentId:"+parentId);
		}
		// This method calls getRecursiveDepartmentByparentId, whereas getUnderOrganizationsList
		// calls getDepartmentByparentId with the same kind of parentId argument. Both results go
		// through the same conversion.
		return DepartmentUtil.convertOrganiseList(departmentManagerFacade.getRecursiveDepartmentByparentId(parentId));
	}

	@SuppressWarnings("unchecked")
	public List getOrganizations(String account, String appName)
			throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getOrganizations(String parentId, String appName),parentId:"+account+",appName:"+appName);
		}			
		// Unlike the one-argument overload, this one goes to the organization facade with an
		// account and an app name and returns its list without any DepartmentUtil conversion.
		return organizationManagerFacade.getOrganizations(account, appName);
	}

	@SuppressWarnings("unchecked")
	public Map getOrganizationsByAccount(String account) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getOrganizationsByAccount(String account),account:"+account);
		}			
		
		return organizationManagerFacade.getOrganizationsByAccount(account);
	}

	public List getPrivilegeByApp(String account, String appName,
			String resId)
			throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getPrivilegeByApp(String account, String appName,String accessType),account:"+account+",appName:"+appName+",accessType:"+resId);
		}			
		
		// The three-argument form forwards resId as the third argument to the handler's matching
		// overload. The two-argument form below omits it.
		return privilegeManagerHandler.getPrivilegeByApp(account, appName, resId);
	}


	public List getPrivilegeByApp(String account, String appName)
			throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getPrivilegeByApp(String account, String appName),account:"+account+",appName:"+appName);
		}
		
		// This call narrows only by account and app name. getPrivilegeByApp(String) further down
		// returns a Map for a whole application instead.
		return privilegeManagerHandler.getPrivilegeByApp(account, appName);
	}

	@SuppressWarnings("unchecked")
	public Map getPrivilegeMap(String account, String appName,
			String accessType)
			throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getPrivilegeMap(String account, String appName, String resId),account:"+account+",appName:"+appName+",resId:"+accessType);
		}		
		// The accessType argument is forwarded as the third parameter of getPrivilegeMap, and the
		// handler's raw Map is returned as is.
		return this.privilegeManagerHandler.getPrivilegeMap(account, appName, accessType);
	}


	public List getPrivilegeResourceIdListByApp(String account, String appName,
			String accessType, String appId) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getPrivilegeResourceIdListByApp(String account, String appName,String accessType, String operateId),account:"+account+",appName:"+appName+",accessType:"+accessType+",operateId:"+appId);
		}		
		// The four string arguments are forwarded in their declared order.
		// getPrivilegeResourcesByApp below takes the same arguments but calls a different handler
		// method.
		return privilegeManagerHandler.getPrivilegeResourceIdListByApp(account, appName,
				accessType, appId);
	}

	public List getPrivilegeResourcesByApp(String account, String appName,
			String accessType, String appId) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getPrivilegeResourcesByApp(String account, String appName,String accessType, String operateId),account:"+account+",appName:"+appName+",accessType:"+accessType+",operateId:"+appId);
		}		
		return privilegeManagerHandler.getPrivilegeResourcesByApp(account, appName,
				accessType, appId);
	}

	@SuppressWarnings("unchecked")
	public List getTopOrganises() throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getTopOrganises()");
		}				
		// The top-level department list is converted the same way as in getOrganises.
		return DepartmentUtil.convertOrganiseList(departmentManagerFacade.getTopDepartment());
	}

	@SuppressWarnings("unchecked")
	public List getUnderOrganizationsList(String parentId)
			throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getUnderOrganizationsList(String parentId),parentId:"+parentId);
		}			
		
		// These are the departments returned for one parentId by getDepartmentByparentId, after
		// DepartmentUtil conversion.
		return DepartmentUtil.convertOrganiseList(departmentManagerFacade.getDepartmentByparentId(parentId));
	}

	public com.dalritra.accredit.common.value.User getUserByAccount(
			String account) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getUserByAccount(String account),account:"+account);
		}			
		
		return userManagerFacade.getUserByAccount(account);
	}

	public String getUserToken(String account, String loginIp) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getUserToken(String account, String loginIp),account:"+account+",loginIp:"+loginIp);
		}			

		// The token is produced by the token facade for the account and IP pair. Its exceptions
		// propagate, unlike in assertUserLogin.
		return userTokenManagerFacade.getUserToken(account, loginIp);
	}

	public List getUsersByOrganise(String account, String deptId)
			throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getUsersByOrganise(String account, String deptId),account:"+account+",deptId:"+deptId);
		}	
		return userManagerFacade.getUsersByOrganise(account, deptId);
	}

	public boolean hasPrivilege(String account, String appName, String resId,
			String appId) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("hasPrivilege(String account, String appName, String resId,String operId),account:"+account+",appName:"+appName+",resId:"+resId+",operId:"+appId);
		}
		
		// This is the single-resource check. The overload below takes a List of resource ids and
		// returns the handler's Map.
		return privilegeManagerHandler.hasPrivilege(account, appName, resId, appId);
	}

	@SuppressWarnings("unchecked")
	public Map hasPrivilege(String account, String appName, List resIds,
			String appId) throws Exception {
		// log
		if(log.isInfoEnabled()){
			int size = (resIds != null) ? resIds.size() : 0;
			log.info("hasPrivilege(String account, String appName, String resId,String operId),account:"+account+",appName:"+appName+",resIds size:"+size+",operId:"+appId);
		}			
		// The raw Map from the handler is returned with an unchecked warning suppressed, and its
		// content is left to the handler.
		return privilegeManagerHandler.hasPrivilege(account, appName, resIds, appId);
	}

	public int initResourceByApp(String appName) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("initResourceByApp(String appName),appName:"+appName);
		}
		// The system description is initialised first and without condition. Its return value is
		// ignored, so only the later steps decide the result.
		resourceManagerHandler.initSysDesc(appName);
		int result = this.accessTypeManagerHandler.initAccessTypeByApp(appName);
		// Resources are initialised only when access-type initialisation returns 0. For example, a
		// result of 2 from the access-type step is returned as is and initResourcesByApp never
		// runs, while 0 lets the resource step's own result become the return value.
		if(0==result)
		{
			result = resourceManagerHandler.initResourcesByApp(appName);
		}
		return result;
	}

	public UserToken parseUserToken(String userToken)
			throws Exception {
		// log (token value is not written to the log)
		if(log.isInfoEnabled()){
			log.info("parseUserToken(String userToken)");
		}			
		
		return userTokenManagerFacade.parseUserToken(userToken);
	}

	public int removeResource(String resId) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("removeResource(String resourceId),resourceId:"+resId);
		}		
		
		// Single-id removal goes straight to the handler. Its result and exceptions pass through
		// unchanged.
		return resourceManagerHandler.removeResource(resId);
	}

	@SuppressWarnings("unchecked")
	public int removeResources(List resIds) throws Exception {
		// log
		if(log.isInfoEnabled()){
			int size = (resIds != null) ? resIds.size() : 0;
			log.info("removeResources(List resourceIds),resourceIds size:"+size);
		}				
		
		return resourceManagerHandler.removeResources(resIds);
	}

	public int removeResource(String resId, String path) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("removeResource(String resId, String path),resId:"+resId+",path:"+path);
		}
		// The path-qualified overloads forward the path together with the id or ids.
		// removeResources(List, String) below does the same for a list.
		return resourceManagerHandler.removeResource(resId, path);
	}

	@SuppressWarnings("unchecked")
	public int removeResources(List resIdList, String path) throws Exception {
		// log
		if(log.isInfoEnabled()){
			int size = (resIdList != null) ? resIdList.size() : 0;
			log.info("removeResources(List resIdList, String path),resIdList size:"+size+",path:"+path);
		}
		return resourceManagerHandler.removeResources(resIdList, path);
	}

	public int addResourceByRole(Resource resource, List<String> roleIds)
			throws Exception {
		// log
		if(log.isInfoEnabled()){
			String resourceId = (resource != null) ? resource.getResourceId() : "";
			int size = (roleIds != null) ? roleIds.size() : 0;
			log.info("addResourceByRole(Resource resource, List<String> roleIds),resourceId:"+resourceId+",roleIds size:"+size);
		}
		int result=1;
		try {
			// The list-of-roles counterpart of addResourceByRole keeps the same catch, print and
			// return-1 handling.
			result= resourceManagerHandler.addResourceByRole(resource, roleIds);
		} catch (Exception e) {
			if(log.isInfoEnabled()){
				log.info(e);
			}
			e.printStackTrace();
		}
		return result;
	}

	public int initResourceByApp(List<Resource> resourceList,
			List<AccessType> accessTypelist, SysDesc sysDesc) throws Exception {
		// log
		if(log.isInfoEnabled()){
			int resSize = (resourceList != null) ? resourceList.size() : 0;
			int accSize = (accessTypelist != null) ? accessTypelist.size() : 0;
			String appName = (sysDesc != null) ? sysDesc.getSystemId() : "";
			log.info("initResourceByApp(List<Resource> resourceList, List<AccessType> accessTypelist, SysDesc sysDesc),res size:"+resSize+",acc size:"+accSize+",appName:"+appName);
		}
		// Resources are loaded first here, keyed by sysDesc.getSystemId(). sysDesc must therefore
		// be non-null, since it is read outside the null-guarded logging block.
		int _result=this.resourceManagerHandler.initResByXmlClient(resourceList, sysDesc.getSystemId());
		// The system description and access types are stored only when resource loading returns 0,
		// and the access-type result then becomes the return value. This order is the reverse of
		// initResourceByApp(String), which stores access types before resources.
		if(_result==0){
			resourceManagerHandler.initSysDesc(sysDesc);
			_result= this.accessTypeManagerHandler.initAcceccTypes(accessTypelist);
		}
		return _result;
	}

	public int addPrivilege(String resourceId, String privilege) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("addPrivilege(String resourceId, String privilege),resourceId:"+resourceId+",privilege:"+privilege);
		}
		return resourceManagerHandler.addPrivilege(resourceId, privilege);
	}

	public int addPrivileges(List<String> resourceIds, String privilege) throws Exception {
		// log
		if(log.isInfoEnabled()){
			int size = (resourceIds != null) ? resourceIds.size() : 0;
			log.info("addPrivileges(List<String> resourceIds, String privilege),resourceIds size:"+size+",privilege:"+privilege);
		}
		return resourceManagerHandler.addPrivileges(resourceIds, privilege);
	}

	public int addPrivileges(String privilege, List<String> resloadPath) throws Exception {
		// log
		if(log.isInfoEnabled()){
			int size = (resloadPath != null) ? resloadPath.size() : 0;
			log.info("addPrivileges(String privilege, List<String> resloadPath),privilege:"+privilege+",resloadPath size:"+size);
		}
		// The overloads differ by argument order: addPrivileges(List, String) takes resource ids
		// first, while this one takes the privilege first and then a list of resource load paths.
		return resourceManagerHandler.addPrivileges(privilege, resloadPath);
	}

	public int deletePrivilege(String resId, String privilege) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("deletePrivilege(String resId, String privilege),resId:"+resId+",privilege:"+privilege);
		}
		return resourceManagerHandler.deletePrivilege(resId, privilege);
	}

	public int deletePrivileges(List<String> privileges, String resloadPath) throws Exception {
		// log
		if(log.isInfoEnabled()){
			int size = (privileges != null) ? privileges.size() : 0;
			log.info("deletePrivileges(List<String> privileges, String resloadPath),privileges size:"+size+",resloadPath:"+resloadPath);
		}
		// Here a list of privileges is removed for one load path. The overload below removes one
		// privilege for a list of load paths.
		return resourceManagerHandler.deletePrivileges(privileges, resloadPath);
	}

	public int deletePrivileges(String privilege, List<String> resloadPathsArr) throws Exception {
		// log
		if(log.isInfoEnabled()){
			int size = (resloadPathsArr != null) ? resloadPathsArr.size() : 0;
			log.info("deletePrivileges(String privilege, List<String> resloadPathsArr),privilege:"+privilege+",resloadPathsArr size:"+size);
		}
		return resourceManagerHandler.deletePrivileges(privilege, resloadPathsArr);
	}

	public String updatePrivilege(String source, String type, String code,
			String clientWebId, String userAccount, String personRight)
			throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("updatePrivilege(String source, String type, String code, String clientWebId, String userAccount, String personRight),source:"+source+",type:"+type+",code:"+code+",clientWebId:"+clientWebId+",userAccount:"+userAccount);
		}
		// All six arguments reach the handler, including personRight, which the log line leaves
		// out. The handler's String result is returned unchanged.
		return privilegeManagerHandler.updatePrivilege(source, type, code, clientWebId, userAccount, personRight);
	}

	public int updateResource(Resource r) throws Exception {
		// log
		if(log.isInfoEnabled()){
			String resourceId = (r != null) ? r.getResourceId() : "";
			log.info("updateResource(Resource resource),resourceId:"+resourceId);
		}	
		
		return resourceManagerHandler.updateResource(r);
	}

	@SuppressWarnings("unchecked")
	public int updateResources(List list) throws Exception {
		// log
		if(log.isInfoEnabled()){
			int size = (list != null) ? list.size() : 0;
			log.info("updateResources(List resources),resources size:"+size);
		}			
		return resourceManagerHandler.updateResources(list);
	}

	@SuppressWarnings("unchecked")
	public List getAllUsers() {
		// log
		if(log.isInfoEnabled()){
			log.info("getAllUsers()");
		}	
		// The empty list assigned here is never returned. It is either replaced by the facade's
		// result or abandoned when the catch block throws.
		List list = new ArrayList();
		try {
			list = userManagerFacade.getAllUsers();
		} catch (Exception e) {
			e.printStackTrace();
			// Because this method declares no throws clause, checked failures from the facade are
			// printed and rethrown wrapped in a RuntimeException.
			throw new RuntimeException(e);
		}
		return list;

	}

	@SuppressWarnings("unchecked")
	public List getUserByOrgId(String accessType) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getUserByOrgId(String deptId),deptId:"+accessType);
		}	
		// The parameter named accessType is forwarded as the organisation id argument of
		// getUserByOrgId.
		return userManagerFacade.getUserByOrgId(accessType);
	}

	public String getUserStyleByAccount(String account) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getUserStyleByAccount(String account),account:"+account);
		}	
		return userManagerFacade.getUserStyleByAccount(account);
	}

	public List getResourcesByLogin(String userAccount) throws Exception {
		if(log.isInfoEnabled()){
			log.info("getResourcesByLogin(String userAccount),userAccount:"+userAccount);
		}	
		// This lookup goes to resourceManagerFacade, not to resourceManagerHandler, which serves
		// the other resource methods.
		return resourceManagerFacade.getResourceByAccount(userAccount);
	}
	public Map getPrivilegeByApp(String appName) {
		// log
		if(log.isInfoEnabled()){
			log.info("getPrivilegeByApp(String appName),appName:"+appName);
		}	
		// This single-argument overload calls getPrivilegeByAppName and returns a Map covering the
		// whole application, not a List for one account.
		return privilegeManagerHandler.getPrivilegeByAppName(appName);
	}
	public List<SysDesc> getAllSystems() {
		if(log.isInfoEnabled()){
			log.info("getAllSystems()");
		}
		return resourceManagerHandler.getAllSystems();
	}
	public Integer getUpdatePemissionTimes(String sysId) {
		if(log.isInfoEnabled()){
			log.info("getUpdatePemissionTimes(String sid),sid:"+sysId);
		}
		// The count is read from the static JmsPermissionTimesUtil rather than from any
		// collaborator field, so it does not pass through the handler layer.
		return  JmsPermissionTimesUtil.get(sysId);
	}

	public Locale getLoginedUserLocale(String account, String hostAddress) {
		if(log.isInfoEnabled()){
			log.info("getLoginedUserLocale(String username, String ip),username:"+account+",ip:"+hostAddress);
		}
		try {
			// The stored locale string is parsed with Spring's StringUtils.parseLocaleString, so
			// "zh_CN" becomes language zh with country CN. Whether the facade throws or returns no
			// user, dereferencing the result ends in the catch block, and null then stands for
			// both outcomes.
			return StringUtils.parseLocaleString(userTokenManagerFacade.getLoginedUser(account, hostAddress).getLocale());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getLoginedUserTimeZoneId(String account, String hostAddress) {
		if(log.isInfoEnabled()){
			log.info("getLoginedUserTimeZoneId(String username, String ip),username:"+account+",ip:"+hostAddress);
		}
		try {
			// This works like getLoginedUserLocale, except that the time zone id string is
			// returned unparsed. Any exception, including one from a missing user, yields null.
			return userTokenManagerFacade.getLoginedUser(account, hostAddress).getTimeZoneId();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public CurrentUserInfo getLoginedUser(String account, String hostAddress) {
		//log
		if(log.isInfoEnabled()){
			log.info("getLoginedUser(String username, String ip),username:"+account+",ip:"+hostAddress);
		}	
		try {
			// The facade's result is returned directly. Only exceptions are turned into null,
			// which callers cannot tell apart from a null lookup result.
			return  userTokenManagerFacade.getLoginedUser(account, hostAddress);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public int initResByClientXml(List<Resource> res, List<AccessType> acc,String appName) throws Exception {
		// log
		if(log.isInfoEnabled()){
			int resSize = (res != null) ? res.size() : 0;
			int accSize = (acc != null) ? acc.size() : 0;
			log.info("initResByClientXml(List<Resource> res, List<AccessType> acc,String appName),res size:"+resSize+",acc size:"+accSize+",appName:"+appName);
		}
		// This follows the same order as initResourceByApp(List, List, SysDesc), with resources
		// first and then the description and access types only on 0. The difference is that
		// appName is passed to initSysDesc(String) instead of a SysDesc object.
		int _result=this.resourceManagerHandler.initResByXmlClient(res, appName);
		if(_result==0){
			resourceManagerHandler.initSysDesc(appName);
			_result= this.accessTypeManagerHandler.initAcceccTypes(acc);
		}
		return _result;
	}
	public int addUserRole(String account, List<String> rolesId)
			throws Exception {
		// log
		if(log.isInfoEnabled()){
			int size = (rolesId != null) ? rolesId.size() : 0;
			log.info("addUserRole(String account, List<String> rolesId),account:"+account+"rolesId size:"+size);
		}	
		// A null account, a null role list or an empty role list is rejected with -3 before the
		// role handler is called. Both removeUserRole overloads use the same check and code.
		if(account==null||rolesId==null||rolesId.size()==0){
			return -3;
		}
		return roleManagerHandler.addUserRole(account, rolesId);
	}
	public boolean addUserOrganise(String account, List<String> rolesId,
			String deptId) throws Exception {
		// This call is not logged. The second argument is forwarded under its name rolesId
		// together with deptId, and the facade's boolean is returned.
		return this.userManagerFacade.addUserOrganise(account, rolesId, deptId);
	}
	public int removeUserRole(String account, List<String> rolesId) {
		// log
		if(log.isInfoEnabled()){
			int size = (rolesId != null) ? rolesId.size() : 0;
			log.info("removeUserRole(String account, List<String> rolesId),account:"+account+"rolesId size:"+size);
		}		
		if(account==null||rolesId==null||rolesId.size()==0){
			return -3;
		}
		// The two-argument form always passes isForce as false. Callers must use the
		// three-argument overload to pass true.
		return roleManagerHandler.removeUserRole(account, rolesId,false);
	}

	public int removeUserRole(String account, List<String> rolesId,
			boolean isForce) {
		// log
		if(log.isInfoEnabled()){
			int size = (rolesId != null) ? rolesId.size() : 0;
			log.info("removeUserRole(String account, List<String> rolesId,boolean isForced),account:"+account+"rolesId size:"+size+",isForced:"+isForce);
		}	
		if(account==null||rolesId==null||rolesId.size()==0){
			return -3;
		}
		// After the same -3 guard, the caller's isForce flag is passed to the handler unchanged.
		return roleManagerHandler.removeUserRole(account, rolesId,isForce);
	}

	public List<Role> getRolesByLoginForUserRole(String account) {
		// log
		if(log.isInfoEnabled()){
			log.info("getRolesByLoginForUserRole(String account),account:"+account);
		}	
		return roleManagerHandler.getRolesByLoginForUserRole(account);
	}
	
	public int addAddress(Address address) throws Exception {
		// log
		if(log.isInfoEnabled()){
			String addressId = (address != null) ? address.getId() : "";
			log.info("addAddress(Address address),addressId:"+addressId);
		}		
		// Adds, updates, deletes and gets for addresses, bureaus, managements and rooms each go to
		// their own facade field. The id is taken from the object only for logging, with "" for a
		// null object.
		return this.addressManagerFacade.addAddress(address);
	}

	public int addBureau(Bureau bureau) throws Exception {
		// log
		if(log.isInfoEnabled()){
			String bureauId = (bureau != null) ? bureau.getId() : "";
			log.info("addBureau(Bureau bureau),bureauId:"+bureauId);
		}	
		return this.bureauManagerFacade.addBureau(bureau);
	}

	public int addManagement(Management management) throws Exception {
		// log
		if(log.isInfoEnabled()){
			String managementId = (management != null) ? management.getId() : "";
			log.info("addManagement(Management management),managementId:"+managementId);
		}			
		return this.managementManagerFacade.addManagement(management);
	}

	public int addRoom(Room room) throws Exception {
		// log
		if(log.isInfoEnabled()){
			String roomId = (room != null) ? room.getId() : "";
			log.info("addRoom(Room room),roomId:"+roomId);
		}			
		return this.roomManagerFacade.addRoom(room);
	}

	public int deleteAddress(String id) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("deleteAddress(String id),id:"+id);
		}			
		return this.addressManagerFacade.deleteAddress(id);
	}

	public int deleteBureau(String id) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("deleteBureau(String id),id:"+id);
		}			
		return this.bureauManagerFacade.deleteBureau(id);
	}

	public int deleteManagement(String id) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("deleteManagement(String id),id:"+id);
		}			
		return this.managementManagerFacade.deleteManagement(id);
	}

	public int deleteRoom(String id) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("deleteRoom(String id),id:"+id);
		}			
		return this.roomManagerFacade.deleteRoom(id);
	}

	public Address getAddress(String id) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getAddress(String addressId),addressId:"+id);
		}		
		return this.addressManagerFacade.getAddress(id);
	}

	public List<Address> getAddressesByDesc(String desc) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getAddressesByDesc(String alias),alias:"+desc);
		}			
		return this.addressManagerFacade.getAddressesByDesc(desc);
	}

	public List<Address> getAllAddresses() throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getAllAddresses()");
		}		
		return this.addressManagerFacade.getAllAddresses();
	}

	public List<Bureau> getAllBureaus() throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getAllBureaus()");
		}		
		return this.bureauManagerFacade.getAllBureaus();
	}

	public List<City> getAllCitys() throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getAllCitys()");
		}			
		// The read-only lookups for cities, countries, districts, provinces and regions below
		// delegate to per-type facades and return their lists or objects without filtering.
		return this.cityManagerFacade.getAllCitys();
	}

	public List<Country> getAllCountris() throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getAllCountris()");
		}			
		return this.countryManagerFacade.getAllCountris();
	}

	public List<District> getAllDistricts() throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getAllDistricts()");
		}		
		return this.districtManagerFacade.getAllDistricts();
	}

	public List<Management> getAllManagements() throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getAllManagements()");
		}			
		return this.managementManagerFacade.getAllManagements();
	}

	public List<Room> getAllRooms() throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getAllRooms()");
		}			
		return this.roomManagerFacade.getAllRooms();
	}

	public Bureau getBureau(String id) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getBureau(String id),id:"+id);
		}			
		return this.bureauManagerFacade.getBureau(id);
	}

	public List<Bureau> getBureausByManagement(String id) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getBureausByManagement(String managementId),managementId:"+id);
		}			
		return this.bureauManagerFacade.getBureausByManagement(id);
	}

	public List<Bureau> getBureausByName(String name) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getBureausByName(String name),name:"+name);
		}			
		return this.bureauManagerFacade.getBureausByName(name);
	}

	public List<Bureau> getBureausByType(String name) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getBureausByType(String bureauType),bureauType:"+name);
		}			
		return this.bureauManagerFacade.getBureausByType(name);
	}

	public List<District> getChildDistrict(String districtId) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getChildDistrict(String id),id:"+districtId);
		}			
		return this.districtManagerFacade.getChildDistrict(districtId);
	}

	public List<Management> getChildManagement(String mId) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getChildManagement(String id),id:"+mId);
		}			
		return this.managementManagerFacade.getChildManagement(mId);
	}

	public City getCity(String id) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getCity(String id),id:"+id);
		}			
		return this.cityManagerFacade.getCity(id);
	}

	public List<City> getCitysByRegion(String regionId) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getCitysByRegion(String regionId),regionId:"+regionId);
		}		
		return this.cityManagerFacade.getCitysByRegion(regionId);
	}

	public Country getCountry(String id) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getCountry(String id),id:"+id);
		}			
		return this.countryManagerFacade.getCountry(id);
	}

	public List<DicContent> getDicContentsByType(String id) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getDicContentsByType(String dicTypeId),dicTypeId:"+id);
		}		
		return this.dicContentManagerFacade.getDicContentsByType(id);
	}

	public District getDistrict(String districtId) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getDistrict(String id),id:"+districtId);
		}			
		return this.districtManagerFacade.getDistrict(districtId);
	}

	public Management getManagement(String mId) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getManagement(String id),id:"+mId);
		}			
		return this.managementManagerFacade.getManagement(mId);
	}

	public Province getProvince(String id) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getProvince(String id),id:"+id);
		}	
		return this.provinceManagerFacade.getProvince(id);
	}

	public List<Province> getProvincesByCountry(String countryId)
			throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getProvincesByCountry(String countryId),countryId:"+countryId);
		}			
		return this.provinceManagerFacade.getProvincesByCountry(countryId);
	}

	public List<Province> getProvincesByType(String type) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getProvincesByType(String provinceType),provinceType:"+type);
		}		
		return this.provinceManagerFacade.getProvincesByType(type);
	}

	public Region getRegion(String id) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getRegion(String id),id:"+id);
		}			
		return this.regionManagerFacade.getRegion(id);
	}

	public List<Region> getRegionsByProvince(String provinceId)
			throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getRegionsByProvince(String provinceId),provinceId:"+provinceId);
		}
		return this.regionManagerFacade.getRegionsByProvince(provinceId);
	}

	public List<Region> getRegionsByType(String regionType) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getRegionsByType(String regionType),regionType:"+regionType);
		}		
		return this.regionManagerFacade.getRegionsByType(regionType);
	}

	public List<Region> getRegionsByType(String provinceId, String regionType)
			throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getRegionsByType(String provinceId, String regionType),regionType:"+regionType);
		}		
		// Both provinceId and regionType are forwarded to the region facade's two-argument
		// getRegionsByType. The one-argument overload above filters by type alone.
		return this.regionManagerFacade.getRegionsByType(provinceId, regionType);
	}

	public Room getRoom(String roomId) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getRoom(String roomId),roomId:"+roomId);
		}		
		return roomManagerFacade.getRoom(roomId);
	}

	public List<Room> getRoomsByBureau(String bureauId) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getRoomsByBureau(String bureauId),bureauId:"+bureauId);
		}
		return roomManagerFacade.getRoomsByBureau(bureauId);
	}

	public List<Room> getRoomsByName(String name) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getRoomsByName(String name),name:"+name);
		}
		return this.roomManagerFacade.getRoomsByName(name);
	}

	public List<Room> getRoomsByType(String type) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getRoomsByType(String roomType),roomType:"+type);
		}
		return this.roomManagerFacade.getRoomsByType(type);
	}

	public int updateAddress(Address address) throws Exception {
		// log
		if(log.isInfoEnabled()){
			String addressId = (address != null) ? address.getId() : "";
			log.info("updateAddress(Address address),addressId:"+addressId);
		}	
		return this.addressManagerFacade.updateAddress(address);
	}

	public int updateBureau(Bureau bureau) throws Exception {
		// log
		if(log.isInfoEnabled()){
			String bureauId = (bureau != null) ? bureau.getId() : "";
			log.info("updateBureau(Bureau bureau),bureauId:"+bureauId);
		}		
		return this.bureauManagerFacade.updateBureau(bureau);
	}

	public int updateManagement(Management management) throws Exception {
		// log
		if(log.isInfoEnabled()){
			String managementId = (management != null) ? management.getId() : "";
			log.info("updateManagement(Management management),managementId:"+managementId);
		}
		return this.managementManagerFacade.updateManagement(management);
	}

	public int updateRoom(Room room) throws Exception {
		// log
		if(log.isInfoEnabled()){
			String roomId = (room != null) ? room.getId() : "";
			log.info("updateRoom(Room room),roomId:"+roomId);
		}
		return this.roomManagerFacade.updateRoom(room);
	}

	public int getOnlineUsersCount() throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getOnlineUsersCount()");
		}
		// The count is the size of the full online-user list fetched from the token facade.
		// getOnlineUsers returns that same list itself.
		return userTokenManagerFacade.getOnlineUsers().size();
	}

	public List<CurrentUserInfo> getOnlineUsers() throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getOnlineUsers()");
		}
		return userTokenManagerFacade.getOnlineUsers();
	}

	public int UserLoginStatistic(String account) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("UserLoginStatistic(String account),account:"+account);
		}	
		// A blank account, meaning null, empty or whitespace-only as commons-lang isBlank defines
		// it, only logs an error. The handler is still called with that account and its frequency
		// value is returned.
		if(org.apache.commons.lang.StringUtils.isBlank(account)){
			log.error(" the account parameter is null ");
		}
		return pasmUserManagerHandler.getUserLoginFrequency(account);
	}
	public void addUserLoginSuccessInfo(CurrentUserInfo currentUserInfo, boolean validPassword)throws Exception{
		// addLoginUser runs first and without condition, so the login record exists whichever
		// branch follows. currentUserInfo must be non-null, because its account is read on the
		// next statement.
		addLoginUser(currentUserInfo);
		com.dalritra.accredit.common.value.User userInDB=
			getUserByAccount(currentUserInfo.getAccount());
		//不在用户表中的帐号(如预置的管理员帐号)只记录登录信息
		if(userInDB==null){
			return;
		}
		//如果密码正确，则更新：最后一次登录系统时间、最后一次登录系统的IP地址、风格
		if(validPassword){
			// A correct password resets the error count and error date to 0, stamps the current
			// time and the session's IP, copies its style, and saves the user row.
			userInDB.setPassErredTimes(0);
			userInDB.setPassErrorDate(0);
			userInDB.setLastDate(System.currentTimeMillis());
			userInDB.setLastIp(currentUserInfo.getIp());
			userInDB.setStyle(currentUserInfo.getStyle());
			updateLoginUser(userInDB);
		}else if(userInDB.getPassErredTimes()>0){
			userInDB.setPassErredTimes(0);
			userInDB.setPassErrorDate(0);
			userInDB.setLastDate(System.currentTimeMillis());
			userInDB.setLastIp(currentUserInfo.getIp());
			userInDB.setStyle(currentUserInfo.getStyle());
			updateLoginUser(userInDB);
		}
	}
	public boolean initDimensionByApp(SysDesc sd, List<Menu> menus,
			List<DimensionScope> dss, List<ObjectClass> ocs) throws Exception {
		// log
		if(log.isInfoEnabled()){
			String appName = (sd != null) ? sd.getSystemId() : "";
			int menusSize = (menus != null) ? menus.size() : 0;
			int dssSize = (dss != null) ? dss.size() : 0;
			int ocsSize = (ocs != null) ? ocs.size() : 0;
			log.info("initDimensionByApp(SysDesc sd, List<Menu> menus,List<DimensionScope> dss, List<ObjectClass> ocs),appName:"+appName+",menus size:"+menusSize+",dssSize:"+dssSize+",ocsSize:"+ocsSize);
		}
		// This overload stores already-composed scopes and object classes with no validation. The
		// seven-argument overload below composes and validates its input and then calls this one.
		return this.dimensionResourceManagerFacade.initDimensionByApp(sd, menus, dss, ocs);
	}
	
	public DimensionPermission getRulePermissions(String account)
			throws IllegalArgumentException, Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getRulePermissions(String account),account:"+account);
		}
		// The overloads narrow step by step: account only, then account with app id, then adding
		// an object-class id. Each maps onto the authentication manager's matching method.
		return this.authenticationManager.getRulePermissions(account);
	}
	
	public DimensionPermission getRulePermissions(String account, String appId)
			throws IllegalArgumentException, Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getRulePermissions(String account, String appName),account:"+account+",appName:"+appId);
		}
		return this.authenticationManager.getRulePermissions(account, appId);
	}
	
	public DimensionPermission getRulePermissions(String account,
			String appId, String occId) throws IllegalArgumentException,
			Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getRulePermissions(String account,String appName, String objectClassId),account:"+account+",appName:"+appId+",objectClassId:"+occId);
		}
		return this.authenticationManager.getRulePermissions(account, appId, occId);
	}
	
	public boolean hasPermission(String account, String appId, String occId,
			String operationId, Map<String, String> dvalueMap)
			throws IllegalArgumentException, Exception {
		// log
		if(log.isInfoEnabled()){
			int dvalueMapSize = (dvalueMap != null) ? dvalueMap.size() : 0;
			log.info("hasPermission(String account, String appName,String objectClassId, String operationId,Map<String, String> dvalueMap),account:"+account+",appName:"+appId+",objectClassId:"+occId+",operationId:"+operationId+",dvalueMap size:"+dvalueMapSize);
		}
		// This checks a single operation and returns a boolean. hasPermissionMap returns a
		// Map<String, Boolean> for the given dimension values, and the list form checks several
		// AuthenticationEntity items at once.
		return this.authenticationManager.hasPermission(account, appId, occId, operationId, dvalueMap);
	}
	
	@SuppressWarnings("unchecked")
	public Map<String, Boolean> hasPermissionMap(String account, String appId,
			String occId, Map<String, String> dvaluesMap)
			throws IllegalArgumentException, Exception {
		// log
		if(log.isInfoEnabled()){
			int dvaluesSize = (dvaluesMap != null) ? dvaluesMap.size() : 0;
			log.info("hasPermissionMap(String account,String appName, String objectClassId, Map<String, String> dvalueMap),account:"+account+",appName:"+appId+",objectClassId:"+occId+",dvalueMap size:"+dvaluesSize);
		}
		return this.authenticationManager.hasPermissionMap(account, appId, occId, dvaluesMap);
	}
	
	@SuppressWarnings("unchecked")
	public Map<String, Boolean> hasPermission(
			List<AuthenticationEntity> authenticationEntityList)
			throws IllegalArgumentException, Exception {
		// log
		if(log.isInfoEnabled()){
			int authenticationSize = (authenticationEntityList != null) ? authenticationEntityList.size() : 0;
			log.info("hasPermissionMap(List<AuthenticationEntity> authenticationEntityList),authenticationEntityList:"+authenticationSize);
		}
		return this.authenticationManager.hasPermission(authenticationEntityList);
	}
	
	public boolean hasDResourcePrivilege(String account, String appId,
			String occId, Map<String, String> dvaluesMap, String DResourceId,
			String DResourceValueId) throws Exception {
		// log
		if(log.isInfoEnabled()){
			// Unlike the other permission checks, this log line writes the whole dvaluesMap rather
			// than its size.
			log.info("hasDResourcePrivilege(String account, String appName, String objectClassId, Map<String,String>dvalueMap, String dResourceId, String dResourceValueId),account:"+account+",appName:"+appId+",objectClassId:"+occId+",dvalueMap"+dvaluesMap+",DResourceId:"+DResourceId+",DResourceValueId:"+DResourceValueId);
		}
		return this.authenticationManager.hasDResourcePrivilege(account, appId, occId, dvaluesMap, DResourceId, DResourceValueId);
	}
	
	public Map<String, Boolean> hasDResourcePrivilege(String account,
			String appId, String occId, Map<String, String> dvaluesMap,
			String DResourceId, List<String> DResourceValueIdList)
			throws Exception {
		// log
		if(log.isInfoEnabled()){
			int idSize = (DResourceValueIdList != null) ? DResourceValueIdList.size() : 0;
			log.info("Map<String, Boolean> hasDResourcePrivilege(String account, String appName, String DResourceId, List<String> DResourceValueIdList)account:"+account+",appName:"+appId+",objectClassId:"+occId+",dvalueMap:"+dvaluesMap+",DResourceId:"+DResourceId+"DResourceValueIdList size : "+idSize);
		}
		// The list variant logs only the count of resource value ids and returns the manager's
		// Map<String, Boolean>.
		return this.authenticationManager.hasDResourcePrivilege(account, appId, occId, dvaluesMap, DResourceId, DResourceValueIdList);
	}
	
	public List<Menu> getMenuPermissions(String account, String appId)
			throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getMenuPermissions(String account, String appId),account:"+account+",appId:"+appId);
		}
		// Menu permissions are served by menuPermissionManager, separately from the rule-based
		// authentication manager.
		return this.menuPermissionManager.getMenuPermissions(account, appId);
	}
	
	public boolean hasMenuPermissions(String account, String appId,
			String menuId) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("hasMenuPermissions(String account, String appId,String menuId),account:"+account+",appId:"+appId+",menuId:"+menuId);
		}	
		return this.menuPermissionManager.hasMenuPermissions(account, appId,
				menuId);
	}
	
	public List<com.dalritra.accredit.common.value.User> getUserReport2Me(
			String account) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getUserReport2Me(String account),account:"+account);
		}
		return this.userManagerFacade.getUserReport2Me(account);
	}

	public List<com.dalritra.accredit.common.value.User> getReportUser(
			String account) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getReportUser(String account),account:"+account);
		}
		return this.userManagerFacade.getReportUser(account);
	}

	public boolean initOperateDefine(StringBuffer buf, String appName,
			FileLanguageEnum fileLanguageEnum) throws Exception {
		// log
		if(log.isInfoEnabled()){
			// The full content of buf goes into the info log line before the buffer is handed to
			// the log facade.
			log.info("initOperateDefine(StringBuffer buf, String appName,FileLanguageEnum fileLanguageEnum),buf:"+buf+",appName:"+appName+",fileLanguageEnum"+fileLanguageEnum);
		}
		return this.logManagerFacade.initOperateDefine(buf, appName, fileLanguageEnum);
	}

	public void recordLoginOperateLog(String appName, String account,
			String fullname, String ip, String remarks) {
		// log
		if(log.isInfoEnabled()){
			// fullname and remarks are forwarded to the log facade but left out of this log line.
			log.info("recordLoginOperateLog(String appName, String account, String fullname, String ip, String remarks),appName:"+appName+",account:"+account+",ip:"+ip);
		}
		this.logManagerFacade.recordLoginOperateLog(appName, account, fullname, ip, remarks);
	}

	public void recordOperateLog(String appName, String account,
			String fullname, String ip, String remarks, String code,
			int exception) {
		// log
		if(log.isInfoEnabled()){
			log.info("recordOperateLog(String appName, String account, String fullname, String ip, String remarks, String code, int exception),appName:"+appName+",account:"+account+",ip:"+ip+",code:"+code+",exception:"+exception);
		}
		this.logManagerFacade.recordOperateLog(appName, account, fullname, ip, remarks, code, exception);
	}

	public void recordOperateLog(String appName, String account,
			String fullname, String ip, String remarks, String code,
			int exception, long logLevel) {
		// log
		if(log.isInfoEnabled()){
			log.info("recordOperateLog(String appName, String account, String fullname, String ip, String remarks, String code, int exception, long logLevel),appName:"+appName+",account:"+account+",ip:"+ip+",code:"+code+",exception:"+exception+",logLevel:"+logLevel);
		}
		// This overload adds a long logLevel and otherwise forwards the same arguments as the
		// seven-argument form.
		this.logManagerFacade.recordOperateLog(appName, account, fullname, ip, remarks, code, exception, logLevel);
	}

	/**
	 * 组合维度资源并校验，校验通过后初始化
	 */
	public boolean initDimensionByApp(SysDesc sd, List<Menu> menus,
			List<DimensionScope> dimensionScopes, List<DimensionValue> dimensionValues,
			List<ObjectClass> objectClasses, List<Dimension> dimensions, List<Operation> operations) throws Exception{
		
		// This method logs at debug level, where the other methods use info.
		if(log.isDebugEnabled()){
			log.debug("initDimensionByApp(SysDesc sd, List<Menu> menus,List<DimensionScope> dss, List<DimensionValue> dvs," +
					"List<ObjectClass> ocs, List<Dimension> dimensions,List<Operation> operations)");
		}
		
		List<DimensionScope> dimensionScopeList = null;
		List<ObjectClass> objectClassList = null;
		
		try{
			
			// Scopes are combined with their values, and object classes with their dimensions and
			// operations, by DimensionResourceUtil. An ObjectException from either step is logged
			// and rethrown, so nothing is stored.
			dimensionScopeList = DimensionResourceUtil.composeDimensionScope(dimensionScopes, dimensionValues);	
			objectClassList = DimensionResourceUtil.composeObjectClass(objectClasses, dimensions, operations);
			
		}catch(ObjectException e){
			
			log.error("Init Dimension Resource error",e);
			throw e;
		}
		
		// The initial true is only a placeholder. A normal return from checkDimensionResource
		// overwrites it, and an exception is logged and rethrown.
		boolean valid = true;
		
		try{
			// Validation sees the composed lists, so the values and operations are checked as they
			// will be stored.
			valid = DimensionResourceValidation.checkDimensionResource(sd, menus, dimensionScopeList, objectClassList);
		}catch(Exception e){
			
			log.error("Dimension Resource error",e); 
			throw e;
		}
		
		// Only a set that passes validation reaches storage through the four-argument overload,
		// whose boolean is returned. A false from validation is returned without storing anything.
		if(valid){
			
			try{
				return initDimensionByApp(sd, menus, dimensionScopeList, objectClassList);	
			}catch(Exception e){
				log.error("Init Dimension Resource error",e);
				throw e;
			}		
		}else{
			return valid;
		}
	}

	public List<com.dalritra.accredit.common.value.User> getUsersHasPermissionByAppName(
			String appName) throws Exception {
		// This call is not logged. The user facade's list is returned unchanged.
		return userManagerFacade.getUsersHasPermissionByAppName(appName);
	}

	@Override
	public DicProvince getProvinceById(String provinceId) throws Exception {
		// The province is fetched by provinceId and converted with SIDUtils.Province2DicProvince.
		// An id that yields no province gives null.
		Province province = provinceManagerFacade.getProvinceByProvinceId(provinceId);
		if(province!=null){
			return SIDUtils.Province2DicProvince(province);
		}
		return null;
	}

	@Override
	public DicCity getRegionById(String regionId) throws Exception {
		// The manager's untyped result is cast to the sid model Region, and a null result stops
		// here with null.
		com.dalritra.pasm.app.sid.model.Region sidRegion = (com.dalritra.pasm.app.sid.model.Region)this.regionManager.get(regionId);
		if(sidRegion==null){
			return null;
		}
		// The sid model is copied into the common value Region by RegionUtil, then converted to
		// DicCity. A null copy also gives null.
		Region region = RegionUtil.copyRegion(sidRegion);
		if(region!=null){
			return SIDUtils.Region2DicCity(region);
		}
		return null;
	}
	
	@Override
	public List<PrivilegeHelper> getTopPrivilegeByApp(String account, String appName,
			String parentId){
		// Top-level privileges for the parentId come from the handler. Like the delegations below,
		// this call is not logged.
		return this.privilegeManagerHandler.getTopPrivilegeByApp(account, appName, parentId);
	}

	@Override
	public String getUicJsons(UicParam param) {
		return this.uicManager.getUicJsons(param);
	}

	@Override
	public List<com.dalritra.accredit.common.value.User> getUserListByFuzzySearch(
			String condition) {
		// The condition string goes to the handler's search by account or name, and its list is
		// returned as is.
		return pasmUserManagerHandler.getUserListByAccountOrName(condition);
	}

	@Override
	/***
	 * 用户状态为2时不予返回
	 */
	public com.dalritra.accredit.common.value.User getUserByIDNumber(String idNumber)
			throws Exception {
		com.dalritra.accredit.common.value.User orginUser = pasmUserManagerHandler.loadUserByIDNumber(idNumber);
		if(orginUser == null){
			return null;
		}
		// A user found with status 2 comes back as null, the same as one not found, so callers
		// cannot tell the two apart. Any other status is returned as loaded.
		if(orginUser.getUserStatus()==2){
			return null;
		}else{
			return orginUser;	
		}
	}

	@Override
	public String getUserAccountByMemo(String memo) throws Exception {
		// The memo lookup is not logged, and exceptions from the handler propagate.
		return pasmUserManagerHandler.getUserAccountByMemo(memo);
	}

	public com.dalritra.accredit.common.value.User getUserByMobile(String mobile) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getUserByMobile(String mobile),mobile:"+mobile);
		}
		return pasmUserManagerHandler.loadUserByMobile(mobile);
	}

	public com.dalritra.accredit.common.value.User getUserByParam(String table, Object whereClause) throws Exception {
		// log
		if(log.isInfoEnabled()){
			// Only the table name is logged. whereClause is an arbitrary Object forwarded
			// untouched to the handler.
			log.info("getUserByParam(String table, Object whereClause),table:"+table);
		}
		return pasmUserManagerHandler.getUserByParam(table, whereClause);
	}

	public List<com.dalritra.accredit.common.value.User> getOrgManagerByDeptId(String deptId) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getOrgManagerByDeptId(String deptId),deptId:"+deptId);
		}
		return userManagerFacade.getOrgManagerByDeptId(deptId);
	}

	@SuppressWarnings("unchecked")
	public List getUserOrganise(String userId) throws Exception {
		// log
		if(log.isInfoEnabled()){
			log.info("getUserOrganise(String userId),userId:"+userId);
		}
		// This returns the organisation facade's list for the user id, with unchecked generics
		// suppressed.
		return organizationManagerFacade.getUserOrganise(userId);
	}

	public List<com.dalritra.accredit.value.MasterSlaveAccRel> getMasterSlaveAccountRel(String masterAccount) {
		// log
		if(log.isInfoEnabled()){
			log.info("getMasterSlaveAccountRel(String masterAccount),masterAccount:"+masterAccount);
		}
		// The relation list for the master account comes straight from the user handler.
		return pasmUserManagerHandler.getMasterSlaveAccountRel(masterAccount);
	}

	public String getSlaveAccount(String masterAccount, String appName, String actype) {
		// log
		if(log.isInfoEnabled()){
			log.info("getSlaveAccount(String masterAccount, String appName, String actype),masterAccount:"+masterAccount+",appName:"+appName+",actype:"+actype);
		}
		// The argument order masterAccount, appName, actype differs from
		// getAccountBySlaveAccount's order slaveAccount, actype, appName. Each method forwards its
		// own order.
		return pasmUserManagerHandler.getSlaveAccount(masterAccount, appName, actype);
	}

	public Integer addMasterSlaveAccRel(String appName, String accessId, String accessType, String masterId, String slaveId) {
		// log
		if(log.isInfoEnabled()){
			log.info("addMasterSlaveAccRel(String appName, String accessId, String accessType, String masterId, String slaveId),appName:"+appName+",accessId:"+accessId+",accessType:"+accessType+",masterId:"+masterId+",slaveId:"+slaveId);
		}
		// The five-argument form packs its arguments into a new MasterSlaveAccRel and hands it to
		// the one-argument overload. A call through this form therefore writes two info log lines
		// and makes one handler call.
		com.dalritra.accredit.value.MasterSlaveAccRel rel = new com.dalritra.accredit.value.MasterSlaveAccRel();
		rel.setAppName(appName);
		rel.setAccessId(accessId);
		rel.setAccessType(accessType);
		rel.setMasterId(masterId);
		rel.setSlaveId(slaveId);
		return addMasterSlaveAccRel(rel);
	}

	public Integer addMasterSlaveAccRel(com.dalritra.accredit.value.MasterSlaveAccRel masterSlaveRel) {
		// log
		if(log.isInfoEnabled()){
			String masterId = (masterSlaveRel != null) ? masterSlaveRel.getMasterId() : "";
			log.info("addMasterSlaveAccRel(MasterSlaveAccRel masterSlaveRel),masterId:"+masterId);
		}
		return pasmUserManagerHandler.addMasterSlaveAccRel(masterSlaveRel);
	}

	public Integer removeMasterSlaveAccouRel(String appName, String accessId, String accessType, String masterId) {
		// log
		if(log.isInfoEnabled()){
			log.info("removeMasterSlaveAccouRel(String appName, String accessId, String accessType, String masterId),appName:"+appName+",accessId:"+accessId+",accessType:"+accessType+",masterId:"+masterId);
		}
		// Removal takes no slave id. The relation is identified by app name, access id, access
		// type and master id.
		return pasmUserManagerHandler.removeMasterSlaveAccRel(appName, accessId, accessType, masterId);
	}

	public String getAccountBySlaveAccount(String slaveAccount, String actype, String appName) {
		// log
		if(log.isInfoEnabled()){
			log.info("getAccountBySlaveAccount(String slaveAccount, String actype, String appName),slaveAccount:"+slaveAccount+",actype:"+actype+",appName:"+appName);
		}
		// This maps a slave account back to its master account for the given access type and app.
		return pasmUserManagerHandler.getAccountBySlaveAccount(slaveAccount, actype, appName);
	}
	
	@Override
	public List<com.dalritra.accredit.common.value.User> fetchAllUsers() throws Exception{
		// fetchAllUsers is not logged and lets exceptions propagate, while getAllUsers wraps them
		// in RuntimeException. The two call different user-facade methods.
		return userManagerFacade.fetchAllUsers();
	}

	@Override
	public com.dalritra.accredit.common.value.User fetchUserByAccount(String account)
			throws Exception {
		// This calls the facade's fetchUserByAccount rather than the getUserByAccount used
		// elsewhere in this class, for example by addUserLoginSuccessInfo.
		return userManagerFacade.fetchUserByAccount(account);
	}
}
