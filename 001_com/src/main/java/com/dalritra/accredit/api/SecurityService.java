package com.dalritra.accredit.api;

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
import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.common.value.UserToken;
import com.dalritra.accredit.common.value.dimension.AuthenticationEntity;
import com.dalritra.accredit.common.value.dimension.Dimension;
import com.dalritra.accredit.common.value.dimension.DimensionPermission;
import com.dalritra.accredit.common.value.dimension.DimensionScope;
import com.dalritra.accredit.common.value.dimension.DimensionValue;
import com.dalritra.accredit.common.value.dimension.Menu;
import com.dalritra.accredit.common.value.dimension.ObjectClass;
import com.dalritra.accredit.common.value.dimension.Operation;
import com.dalritra.accredit.value.DicCity;
import com.dalritra.accredit.value.DicProvince;
import com.dalritra.accredit.value.MasterSlaveAccRel;
import com.dalritra.pasm.app.common.util.FileLanguageEnum;
import com.dalritra.pasm.app.uic.model.UicParam;
import com.dalritra.pasm.exception.ObjectException;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Extends CoreService, so an implementation has to provide both method sets. Code that holds only
 * a CoreService reference cannot reach the methods declared here.
 */
public interface SecurityService extends CoreService {

	/**
	 * 获取token串
	 * 
	 * @param user
	 *            用户账号
	 * @param password
	 *            用户密码
	 * @return
	 * @throws Exception
	 */
	public String getUserToken(String user, String password) throws Exception;

	/**
	 * Returns a typed UserToken built from a String, while getUserToken above produces only a
	 * String. Failures surface as a checked Exception.
	 */
	public UserToken parseUserToken(String userToken) throws Exception;

	/**
	 * 验证用户是否登录
	 * 
	 * @param currentUser
	 *            当前的登录用户名
	 * @param userToken
	 *            用户系统的登录用户名,用于双签名登录
	 * @return
	 */
	public boolean assertUserLogin(String currentUser, String userToken)
			throws Exception;

	/**
	 * Raw List; the caller casts each element, and a wrong cast fails only at runtime with
	 * ClassCastException. The deprecated fetchAllUsers returns List<User>.
	 */
	public List getAllUsers() throws Exception;

	/**
	 * 根据登录帐号获取用户对象
	 * 
	 * @param account
	 *            登录帐号
	 * @return
	 * @throws Exception
	 */
	public User getUserByAccount(String account) throws Exception;

	/**
	 * 根据登录账号获取所属用户组用户对象列表
	 * 
	 * @param account
	 *            登录账号
	 * @return
	 * @throws Exception
	 */
	public List getLeaguersByAccount(String account) throws Exception;

	/**
	 * 获取指定组织下的所有用户(包括组织的直接用户和间接用户)
	 * 
	 * @param appName
	 * @param orgId
	 *            组织id
	 * @return
	 * @throws Exception
	 */
	public List getUsersByOrganise(String appName, String orgId)
			throws Exception;

	/**
	 * 根据部门id取相应部门员工列表
	 * 
	 * @param organizationId
	 * @return List
	 * @throws Exception
	 */
	public List getUserByOrgId(String organizationId) throws Exception;

	/**
	 * 获取某部门的管理员信息
	 * 
	 * @param deptId
	 * @return
	 * @throws Exception
	 */
	public List<User> getOrgManagerByDeptId(String deptId) throws Exception;

	/**
	 * 根据帐号获取接入外挂样式二维信息，包括外挂数字编号，系统名，用户能看到的一级菜单、系统名图标路径（已解析路径）
	 * 
	 * @param account
	 * @return
	 * @throws Exception
	 */
	public String getUserStyleByAccount(String account) throws Exception;

	/**
	 * Separate call from getOnlineUsers; nothing in the signatures ties this count to the size of
	 * that list.
	 */
	public int getOnlineUsersCount() throws Exception;

