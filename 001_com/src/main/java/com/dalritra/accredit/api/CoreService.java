package com.dalritra.accredit.api;

import com.dalritra.accredit.common.value.AccessType;
import com.dalritra.accredit.common.value.App;
import com.dalritra.accredit.common.value.CurrentUserInfo;
import com.dalritra.accredit.common.value.GroupUser;
import com.dalritra.accredit.common.value.Organise;
import com.dalritra.accredit.common.value.PasswordRecords;
import com.dalritra.accredit.common.value.Position;
import com.dalritra.accredit.common.value.Property;
import com.dalritra.accredit.common.value.Role;
import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.common.value.dimension.DResource;
import com.dalritra.accredit.common.value.dimension.DResourceField;
import com.dalritra.accredit.common.value.dimension.DResourceValue;
import com.dalritra.accredit.common.value.dimension.Dimension;
import com.dalritra.accredit.common.value.dimension.DimensionScope;
import com.dalritra.accredit.common.value.dimension.DimensionValue;
import com.dalritra.accredit.common.value.dimension.Menu;
import com.dalritra.accredit.common.value.dimension.ObjectClass;
import com.dalritra.accredit.common.value.dimension.Operation;
import com.dalritra.pasm.exception.ObjectException;
import com.dalritra.pasm.exception.StringEmptyException;

import java.util.List;
import java.util.Map;

public interface CoreService {
	/**
	 * 获取外挂系统注册的主管理账号
	 * 
	 * @return
	 */
	public String getAdministrator();

	/**
	 * 判断传入的uid对应的用户是否为外挂系统注册的主管理
	 * 
	 * @param uid
	 * @return true-是，false-否
	 */
	public boolean isAdministrator(String uid);

	/**
	 * 判断外挂系统roles中是否含有管理组
	 * 
	 * @param roles
	 * @return
	 */
	public boolean checkAdminRole(String roles);

	/**
	 * 判断该角色是否为管理角色
	 * 
	 * @param role
	 * @return
	 */
	public boolean isAdminRole(Role role);

	/**
	 * 用于MD5加密
	 */
	public String createMd5Passord(String s);

	/**
	 * 插入组织节点
	 * 
	 * @param org
	 * @return
	 */
	public boolean addOrganise(Organise org);

	/**
	 * 删除组织节点
	 * 
	 * @param org
	 * @return
	 */
	public boolean removeOrganise(Organise org);

	/**
	 * Returns an int and takes only an id, while removeOrganise returns a boolean. Check each
	 * result by its own type.
	 */
	public int removeOrganization(String id);

	/**
	 * Returns a boolean, unlike the int-returning user and role updates below.
	 */
	public boolean updateOrganise(Organise org);

	/**
	 * 获取某部门上所有的上级部门
	 * 
	 * @param deptId
	 * @return
	 */
	public List getSuperOrganizationsByDeptId(String deptId);

	/**
	 * Returns an int; the meaning of the number is not fixed by this signature.
	 */
	public int addUser(User user);

	/**
	 * Same parameter and return types as addUser, so only the method name decides which one runs.
	 */
	public int addUserPassEncryption(User user);

	/**
	 * Returns an int, like addUser.
	 */
	public int updateUser(User user);

	/**
	 * No public modifier, but interface methods are implicitly public, so visibility matches the
	 * rest.
	 */
	void updateLoginUser(User user);

	/**
	 * Removes by account String, not by User object.
	 */
	public int removeUser(String account);

	/**
	 * Checks the pair of app name and account, in that order; both are Strings.
	 */
	public boolean isLoginingAccount(String appName, String account);

	/**
	 * 根据角色id获取用户列表
	 * 
	 * @param roleId
	 * @return
	 */
	public List getUsersByRole(String roleId);

	/**
	 * 根据角色获取只属于该角色（不属于其他角色）的用户列表
	 * 
	 * @param roleId
	 * @return
	 */
	public List getUsersInOnlyRole(String roleId);

