/*
 * Declares the SOAP contract of the accreditation service, bound document/literal under one fixed
 * target namespace. The operations cover credential checks, user, organisation and role upkeep
 * passed as single strings, typed user, role and resource calls that return int or lists,
 * privilege queries keyed by account and application, and operation logging. Each operationName
 * and WebParam name fixes an element name in the message. Renaming a Java method or parameter
 * leaves the wire contract alone, but editing those annotation strings breaks clients built
 * against the published WSDL.
 */
package com.dalritra.accredit.api.ws;

import com.dalritra.accredit.common.value.AccessType;
import com.dalritra.accredit.common.value.PrivilegeHelper;
import com.dalritra.accredit.common.value.Resource;
import com.dalritra.accredit.common.value.Role;
import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.common.value.UserToken;
import com.dalritra.pasm.app.log.value.LogEntity;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * The name sets the WSDL port type and the targetNamespace qualifies every element, so clients
 * generated against either break if it changes. With DOCUMENT/LITERAL and the default wrapped
 * parameter style, each request is one element named after the operation, whose children carry the
 * WebParam names; partName matters only for rpc or bare bindings.
 */
@WebService(targetNamespace = "http://ws.accredit.dalritra.com/",
        name = "PASMWebService")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL)
public interface PASMWebService {
    //私有入口
    /**
     * 登录验证
     */
    public UserToken parseUserToken(@WebParam(name = "userToken") String userToken);

    /**
     * The password travels as plain text inside the message body, and the boolean is the whole
     * answer, so a false result says nothing about why. parseUserToken above has no WebMethod
     * annotation, so its operation name defaults to the Java method name.
     */
    @WebMethod(operationName = "validateUserAndPassword")
    public boolean validateUserAndPassword(@WebParam(name = "account", partName = "account") String account,
                                           @WebParam(name = "plainPassword", partName = "plainPassword") String plainPassword);
    /**
     * 工具方法
     */
    @WebMethod(operationName = "getUserAmount")
    public String getUserAmount();

    /**
     * The user is picked by an ID string and the result comes back as a String, so the response
     * layout is set by the implementation, not by the WSDL.
     */
    @WebMethod(operationName = "findUser")
    public String findUser(@WebParam(name = "userID", partName = "userID") String userID);

    /**
     * Takes no filter, so every matching record comes back in one String; queryUsersByPage below
     * is the paged form.
     */
    @WebMethod(operationName = "queryUsers")
    public String queryUsers();

    /**
     * Page size and page number arrive as strings, so the implementation must parse them and
     * decide what to do with non-numeric, zero or negative values. The element order follows the
     * declaration, with size first.
     */
    @WebMethod(operationName = "queryUsersByPage")
    public String queryUsersByPage(
            @WebParam(name = "pageSize", partName = "pageSize") String pageSize,
            @WebParam(name = "pageNum", partName = "pageNum") String pageNum);

    /**
     * Like queryUsers, it takes no filter and returns one String.
     */
    @WebMethod(operationName = "queryOrgs")
    public String queryOrgs();

    /**
     * Takes a batch of user records packed into one string and answers with a string, unlike
     * addUser below, which takes a typed User and returns an int.
     */
    @WebMethod(operationName = "addUserInfo")
    public String addUserInfo(@WebParam(name = "userInfos", partName = "userInfos") String userInfos);

    /**
     * Uses the same packed string shape as addUserInfo, so both must agree on the layout the
     * implementation parses.
     */
    @WebMethod(operationName = "modifyUserInfo")
    public String modifyUserInfo(@WebParam(name = "userInfos", partName = "userInfos") String userInfos);

    /**
     * Several IDs arrive in one string; how they are separated is left to the implementation.
     */
    @WebMethod(operationName = "delUser")
    public String delUser(@WebParam(name = "userIDs", partName = "userIDs") String userIDs);

    /**
     * 用户信息相关
     */
    @WebMethod(operationName = "addUser")
    public int addUser(@WebParam(name = "user", partName = "user") User user);

    /**
     * Returns an int rather than the created Role, so a caller learns no more than that number.
     */
    @WebMethod(operationName = "addRole")
    public int addRole(@WebParam(name = "role", partName = "role") Role role);

    /**
     * The second element on the wire is roleId, whatever the Java parameter is called, so callers
     * must send an element with that name.
     */
    @WebMethod(operationName = "addUserRoleRel")
    public int addUserRoleRel(@WebParam(name = "account", partName = "account") String account,
                              @WebParam(name = "roleId", partName = "roleId") String roldId);

    /**
     * The role is removed by its ID string alone, while updateRole below takes the whole Role
     * object.
     */
    @WebMethod(operationName = "removeRole")
    public int removeRole(@WebParam(name = "roleId", partName = "roleId") String roleId);

    @WebMethod(operationName = "updateRole")
    public int updateRole(@WebParam(name = "role", partName = "role") Role role);

    /**
     * Returns a raw List, so this signature does not fix the element type and callers must cast
     * each element.
     */
    @WebMethod(operationName = "getRolesByAccount")
    public List getRolesByAccount(@WebParam(name = "account", partName = "account") String account);

    /**
     * Also returns a raw List with no declared element type.
     */
    @WebMethod(operationName = "getAllRolesByAccount")
    public List getAllRolesByAccount(@WebParam(name = "account", partName = "account") String account);

    @WebMethod(operationName = "getAllRoles")
    public List getAllRoles();

    /**
     * state is a primitive int, so it can never be null here, unlike the String parameters.
     */
    @WebMethod(operationName = "getRolesByAccountAndState")
    public List getRolesByAccountAndState(@WebParam(name = "account", partName = "account") String account,
                                          @WebParam(name = "state", partName = "state") int state);