	/**
	 * Typed as CurrentUserInfo, unlike most of the raw lists in this interface.
	 */
	public List<CurrentUserInfo> getOnlineUsers() throws Exception;

	/**
	 * Takes its period as a String and returns an int; the format of the String is not fixed by
	 * the signature.
	 */
	public int UserLoginStatistic(String monthtimes) throws Exception;

	/**
	 * Raw List; callers must cast each element.
	 */
	public List getOrganises() throws Exception;

	/**
	 * Raw List; callers must cast each element.
	 */
	public List getTopOrganises() throws Exception;

	/**
	 * Single organisation by id, as opposed to the raw lists returned by the two methods above.
	 */
	public Organise getOrganise(String id) throws Exception;

	/**
	 * 查询某个组织下最顶层的所有组织
	 * 
	 * @param orgId
	 *            部门
	 * @return 最顶层的所有组织
	 * @throws Exception
	 */
	public List getOrganizations(String orgId) throws Exception;

	/**
	 * 查询厂商公共节点下的所有list组织
	 * 
	 * @param appName
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public List getOrganizations(String appName, String param) throws Exception;

	/**
	 * 获取下级组织，该接口只返回下级组织，不创建关系
	 * 
	 * @param orgId
	 * @return
	 * @throws Exception
	 */
	public List getUnderOrganizationsList(String orgId) throws Exception;

	/**
	 * 查询某个组织下的所有子组织和用户
	 * 
	 * @param orgId
	 *            机构id
	 * @return 所有子组织和用户
	 * @throws Exception
	 */
	@Deprecated
	public Map getOrganizationsByAccount(String orgId) throws Exception;

	/**
	 * 初始化资源
	 * 
	 * @param appName
	 * @return
	 * @throws Exception
	 */
	public int initResourceByApp(String appName) throws Exception;

	/**
	 * 注册资源
	 * 
	 * @param data
	 * @return
	 */
	public int addResources(List data) throws Exception;

	/**
	 * The privilege ids are passed as a single String, not a list.
	 */
	public int addResources(List data, String addPrivilegeIds) throws Exception;

	/**
	 * Single-resource form of addResources.
	 */
	public int addResource(Resource data) throws Exception;

	/**
	 * Like addResource, but also takes privilege ids as one String.
	 */
	public int addResource(Resource data, String addPrivilegeIds)
			throws Exception;

	/**
	 * Attaches the resource to one role id; the overload below takes a list of role ids.
	 */
	public int addResourceByRole(Resource data, String roleId) throws Exception;

	/**
	 * List form of addResourceByRole; role ids are given as List<String>.
	 */
	public int addResourceByRole(Resource data, List<String> rolenIds)
			throws Exception;

	/**
	 * 更新资源数据通过path<br>
	 * 只处理资源:修改资源基础属性(不包含操作，操作由注册操作接口处理)
	 * 
	 * @param data
	 * @return
	 */
	public int updateResource(Resource data) throws Exception;

	/**
	 * Raw List; its element type is not checked at compile time.
	 */
	public int updateResources(List list) throws Exception;

	/**
	 * Deprecated path-only form; the two-argument removeResource below also takes the resource id.
	 */
	@Deprecated
	public int removeResource(String path) throws Exception;

	/**
	 * Deprecated; removeResources(List, String) below also takes a path.
	 */
	@Deprecated
	public int removeResources(List pathList) throws Exception;

	/**
	 * Non-deprecated removal; takes a resource id as well as the path. The path-only form above is
	 * deprecated.
	 */
	public int removeResource(String resId, String path) throws Exception;

	/**
	 * List counterpart of the two-argument removal above. The id list is raw, so its element type
	 * is not checked at compile time.
	 */
	public int removeResources(List resIdList, String path) throws Exception;

	/**
	 * 根据登录帐号获取外游拥有的资源列表
	 * 
	 * @param account
	 *            登录帐号
	 * @return
	 * @throws Exception
	 */
	@Deprecated
	public List getResourcesByLogin(String account) throws Exception;