	/**
	 * 根据登录帐号获取所属用户组账号列表
	 * 
	 * @param account
	 * @return
	 * @throws Exception
	 */
	public List getUsersByAccount(String account) throws Exception;

	/**
	 * 获取同部门/同组的所有用户信息，只获取关键信息 如：id,account,fullname,mobile
	 * 
	 * @param account
	 * @return
	 */
	public List getAllGroupByLeagure(String account) throws Exception;

	/**
	 * 根据特权标识获取用户列表
	 * 
	 * @param ResourceId
	 *            资源id
	 * 
	 * @param privilege
	 *            特权编码
	 * @return
	 * @throws Exception
	 */
	public List getUsersByPrivilege(String ResourceId, String privilege)
			throws Exception;

	/**
	 * 根据UserId获取用户对象
	 * 
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	public User getUserByUserId(long userId) throws Exception;

	/**
	 * 登录策略检查
	 * 
	 * @param rdomStr
	 *            密钥
	 * @param account
	 *            登录账号
	 * @param password
	 *            密码
	 * @return 1:密码验证通过0:新密码不符合复杂度 -1:新密码已经被使用过 2:原密码
	 * @throws Exception
	 */
	public String loginPolicyCheck(String rdomStr, String account,
			String password) throws Exception;

	/**
	 * Result is a String code, so compare it with equals, not ==. The same applies to
	 * loginPolicyCheck, whose codes are "1", "0", "-1" and "2".
	 */
	public String checkPassWord(String rdomStr, String newPassword,
			String confirmPassword) throws Exception;

	/**
	 * Returns an int and declares a checked Exception.
	 */
	public int clientChangePassWord(String account, String password)
			throws Exception;

	/**
	 * Takes the whole record object, not account and password Strings.
	 */
	public int insertUserPasswordRecords(PasswordRecords passwordRecords)
			throws Exception;

	/**
	 * Reports failure through a checked Exception and returns nothing. The CurrentUserInfo
	 * overload further down returns a boolean instead, so the two must be checked differently.
	 */
	public void addLoginUser(String uid, String ip, String address,
			String sessionId, long sessionTimeOut) throws Exception;

	/**
	 * Keyed by uid plus session id, matching the first addLoginUser overload.
	 */
	public void removeLoginUser(String uid, String sessionId) throws Exception;

	/**
	 * No checked exception is declared, unlike getAllRoles.
	 */
	public Role getRole(String roleId);

	/**
	 * Raw List in and out; a list with the wrong element type fails only at runtime.
	 */
	public List getRolesByIds(List ids);

	/**
	 * Takes a role id, not an account, despite the name.
	 */
	public List getAllRolesByLogin(String roleId);

	/**
	 * Takes a role id; returns a raw List.
	 */
	public List getAllChildRolesByLogin(String roleId);

	/**
	 * Takes a role id; returns a raw List.
	 */
	public List getAllChildRolesByRole(String roleId);

	/**
	 * This one takes an account, unlike the two role-id methods above.
	 */
	public List getRolesByLogin(String account);

	/**
	 * Declares a checked Exception, unlike getRole.
	 */
	public List getAllRoles() throws Exception;

	/**
	 * Returns an int, not the new Role.
	 */
	public int addRole(Role role);

	/**
	 * Declares a checked Exception, while addRole and updateRole do not.
	 */
	public int removeRole(String roleId) throws Exception;

	/**
	 * Returns an int, like addRole.
	 */
	public int updateRole(Role role);

	/**
	 * Removes by app name only, with no resource id.
	 */
	public int removeResourceByApp(String appName);

	/**
	 * 注册特权
	 * 
	 * @param privilege
	 * @return 1成功 0失败
	 */
	public int addProperty(Property privilege);

	/**
	 * @param appName
	 *            应用标识名
	 * @return
	 * @throws Exception
	 */
	public List getUrlResourcesByApp(String appName) throws Exception;