    /**
     * 权限相关
     */
    @WebMethod(operationName = "InitResourceByApp")
    public int InitResourceByApp(@WebParam(name = "appName", partName = "appName") String appName);

    /**
     * Takes typed Resource values in one list; the element is named list.
     */
    @WebMethod(operationName = "addResource")
    public int addResource(@WebParam(name = "list", partName = "list") List<Resource> resources);

    /**
     * The element here is named ArrayList and has no partName, unlike its neighbours, so clients
     * must wrap the resource IDs in elements of that name.
     */
    @WebMethod(operationName = "removeResource")
    public int removeResource(@WebParam(name = "ArrayList") List<String> resourceIds);

    /**
     * The single-resource form of updateResources below.
     */
    @WebMethod(operationName = "updateResource")
    public int updateResource(@WebParam(name = "resource", partName = "resource") Resource resource);

    /**
     * The list form of updateResource above; it returns a single int for the whole batch.
     */
    @WebMethod(operationName = "updateResources")
    public int updateResources(@WebParam(name = "list", partName = "list") List<Resource> resources);

    /**
     * One of the few list operations with a declared element type, so the WSDL describes each
     * Resource.
     */
    @WebMethod(operationName = "getResourcesByAccountAndApp")
    public List<Resource> getResourcesByAccountAndApp(@WebParam(name = "account", partName = "account") String account,
                                                      @WebParam(name = "appName", partName = "appName") String appName);

    @WebMethod(operationName = "addAccessType")
    public int addAccessType(@WebParam(name = "accessType", partName = "accessType") AccessType accessType);

    /**
     * Returns a typed list filtered by an access type given as a string; getPrivilegeByApp below
     * drops that filter and returns a raw List.
     */
    @WebMethod(operationName = "getPrivilegeByAppAT")
    public List<PrivilegeHelper> getPrivilegeByAppAT(@WebParam(name = "account", partName = "account") String account,
                                                     @WebParam(name = "appName", partName = "appName") String appName,
                                                     @WebParam(name = "accessType", partName = "accessType") String accessType);

    @WebMethod(operationName = "getPrivilegeByApp")
    public List getPrivilegeByApp(@WebParam(name = "account", partName = "account") String account,
                                  @WebParam(name = "appName", partName = "appName") String appName);

    /**
     * Its four parameters are declared without partName and match those of
     * getPrivilegeResourceIdListByApp below; both return raw Lists.
     */
    @WebMethod(operationName = "getPrivilegeResourcesByApp")
    public List getPrivilegeResourcesByApp(@WebParam(name = "account") String account,
                                           @WebParam(name = "appName") String appName,
                                           @WebParam(name = "accessType") String accessType,
                                           @WebParam(name = "operateId") String operateId);

    @WebMethod(operationName = "getPrivilegeResourceIdListByApp")
    public List getPrivilegeResourceIdListByApp(@WebParam(name = "account") String account,
                                                @WebParam(name = "appName") String appName,
                                                @WebParam(name = "accessType") String accessType,
                                                @WebParam(name = "operateId") String operateId);

    /**
     * Checks one combination of account, application, resource ID and operation ID and answers
     * with a single boolean.
     */
    @WebMethod(operationName = "hasPrivilege")
    public boolean hasPrivilege(@WebParam(name = "account", partName = "account") String account,
                                @WebParam(name = "appName", partName = "appName") String appName,
                                @WebParam(name = "resId", partName = "resId") String resId,
                                @WebParam(name = "operId", partName = "operId") String operId);

    /**
     * 日志相关
     */
    @WebMethod(operationName = "recordOperateLog")
    public void recordOperateLog(@WebParam(name = "account") String account,
                                 @WebParam(name = "host") String host,
                                 @WebParam(name = "ip") String ip,
                                 @WebParam(name = "operateTypeId") String operateTypeId,
                                 @WebParam(name = "description") String description,
                                 @WebParam(name = "level") int level);

    /**
     * Takes many LogEntity values in one call. Like recordOperateLog, it returns void but is not
     * marked Oneway, so the caller still waits for a SOAP reply.
     */
    @WebMethod(operationName = "recordBatchOperateLog")
    public void recordBatchOperateLog(@WebParam(name = "list") List<LogEntity> logEntitys);

    /**
     * Organisation upkeep uses the same one-string-in, one-string-out shape as the user info
     * operations.
     */
    @WebMethod(operationName = "addOrganise")
    public String addOrganise(@WebParam(name = "orgs", partName = "orgs") String orgs);

    /**
     * Takes the same orgs string shape as addOrganise.
     */
    @WebMethod(operationName = "updateOrganise")
    public String updateOrganise(@WebParam(name = "orgs", partName = "orgs") String orgs);

    /**
     * The organisations to remove arrive in the same orgs string.
     */
    @WebMethod(operationName = "removeOrganise")
    public String removeOrganise(@WebParam(name = "orgs", partName = "orgs") String orgs);

    /*
添加角色
*/
    @WebMethod(operationName = "addRoles")
    public String addRoles(@WebParam(name = "roles", partName = "roles") String roles);

    /**
     * The batch string counterpart of removeRole, returning a string instead of an int.
     */
    @WebMethod(operationName = "removeRoles")
    public String removeRoles(@WebParam(name = "roles", partName = "roles") String roles);

    /**
     * The batch string counterpart of updateRole.
     */
    @WebMethod(operationName = "updateRoles")
    public String updateRoles(@WebParam(name = "roles", partName = "roles") String roles);

}