	/**
	 * Takes four Strings in the order account, resource path, property code, app name. The
	 * overload below takes app name second and resource path last, so a swapped argument still
	 * compiles.
	 */
	public boolean hasPrivilege(String account, String resourcePath,
			String propertyCode, String appName) throws Exception;

	/**
	 * Parameter order differs from the boolean overload above: app name is second and resource
	 * path is last. The result is a raw Map, so the key and value types must be cast by the
	 * caller.
	 */
	public Map hasPrivilege(String account, String appName,
			List propertyCodeList, String resourcePath) throws Exception;

	/**
	 * The app name comes last here but second in getPrivilegeByApp, so take care when moving
	 * arguments between the two.
	 */
	public Map getPrivilegeMap(String account, String propertyCode,
			String appname) throws Exception;

	/**
	 * Three Strings: account, app name, role code. Dropping the last one selects the two-argument
	 * overload below, and the one-argument overload returns a Map rather than a List.
	 */
	public List getPrivilegeByApp(String account, String appName,
			String rolecode) throws Exception;

	public List getPrivilegeByApp(String account, String appName)
			throws Exception;

	/**
	 * Four Strings in a fixed order: account, app name, resource id, property code. The compiler
	 * cannot catch a swap.
	 */
	public List getPrivilegeResourceIdListByApp(String account, String appName,
			String resourceId, String propertyCode) throws Exception;

	/**
	 * Four Strings in a fixed order: account, app name, external id, app id flag. Any swap still
	 * compiles.
	 */
	public List getPrivilegeResourcesByApp(String account, String appName,
			String externalId, String appIdFlag) throws Exception;

	/**
	 * 根据登录帐号获取当前帐号的权限信息
	 * 
	 * @param loginUser
	 *            用户账号
	 * @return 当前帐号的权限信息
	 */
	public Map getPrivilegeByApp(String loginUser);

	/**
	 * 获取所有系统列表
	 * 
	 * @return
	 */
	public List<SysDesc> getAllSystems();

	/**
	 * 算出当前用户权限的修改次数
	 * 
	 * @param loginUser
	 * @return
	 */
	public Integer getUpdatePemissionTimes(String loginUser);

	/**
	 * 获取当前登录用户的本地化
	 * 
	 * @param account
	 *            登录用户名
	 * @param folder
	 *            文件夹
	 * @return
	 */
	public Locale getLoginedUserLocale(String account, String folder);

	/**
	 * 获取当前登录用户所在的时区ID
	 * 
	 * @param account
	 *            登录用户名
	 * @param folder
	 *            文件夹
	 * @return
	 */
	public String getLoginedUserTimeZoneId(String account, String folder);

	/**
	 * 获取当前登录用户的相关信息
	 * 
	 * @param account
	 *            登录用户名
	 * @param folder
	 *            读取用户资源的根目录
	 * @return 返回null代表 该用户未登录
	 */
	public CurrentUserInfo getLoginedUser(String account, String folder);

	/**
	 * 初始化资源
	 * 
	 * @param urls
	 *            URL资源列表
	 * @param accessTypes
	 *            需要初始化的访问类型
	 * @param appName
	 *            外挂系统标识
	 * @return
	 */
	public int initResByClientXml(List<Resource> urls,
			List<AccessType> accessTypes, String appName) throws Exception;

	/**
	 * 初始化URL资源
	 * 
	 * @param resourceList
	 *            URL资源列表
	 * @param accessTypelist
	 *            访问类型列表
	 * @param sysDesc
	 *            应用信息
	 * @return 1-成功，0-失败
	 */
	public int initResourceByApp(List<Resource> resourceList,
			List<AccessType> accessTypelist, SysDesc sysDesc) throws Exception;

	/**
	 * 给用户增加角色
	 * 
	 * @param accountId
	 *            用户帐号
	 * @param roleIds
	 *            角色列表
	 * @return 1-成功，0-失败
	 */
	public int addUserRole(String accountId, List<String> roleIds)
			throws Exception;