	/**
	 * @param appName
	 *            应用标识名
	 * @return
	 * @throws Exception
	 */
	public List getUrlRoleByApp(String appName) throws Exception;

	/**
	 * Looks up the same typeCode key that the map from getAccessTypes uses.
	 */
	public AccessType getAccessType(String typeCode);

	/**
	 * 获得访问类型列表
	 * 
	 * @return map对象，key：typeCode,Value:AccessType对象
	 */
	public Map getAccessTypes();

	/**
	 * 初始化访问类型-初始化访问类型后，在别的功能上调用此方法时候，自动初始化访问类型。(初始化数据时候调用)
	 * 只需要访问类型列表初始化后调用此方法
	 * 
	 * @param appName
	 *            外挂标识
	 * @return 总条数
	 */
	public int initAccessTypeByApp(String appName);

	/**
	 * 添加访问类型
	 * 
	 * @param entity
	 *            AccessType
	 * @return 1/0/-1
	 */
	public int addAccessType(AccessType entity);

	/**
	 * Takes the calling app's name and returns List<App>.
	 */
	public List<App> getAppList(String currentAppName);

	/**
	 * 根据帐号、验证码，和密钥 检查验证码是否匹配正确
	 * 
	 * @param account
	 *            帐号
	 * @param verifyCode
	 *            验证码
	 * @param keyAlt
	 *            秘密因子
	 * @param url
	 *            新密码策略
	 * @return 0：验证码错误 1：验证码正确 -1：验证码已过期
	 */
	public String userFindPassValidate(String account, String verifyCode,
			String keyAlt, String url) throws Exception;

	/**
	 * 根据帐号、验证码，和密钥 检查验证码是否匹配正确，和日志记录操作
	 * 
	 * @param account
	 *            帐号
	 * @param verifyCode
	 *            验证码
	 * @param keyAlt
	 *            秘密因子
	 * @return 0：验证码错误 1：验证码正确 -1：验证码已过期
	 */
	public int userFindPass(String account, String verifyCode, String keyAlt)
			throws Exception;

	/**
	 * 验证账号是否存在于满足密码找回规则of帐号信息表,并且输出用户手机号、邮件、用户名、部门、密钥、邮件发送成功的部分信息到json对象<手机号:失败原因>
	 * 
	 * @param account
	 * @param accountRules
	 *            密码找回规则 Sql 如果为空，则使用默认的规则 默认的规则为 ：isnull(ACCOUNT_STATUS,'1')!='O'
	 * @return RetCode:0000-参数无效 0001-账号无效 0002-账号已失效（09：停用；08：注销）； RetCode 0101 :密码找回帐号
	 *         aa1 不存在/状态无效； RetCode 0102 : aa1 没有填写邮箱 RetCode :0103 aa1,aa2,aa3
	 *         密码找回帐号不存在/状态无效 03:没有填写邮箱，11:用户帐号与安管外游帐号绑定，12:手机号重复，13:邮箱重复
	 * @throws Exception
	 */
	public String userFindPassValidateRules(String account, String accountRules)
			throws Exception;

	/**
	 * 发送找回密码邮件和短信(找回密码发短信)
	 * 
	 * @param account
	 *            用户账号
	 * @param cnname
	 *            姓名
	 * @throws Exception
	 */
	public void userFindPassSendSmsCheck(String account, String cnname)
			throws Exception;

	/**
	 * 用户找回密码，重置密码安管外游
	 * 
	 * @param account
	 *            帐号
	 * @param password
	 *            新密码
	 * @return 1:重置密码成功 -1：重置密码失败
	 * @throws Exception
	 */
	public int userResetPassword(String account, String password)
			throws Exception;

	/**
	 * The next four getters each return one JDBC connection setting as a String.
	 */
	public String getJdbcDriverClassName();