	/**
	 * 给用户增加组织机构
	 * 
	 * @param accountId
	 * @param orgIds
	 * @param type
	 * @return
	 */
	public boolean addUserOrganise(String accountId, List<String> orgIds,
			String type) throws ObjectException, Exception;

	/**
	 * 移除用户角色
	 * 
	 * @param userId
	 * @param roleIds
	 * @return
	 */
	public int removeUserRole(String userId, List<String> roleIds);

	/**
	 * 移除用户角色
	 * 
	 * @param userId
	 * @param roleIds
	 * @param isSpecial
	 *            是否只删除指定账号，不级联删除下级账号
	 * @return
	 */
	public int removeUserRole(String userId, List<String> roleIds,
			boolean isSpecial);

	/**
	 * 获取外游某管理下角色权限
	 * 
	 * @param account
	 *            登录账号
	 * @return
	 */
	public List<Role> getRolesByLoginForUserRole(String account);

	/**
	 * Management access follows the pattern used for Address, Bureau and Room below: lookups by
	 * id, add and update taking the entity, delete taking a String key.
	 */
	public List<Management> getAllManagements() throws Exception;

	public Management getManagement(String id) throws Exception;

	public List<Management> getChildManagement(String id) throws Exception;

	/**
	 * Result is an int, not a boolean.
	 */
	public int addManagement(Management e) throws Exception;

	/**
	 * Result is an int, like addManagement.
	 */
	public int updateManagement(Management e) throws Exception;

	/**
	 * Takes a String key, not a Management object, though the parameter is named like the entity
	 * ones.
	 */
	public int deleteManagement(String e) throws Exception;

	/**
	 * Lookup methods only; this interface declares no add, update or delete for District.
	 */
	public List<District> getAllDistricts() throws Exception;

	/**
	 * Single District by id.
	 */
	public District getDistrict(String id) throws Exception;

	/**
	 * Children of the District with the given id.
	 */
	public List<District> getChildDistrict(String id) throws Exception;

	/**
	 * Method name is spelled as it stands here; callers must use this spelling.
	 */
	public List<Country> getAllCountris() throws Exception;

	/**
	 * Single Country by id.
	 */
	public Country getCountry(String id) throws Exception;

	/**
	 * Single Province by id.
	 */
	public Province getProvince(String id) throws Exception;

	/**
	 * The String is a country id, not a province id.
	 */
	public List<Province> getProvincesByCountry(String id) throws Exception;

	/**
	 * The String is a type, not an id.
	 */
	public List<Province> getProvincesByType(String type) throws Exception;

	/**
	 * Single Region by id.
	 */
	public Region getRegion(String id) throws Exception;

	/**
	 * The String is a province id.
	 */
	public List<Region> getRegionsByProvince(String id) throws Exception;

	/**
	 * One-String form: the argument is a type, not an id.
	 */
	public List<Region> getRegionsByType(String type) throws Exception;

	/**
	 * The one-argument overload treats its String as a type. This overload adds an id in front of
	 * it, so a single-String call never filters by id.
	 */
	public List<Region> getRegionsByType(String id, String type)
			throws Exception;

	/**
	 * City has lookups only in this interface.
	 */
	public List<City> getAllCitys() throws Exception;

	/**
	 * Single City by id.
	 */
	public City getCity(String id) throws Exception;

	/**
	 * The String is a region id.
	 */
	public List<City> getCitysByRegion(String id) throws Exception;

	/**
	 * Full list with no filter.
	 */
	public List<Address> getAllAddresses() throws Exception;

	/**
	 * Single Address by id.
	 */
	public Address getAddress(String id) throws Exception;

	/**
	 * Searches by a description String, not by id.
	 */
	public List<Address> getAddressesByDesc(String des) throws Exception;

	/**
	 * Returns an int count or code, not the new entity.
	 */
	public int addAddress(Address e) throws Exception;

	/**
	 * Returns an int, like addAddress.
	 */
	public int updateAddress(Address e) throws Exception;

	/**
	 * Takes a String key, not an Address object.
	 */
	public int deleteAddress(String e) throws Exception;

	/**
	 * Bureau follows the same read, add, update and delete pattern as Address.
	 */
	public List<Bureau> getAllBureaus() throws Exception;

	/**
	 * Single Bureau by id.
	 */
	public Bureau getBureau(String id) throws Exception;

	/**
	 * Searches by name, not by id.
	 */
	public List<Bureau> getBureausByName(String name) throws Exception;

	/**
	 * The String is a management id.
	 */
	public List<Bureau> getBureausByManagement(String id) throws Exception;

	/**
	 * The String is a type.
	 */
	public List<Bureau> getBureausByType(String type) throws Exception;

	/**
	 * Returns an int, not the stored Bureau.
	 */
	public int addBureau(Bureau e) throws Exception;

	/**
	 * Returns an int, like addBureau.
	 */
	public int updateBureau(Bureau e) throws Exception;

	/**
	 * Takes a String key, not a Bureau object.
	 */
	public int deleteBureau(String e) throws Exception;

	/**
	 * Room follows the same pattern as Bureau.
	 */
	public List<Room> getAllRooms() throws Exception;

	/**
	 * Single Room by id.
	 */
	public Room getRoom(String id) throws Exception;

	/**
	 * Searches by name.
	 */
	public List<Room> getRoomsByName(String name) throws Exception;

	/**
	 * The String is a bureau id, which links rooms to getBureau.
	 */
	public List<Room> getRoomsByBureau(String id) throws Exception;

	/**
	 * The String is a type.
	 */
	public List<Room> getRoomsByType(String type) throws Exception;

	/**
	 * Returns an int, not the stored Room.
	 */
	public int addRoom(Room e) throws Exception;

	/**
	 * Returns an int, like addRoom.
	 */
	public int updateRoom(Room e) throws Exception;

	/**
	 * Takes the room id as a String.
	 */
	public int deleteRoom(String id) throws Exception;

	/**
	 * The String selects the dictionary type.
	 */
	public List<DicContent> getDicContentsByType(String type) throws Exception;

	/**
	 * @deprecated
	 * @param provinceId
	 * @return
	 * @throws Exception
	 */
	@Deprecated
	public DicProvince getProvinceById(String provinceId) throws Exception;

	/**
	 * @deprecated
	 * @param regionId
	 * @return
	 * @throws Exception
	 */
	@Deprecated
	public DicCity getRegionById(String regionId) throws Exception;

	/**
	 * 用户登录成功后的上次登录时间更新<br>
	 * 
	 * @param LoginUser
	 * @param isSaveHistory
	 * @throws Exception
	 */
	public void addUserLoginSuccessInfo(CurrentUserInfo LoginUser,
			boolean isSaveHistory) throws Exception;

	/**
	 * 用别名获取权限
	 * 
	 * @param loginUser
	 * @param ip
	 * @param appName
	 * @return
	 */
	public List<PrivilegeHelper> getTopPrivilegeByApp(String loginUser,
			String ip, String appName);

	/**
	 * 初始化编程对象
	 * 
	 * @param sysDesc
	 *            应用信息
	 * @param menus
	 * @param DimensionScopes
	 * @param ObjectClasses
	 *            要初始化的数据
	 * @return
	 * @throws Exception
	 */
	public boolean initDimensionByApp(SysDesc sysDesc, List<Menu> menus,
			List<DimensionScope> DimensionScopes,
			List<ObjectClass> ObjectClasses) throws Exception;

	/**
	 * 初始化
	 * 
	 * @param sysDesc
	 *            应用程序标识
	 * @param menus
	 *            智能菜单
	 * @param scopes
	 *            范围值
	 * @param values
	 *            权限值
	 * @param objectClasses
	 *            编程对象
	 * @param dimensions
	 *            维度
	 * @param operations
	 *            操作
	 * @return
	 * @throws ObjectException
	 * @throws Exception
	 */
	public boolean initDimensionByApp(SysDesc sysDesc, List<Menu> menus,
			List<DimensionScope> scopes, List<DimensionValue> values,
			List<ObjectClass> objectClasses, List<Dimension> dimensions,
			List<Operation> operations) throws ObjectException, Exception;