	public String getJdbcUrl();

	public String getJdbcUsername();

	public String getJdbcPassword();

	/**
	 * Boolean overload of the void addLoginUser above; here failure shows as false rather than an
	 * exception.
	 */
	public boolean addLoginUser(CurrentUserInfo currentUser);

	/**
	 * 插入岗位
	 * 
	 * @param position
	 * @return 1成功，0失败
	 */
	public int addPosition(Position position)
			throws IllegalArgumentException, NullPointerException, Exception;

	/**
	 * Returns an int, while deletePosition returns a boolean. IllegalArgumentException and
	 * NullPointerException are unchecked, so listing them does not force callers to catch them.
	 */
	public int updatePosition(Position position)
			throws IllegalArgumentException, NullPointerException, Exception;

	/**
	 * Single-id form; a List overload follows.
	 */
	public boolean deletePosition(String id)
			throws IllegalArgumentException, NullPointerException, Exception;

	/**
	 * Leaves NullPointerException out of the list, but as an unchecked exception it can still be
	 * thrown.
	 */
	public boolean deletePosition(List<String> ids)
			throws IllegalArgumentException, Exception;

	/**
	 * Takes the down ids as a single String. The indirect variant below takes a List of up ids
	 * instead.
	 */
	public boolean addDirectReportRel(String downIds, String upId)
			throws IllegalArgumentException, NullPointerException, Exception;

	/**
	 * Ids are passed as one String, like addDirectReportRel.
	 */
	public boolean deleteDirectReportRel(String ids)
			throws IllegalArgumentException, NullPointerException, Exception;

	/**
	 * One down position against many up positions, given as a List.
	 */
	public boolean deleteInDirectReportRel(String downId, List<String> upids)
			throws IllegalArgumentException, NullPointerException, Exception;

	/**
	 * Same shape as deleteInDirectReportRel: one down id and a List of up ids.
	 */
	public boolean addInDirectReportRel(String downId, List<String> upids)
			throws IllegalArgumentException, NullPointerException, Exception;

	/**
	 * Returns an int, unlike the boolean relation methods around it.
	 */
	public int updateDeptRel(String positionId, String deptId)
			throws IllegalArgumentException, NullPointerException, Exception;

	/**
	 * The account ids are given as a List for a single position.
	 */
	public boolean addPositionUser(String positionId, List<String> accountId)
			throws IllegalArgumentException, NullPointerException, Exception;

	/**
	 * Mirrors addPositionUser with the same argument order.
	 */
	public boolean deletePositionUser(String positionId, List<String> accountId)
			throws IllegalArgumentException, NullPointerException, Exception;

	/**
	 * Typed List<User>, unlike the raw lists in the user methods above.
	 */
	public List<User> getUsersByPositionId(String id) throws Exception;

	/**
	 * Declares only IllegalArgumentException, not the broader Exception.
	 */
	public Position getPosition(String id) throws IllegalArgumentException;

	/**
	 * Returns a list, while getDirectReport returns a single Position.
	 */
	public List<Position> getIndirectReport(String id)
			throws IllegalArgumentException, NullPointerException, Exception;

	/**
	 * The result type allows at most one direct report Position per call.
	 */
	public Position getDirectReport(String id)
			throws IllegalArgumentException, NullPointerException, Exception;

	/**
	 * Positions are looked up by department id.
	 */
	public List<Position> getPositionByDeptId(String deptId)
			throws IllegalArgumentException, NullPointerException, Exception;

	/**
	 * Menu-only form; the overload below also takes an app name.
	 */
	public boolean addMenu(Menu menu) throws Exception;

	/**
	 * Names ObjectException and StringEmptyException separately from Exception, so callers can
	 * catch them apart.
	 */
	public boolean addMenus(String appName, List<Menu> menus)
			throws ObjectException, StringEmptyException, Exception;