	/**
	 * 按照操作维度获取权限规则
	 * 
	 * @param operationId
	 *            操作id
	 * @return
	 * @throws IllegalArgumentException
	 * @throws Exception
	 */
	public DimensionPermission getRulePermissions(String operationId)
			throws IllegalArgumentException, Exception;

	/**
	 * 按照对象+操作维度获取权限规则
	 * 
	 * @param objectClassId
	 * @param operationId
	 * @return
	 * @throws IllegalArgumentException
	 * @throws Exception
	 */
	public DimensionPermission getRulePermissions(String objectClassId,
			String operationId) throws IllegalArgumentException, Exception;

	/**
	 * 按照应用程序+对象+操作维度获取权限规则
	 * 
	 * @param appName
	 * @param objectClassId
	 * @param operationId
	 * @return
	 * @throws IllegalArgumentException
	 * @throws Exception
	 */
	public DimensionPermission getRulePermissions(String appName,
			String objectClassId, String operationId)
			throws IllegalArgumentException, Exception;

	/**
	 * 判断用户是否有某个操作的权限
	 * 
	 * @param account
	 *            账号
	 * @param appName
	 *            应用程序名称
	 * @param operationId
	 *            操作id
	 * @param objectClassId
	 *            对象类型
	 * @param dimensionValues
	 *            dimensionId--dimensionValue（维度与维度值对）
	 * @return
	 * @throws IllegalArgumentException
	 * @throws Exception
	 */
	public boolean hasPermission(String account, String appName,
			String operationId, String objectClassId,
			Map<String, String> dimensionValues)
			throws IllegalArgumentException, Exception;

	/**
	 * 判断是否有相应的操作的权限
	 * 
	 * @param account
	 *            账号
	 * @param appName
	 *            应用程序名称
	 * @param operationId
	 *            操作id
	 * @param dimensionValues
	 *            维度与维度值对
	 * @return
	 * @throws IllegalArgumentException
	 * @throws Exception
	 */
	public Map<String, Boolean> hasPermissionMap(String account,
			String appName, String operationId,
			Map<String, String> dimensionValues)
			throws IllegalArgumentException, Exception;

	/**
	 * 批量判断是否有相应的操作的权限
	 * 
	 * @param authenticationEntity
	 *            鉴权实体列表
	 * @return
	 * @throws IllegalArgumentException
	 * @throws Exception
	 */
	public Map<String, Boolean> hasPermission(
			List<AuthenticationEntity> authenticationEntity)
			throws IllegalArgumentException, Exception;

	/**
	 * 验证数据资源中的数据权限
	 * 
	 * @param account
	 *            账号
	 * @param appName
	 *            系统标识
	 * @param operType
	 *            操作编码
	 * @param attrValues
	 *            维度身份值
	 * @param dType
	 *            数据资源类型 （R或E）（树型资源，链接资源）
	 * @param resourcePath
	 *            数据资源路径 （相对路径或id）
	 * @return
	 * @throws Exception
	 */
	public boolean hasDResourcePrivilege(String account, String appName,
			String operType, Map<String, String> attrValues, String dType,
			String resourcePath) throws Exception;

	/**
	 * 验证数据资源中的数据权限
	 * 
	 * @param account
	 *            账号
	 * @param appName
	 *            系统标识
	 * @param operType
	 *            操作编码
	 * @param attrValues
	 *            维度身份值
	 * @param dType
	 *            数据资源类型 （R或E）（树型资源，链接资源）
	 * @param resourcePaths
	 *            数据资源路径：包括数据id、path、id-path
	 * @return
	 * @throws Exception
	 */
	public Map<String, Boolean> hasDResourcePrivilege(String account,
			String appName, String operType, Map<String, String> attrValues,
			String dType, List<String> resourcePaths) throws Exception;

	/**
	 * 获取所有的有权限的智能菜单（所有）
	 * 
	 * @param appName
	 *            应用程序名称
	 * @param operationId
	 *            操作id
	 * @return
	 * @throws Exception
	 */
	public List<Menu> getMenuPermissions(String appName, String operationId)
			throws Exception;

	/**
	 * 验证是否有查看权限
	 * 
	 * @param account
	 *            帐号
	 * @param appName
	 *            应用标识
	 * @param menuPath
	 *            菜单路径
	 * @return
	 * @throws Exception
	 */
	public boolean hasMenuPermissions(String account, String appName,
			String menuPath) throws Exception;

	/**
	 * 获取当前用户能管理的用户
	 * 
	 * @param account
	 * @return
	 * @throws Exception
	 */
	public List<User> getUserReport2Me(String account) throws Exception;

	/**
	 * 获取指定用户的上级用户
	 * 
	 * @param account
	 * @return
	 * @throws Exception
	 */
	public List<User> getReportUser(String account) throws Exception;

	/**
	 * 初始化操作定义
	 * 
	 * @param data
	 *            操作数据
	 * @param appName
	 *            应用系统标识
	 * @param fileLanguageEnum
	 * @return
	 * @throws Exception
	 */
	public boolean initOperateDefine(StringBuffer data, String appName,
			FileLanguageEnum fileLanguageEnum) throws Exception;

	/**
	 * 获取有该资源权限的用户列表
	 * 
	 * @param resourcePath
	 * @return
	 * @throws Exception
	 */
	public List<User> getUsersHasPermissionByAppName(String resourcePath)
			throws Exception;

	/**
	 * 模糊搜索获取用户
	 * 
	 * @param qStr
	 * @return
	 */
	public List<User> getUserListByFuzzySearch(String qStr);

	/**
	 * 根据身份证获取用户信息
	 * 
	 * @param IDNumber
	 * @return
	 * @throws Exception
	 */
	public User getUserByIDNumber(String IDNumber) throws Exception;

	/**
	 * 通过用户手机号获取用户账号信息
	 * 
	 * @param mobile
	 * @return
	 * @throws Exception
	 */
	public User getUserByMobile(String mobile) throws Exception;

	/**
	 * Returns only the account String; look it up with getUserByAccount to get the full User.
	 */
	public String getUserAccountByMemo(String memo) throws Exception;

	/**
	 * Deprecated; getAllUsers above also lists users but returns a raw List.
	 */
	@Deprecated
	public List<User> fetchAllUsers() throws Exception;

	/**
	 * Deprecated; getUserByAccount has the same parameter and return types.
	 */
	@Deprecated
	public User fetchUserByAccount(String account) throws Exception;

	/**
	 * 记录登录操作日志
	 * 
	 * @param appName
	 * @param account
	 * @param fullname
	 * @param ip
	 * @param remarks
	 */
	public void recordLoginOperateLog(String appName, String account,
			String fullname, String ip, String remarks);

	/**
	 * 系统所有通用日志接口
	 * 
	 * @param appName
	 *            操作模块的编码
	 * @param account
	 *            操作用户
	 * @param fullname
	 *            用户姓名
	 * @param ip
	 *            操作人IP
	 * @param remarks
	 *            操作内容
	 * @param code
	 *            操作编码
	 * @param exception
	 *            操作结果 用某个标识做标记，比如0--正确运行；1--应用服务器问题；2--参数问题；3-数据库问题
	 */
	public void recordOperateLog(String appName, String account,
			String fullname, String ip, String remarks, String code,
			int exception);