	/**
	 * Like addMenu(Menu) but adds the app name.
	 */
	public boolean addMenu(String appName, Menu menu) throws Exception;

	public boolean updateMenu(Menu menu) throws Exception;

	public boolean deleteMenu(String menuId) throws Exception;

	public boolean addDimensionScope(DimensionScope DimensionScope)
			throws Exception;

	public boolean updateDimensionScope(DimensionScope scope) throws Exception;

	public boolean deleteDimensionScope(String scopeId) throws Exception;

	/**
	 * Declares no checked exception, so failure shows as false or as an unchecked exception.
	 */
	public boolean reinitializeDimensionScope(List<DimensionScope> scopes);

	public boolean addDimensionValue(DimensionValue dimValue) throws Exception;

	/**
	 * Separate from addDimensionValue; the two share the same parameter type.
	 */
	public boolean addDimensionValueCascade(DimensionValue value)
			throws Exception;

	/**
	 * 获取维度实体
	 * 
	 * @param operationId
	 *            操作Id
	 * @param dimensionId
	 *            维度Id
	 * @return
	 * @throws Exception
	 */
	public DimensionValue getDimensionValue(String operationId,
			String dimensionId) throws Exception;

	/**
	 * 初始化权限
	 * 
	 * @param dimValueList
	 *            要初始化的数据
	 * @param delDMIds
	 *            要删除的数据id
	 * @return
	 * @throws Exception
	 */
	public boolean initDimensionValue(List<DimensionValue> dimValueList,
			String delDMIds) throws Exception;

	/**
	 * 初始权限
	 * 
	 * @param dimValueList
	 *            要初始化的数据
	 * @param operId
	 *            用于在dimValueStr构建权限
	 * @param dimensionId
	 *            用于在dimValueStr构建权限
	 * @return
	 * @throws Exception
	 */
	public boolean initDimensionValue(List<DimensionValue> dimValueList,
			String operId, String dimensionId) throws Exception;

	/**
	 * Returns a boolean and declares a checked Exception.
	 */
	public boolean updateDimensionValue(DimensionValue dimValue)
			throws Exception;

	/**
	 * Keyed by operation id plus dimension id, the same pair getDimensionValue takes.
	 */
	public boolean deleteDimensionValue(String operationId, String dimensionId)
			throws Exception;

	/**
	 * The ObjectClass methods take ids alone, while deleteDimension and deleteOperation also take
	 * an app name.
	 */
	public boolean addObjectClass(ObjectClass objectClass) throws Exception;

	public boolean updateObjectClass(ObjectClass objectClass) throws Exception;

	public boolean deleteObjectClass(String objectClassId) throws Exception;

	/**
	 * Dimension add and update take the entity; delete needs the app name too.
	 */
	public boolean addDimension(Dimension dimension) throws Exception;

	public boolean updateDimension(Dimension dimension) throws Exception;

	public boolean deleteDimension(String dimensionId, String appName)
			throws Exception;

	/**
	 * Operation add and update take the entity; delete needs the app name too.
	 */
	public boolean addOperation(Operation operation) throws Exception;

	public boolean updateOperation(Operation operation) throws Exception;

	public boolean deleteOperation(String operationId, String appName)
			throws Exception;

	/**
	 * 添加数据资源主体
	 * 
	 * @param dres
	 *            资源主体实体列表
	 * @return
	 * @throws ObjectException
	 *             参数无效
	 */
	public boolean addDResource(List<DResource> dres) throws ObjectException,
			Exception;

	/**
	 * 修改数据资源主体
	 * 
	 * @param dres
	 *            资源主体实体
	 * @return
	 */
	public boolean updateDResource(DResource dres) throws Exception;

	/**
	 * 删除数据资源--同时级联删除该数据资源相关的权限
	 * 
	 * @param ids
	 *            数据资源Id集合
	 * @return
	 * @throws Exception
	 */
	public boolean deleteDResource(List<String> ids) throws Exception;