	/**
	 * 系统所有通用日志接口
	 * 
	 * @param appName
	 *            操作模块的编码
	 * @param account
	 *            操作用户
	 * @param fullname
	 *            用户姓名
	 * @param ip
	 *            操作人IP
	 * @param remarks
	 *            操作内容
	 * @param code
	 *            操作编码
	 * @param exception
	 *            操作结果 用某个标识做标记，比如0--正确运行；1--应用服务器问题；2--参数问题；3-数据库问题
	 * @param logLevel
	 *            日志级别
	 */
	public void recordOperateLog(String appName, String account,
			String fullname, String ip, String remarks, String code,
			int exception, long logLevel);

	/**
	 * 设置用户的权限，适用于客户端调用
	 */
	public String updatePrivilege(String source, String type, String code,
			String clientWebId, String userAccount, String personRight)
			throws Exception;

	/**
	 * Takes a user id and returns a raw List, while addUserOrganise takes an account id.
	 */
	public List getUserOrganise(String userId) throws Exception;

	/**
	 * 根据主账号获取主从帐号关系
	 * 
	 * @param masterAccount
	 *            主账号
	 * @return 主从帐号关系列表
	 */
	public List<MasterSlaveAccRel> getMasterSlaveAccountRel(String masterAccount);

	/**
	 * 根据主账号由 appname 和 各个模块的主帐号获取从帐号
	 * 
	 * @param masterAccount
	 *            主账号
	 * @param appName
	 *            外挂标志
	 * @param actype
	 *            模块标志
	 * @return 从帐号
	 */
	public String getSlaveAccount(String masterAccount, String appName,
			String actype);

	/**
	 * 添加
	 * 
	 * @param appName
	 * @param accessId
	 * @param accessType
	 * @param masterId
	 * @param slaveId
	 * @return
	 */
	public Integer addMasterSlaveAccRel(String appName, String accessId,
			String accessType, String masterId, String slaveId);

	/**
	 * 删除
	 * 
	 * @param appName
	 * @param accessId
	 * @param accessType
	 * @param masterId
	 */
	public Integer removeMasterSlaveAccouRel(String appName, String accessId,
			String accessType, String masterId);

	/**
	 * 由 appname 和 actype 和从帐号获取各个模块的主帐号
	 * 
	 * @param slaveAccount
	 * @param actype
	 * @param appName
	 * @return
	 */
	public String getAccountBySlaveAccount(String slaveAccount, String actype,
			String appName);

	/**
	 * 添加
	 * 
	 * @param masterSlaveRel
	 * @return
	 */
	public Integer addMasterSlaveAccRel(MasterSlaveAccRel masterSlaveRel);

	/**
	 * 加单个特权
	 * 
	 * @param resourceId
	 * @param privilege
	 * @return
	 */
	public int addPrivilege(String resourceId, String privilege)
			throws Exception;

	/**
	 * 加多个特权
	 * 
	 * @param resourceIds
	 * @param privilege
	 * @return
	 */
	public int addPrivileges(List<String> resourceIds, String privilege)
			throws Exception;

	/**
	 * 根据特权取多个资源
	 * 
	 * @param privilege
	 * @param resloadPath
	 * @return
	 * @throws Exception
	 */
	public int addPrivileges(String privilege, List<String> resloadPath)
			throws Exception;

	/**
	 * 删除单个
	 * 
	 * @param resId
	 * @param privilege
	 * @return
	 */
	public int deletePrivilege(String resId, String privilege) throws Exception;

	/**
	 * 根据资源取多个特权
	 */
	public int deletePrivileges(List<String> privileges, String resloadPath)
			throws Exception;

	/**
	 * 根据特权取多个资源
	 */
	public int deletePrivileges(String privilege, List<String> resloadPathsArr)
			throws Exception;

	/**
	 * 根据参数获取用户
	 * 
	 * @param table
	 * @param whereClause
	 * @return
	 * @throws Exception
	 */
	public User getUserByParam(String table, Object whereClause)
			throws Exception;

	/**
	 * 取UIC树的JSON串
	 * 
	 * @param param
	 * @return
	 */
	public String getUicJsons(UicParam param);

}