	/**
	 * Takes a List, like addDResource.
	 */
	public boolean addDResourceField(List<DResourceField> dresFields)
			throws Exception;

	/**
	 * 修改数据资源字段
	 * 
	 * @param dresField
	 *            数据资源字段对象
	 * @return
	 * @throws Exception
	 */
	public boolean updateDResourceField(DResourceField dresField)
			throws Exception;

	/**
	 * 删除数据资源字段--同时级联删除该字段相关的权限字段关系 和 权限字段值关系
	 * 
	 * @param fieldIds
	 *            字段id集合
	 * @return
	 * @throws Exception
	 */
	public boolean deleteDResourceField(List<String> fieldIds) throws Exception;

	/**
	 * 保存数据资源主体、字段关系
	 * 
	 * @param drId
	 * @param fIds
	 * @return
	 * @throws Exception
	 */
	public boolean addDResourceFieldRel(String drId, List<String> fIds)
			throws Exception;

	/**
	 * 保存数据资源字段值关系
	 * 
	 * @param drsId
	 * @param vIds
	 * @return
	 * @throws Exception
	 */
	public boolean addDResourceFieldValueRel(String drsId, List<String> vIds)
			throws Exception;

	/**
	 * 添加数据资源实例
	 * 
	 * @param dvs
	 * @return
	 * @throws Exception
	 */
	public boolean addDResourceValue(List<DResourceValue> dvs) throws Exception;

	/**
	 * 更新数据资源实例对象
	 * 
	 * @param dv
	 * @return
	 * @throws Exception
	 */
	public boolean updateDResourceValue(DResourceValue dv) throws Exception;

	/**
	 * 删除数据资源实例 -- 级联删除相关的资源记录
	 * 
	 * @param dvids
	 * @return
	 * @throws Exception
	 */
	public boolean deleteDResourceValue(List<String> dvids) throws Exception;

	/**
	 * 初始化数据资源--将数据资源 字段 以及数据资源实例存到数据库中
	 * 
	 * @param dres
	 * @param fields
	 * @param values
	 * @param appName
	 * @return
	 * @throws Exception
	 */
	public boolean initDResource(List<DResource> dres,
			List<DResourceField> fields, List<DResourceValue> values,
			String appName) throws Exception;

	/**
	 * The parameter is named like its type. Results come back as an int, and ObjectException is
	 * the only checked exception declared.
	 */
	public int addGroupUser(List<GroupUser> GroupUser) throws ObjectException;

	/**
	 * Same shape as addGroupUser.
	 */
	public int removeGroupUser(List<GroupUser> GroupUser) throws ObjectException;

	/**
	 * No-argument form; the overload below filters by an account id.
	 */
	public List<Organise> getAllGroups() throws Exception;

	public List<Organise> getAllGroups(String accountId) throws Exception;

	/**
	 * Group relations; departments have their own method below.
	 */
	public List<GroupUser> getAllGroupUserRel() throws Exception;

	public List<GroupUser> getAllDepartmentUserRel() throws Exception;

	/**
	 * 发送找回密码邮件
	 * 
	 * @param account
	 *            用户账号
	 * @param cnname
	 *            姓名
	 * @throws Exception
	 */
	public void sendUserFindPass(String account, String cnname)
			throws Exception;

	/**
	 * 登录密码检查
	 * 
	 * @param rdomStr
	 *            密钥
	 * @param account
	 *            登录账号
	 * @param password
	 *            密码
	 * @return 1:密码验证通过0:新密码不符合复杂度 -1:新密码已经被使用过 2:原密码
	 * @throws Exception
	 */
	public String checkLoginUserNoMD5(String rdomStr, String account,
			String password) throws Exception;

	/**
	 * 根据帐号获取角色id列表
	 * 
	 * @param account
	 * @return
	 * @throws Exception
	 */
	public List<String> getRoleIdsByAccount(String account) throws Exception;
}
