/*
 * Exposes the accreditation core service as a single facade over many account, role, resource,
 * position, menu and dimension managers. Most public methods log their call at info level and then
 * delegate to one injected manager or facade. Collaborators arrive in two ways: fields marked
 * @Autowired are filled by Spring, while the handler fields without that mark are filled only
 * through their setters. The object is therefore usable only after the container has set both
 * kinds. Apart from the JDBC settings, which are plain strings stored for callers to read back,
 * the class keeps no state of its own. Error handling differs by group: many user, organisation
 * and role wrappers turn exceptions into status codes, false or null, while the menu and dimension
 * wrappers log and rethrow.
 */
package com.dalritra.accredit.api.impl;

import com.dalritra.accredit.api.CoreService;
import com.dalritra.accredit.common.acegi.Md5PasswordEncoder;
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
import com.dalritra.accredit.util.Administrator;
import com.dalritra.pasm.app.account.manager.GroupUserManagerHandler;
import com.dalritra.pasm.app.account.manager.OrganiseManagerHandler;
import com.dalritra.pasm.app.account.manager.OrganizationManager;
import com.dalritra.pasm.app.account.manager.PasmUserManagerHandler;
import com.dalritra.pasm.app.account.manager.UserManager;
import com.dalritra.pasm.app.account.manager.facade.DepartmentManagerFacade;
import com.dalritra.pasm.app.account.manager.facade.GroupManagerFacade;
import com.dalritra.pasm.app.account.manager.facade.OrganizationManagerFacade;
import com.dalritra.pasm.app.account.manager.facade.PositionManagerFacade;
import com.dalritra.pasm.app.account.manager.facade.UserManagerFacade;
import com.dalritra.pasm.app.account.manager.facade.UserTokenManagerFacade;
import com.dalritra.pasm.app.account.model.Department;
import com.dalritra.pasm.app.account.model.Group;
import com.dalritra.pasm.app.account.util.DepartmentUtil;
import com.dalritra.pasm.app.account.util.GroupUtil;
import com.dalritra.pasm.app.common.manager.facade.DicContentManagerFacade;
import com.dalritra.pasm.app.dimensionacl.manager.MenuPermissionManager;
import com.dalritra.pasm.app.dimensionacl.manager.facade.AuthenticationManager;
import com.dalritra.pasm.app.dimensionacl.manager.facade.DimensionManagerFacade;
import com.dalritra.pasm.app.dimensionacl.manager.facade.DimensionResourceManagerFacade;
import com.dalritra.pasm.app.log.manager.facade.LogManagerFacade;
import com.dalritra.pasm.app.permission.manager.AccessTypeManagerHandler;
import com.dalritra.pasm.app.permission.manager.PrivilegeManagerHandler;
import com.dalritra.pasm.app.permission.manager.ResourceManagerHandler;
import com.dalritra.pasm.app.permission.manager.RoleManagerHandler;
import com.dalritra.pasm.app.permission.manager.facade.ResourceManagerFacade;
import com.dalritra.pasm.app.permission.manager.facade.RoleManagerFacade;
import com.dalritra.pasm.app.sid.manager.RegionManager;
import com.dalritra.pasm.app.sid.manager.facade.AddressManagerFacade;
import com.dalritra.pasm.app.sid.manager.facade.BureauManagerFacade;
import com.dalritra.pasm.app.sid.manager.facade.CityManagerFacade;
import com.dalritra.pasm.app.sid.manager.facade.CountryManagerFacade;
import com.dalritra.pasm.app.sid.manager.facade.DistrictManagerFacade;
import com.dalritra.pasm.app.sid.manager.facade.ManagementManagerFacade;
import com.dalritra.pasm.app.sid.manager.facade.ProvinceManagerFacade;
import com.dalritra.pasm.app.sid.manager.facade.RegionManagerFacade;
import com.dalritra.pasm.app.sid.manager.facade.RoomManagerFacade;
import com.dalritra.pasm.app.sysconfig.manager.AppManagerHandler;
import com.dalritra.pasm.app.uic.manager.UicManager;
import com.dalritra.pasm.exception.ObjectException;
import com.dalritra.pasm.jms.JmsExecutorPool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Transactional;

/**
 * Title:授权管理对外接口Imp类。
 * <p>
 * Description:
 * <p>
 * Reason: 主要提供一些对外接口服务。<br>
 * 
 * 其中包括组织部门管理：<br>
 * addOrganise - 添加部门<br>
 * getAllGroupByLeagure - 获取指定用户同联盟用户所属的所有分组<br>
 * getSuperOrganizationsByDeptId - 获取部门所属的所有上级部门<br>
 * removeOrganise - 删除部门<br>
 * updateOrganise - 更新部门<br>
 * 
 * addUser - 添加用户<br>
 * addUserPassEncryption - 添加用户，并且对用户密码进行加密<br>
 * removeUser - 删除用户<br>
 * updateUser - 更新用户<br>
 * getUsersByAccount - 根据用户账户获取用户列表<br>
 * getUsersByRole - 根据角色ID获取用户列表，包括该角色所拥有的子节点对应的用户<br>
 * getUsersInOnlyRole - 根据角色ID获取用户列表，其中用户直接与角色关联<br>
 * createMd5Passord - 获得Md5加密后的密码<br>
 * 
 * 组织部门和用户共有接口<br>
 * addAccessType - 添加资源角色等系列关联关系<br>
 * getAccessType - 获取指定资源角色等系列关联关系实体<br>
 * getAccessTypes - 获取所有资源角色等系列关联关系值<br>
 * initAccessTypeByApp - 根据应用名称初始化资源角色等系列关联关系<br>
 * 
 * 角色管理接口<br>
 * addRole - 添加角色<br>
 * checkAdminRole - 判断是否是系统管理员角色<br>
 * getAdministrator - 获得系统管理员角色的ID<br>
 * getAllChildRolesByLogin - 获取指定账户的所有直接或间接关联角色，包括该角色所拥有的子节点角色<br>
 * getAllChildRolesByRole - 根据角色ID获取该角色的所有子角色<br>
 * getRole - 根据角色ID获取角色<br>
 * getRolesByIds - 根据角色ID统一获取角色<br>
 * getRolesByLogin - 获取指定账户的所有直接关联的角色
 * getAllRolesByLogin - 获取指定账户的所有直接或间接关联的角色<br>
 * getAllRoles - 获取所有角色<br>
 * removeRole - 移除角色<br>
 * updateRole - 更新角色<br>
 * isAdminRole - 判断指定的角色是否是系统管理员角色<br>
 * isAdministrator -判断是否是系统管理员 <br>
 * 
 * 资源权限管理接口<br>
 * 授权资源管理<br>
 * addProperty - 添加受控资源<br>
 * getAllResourceById - 获取指定资源拥有的所有资源(包括本身)<br>
 * removeResourceByApp - 删除受控资源<br>
 * getUrlResourcesByApp - 获取受控资源<br>
 * 权限控制<br>
 * getUrlRoleByApp - 获取资源角色关系<br>
 * 
 * <p>
 *
 */

public class CoreServiceImpl implements CoreService {

	/**
	 * One static logger is shared by all instances. Every info call below is wrapped in
	 * isInfoEnabled, so the message strings are only concatenated when info logging is on.
	 */
	private static Log log = LogFactory.getLog(CoreServiceImpl.class);
	/**
	 * The four JDBC settings are held only as strings that are set and read through the accessors
	 * near the end of the class; nothing in this class opens a connection with them.
	 */
	private String jdbcDriverClassName;
	private String jdbcUrl;
	private String jdbcUsername;
	private String jdbcPassword;
	protected PasmUserManagerHandler pasmUserManagerHandler;
	protected OrganiseManagerHandler organiseManagerHandler;
	protected RoleManagerHandler roleManagerHandler;
	protected ResourceManagerHandler resourceManagerHandler;
	protected AccessTypeManagerHandler accessTypeManagerHandler;
	protected PrivilegeManagerHandler privilegeManagerHandler;

	/**
	 * Spring fills this field, and the setter at 190 can replace it. Every position method from
	 * addPosition to getPositionByDeptId delegates to this one instance.
	 */
	@Autowired
	protected PositionManagerFacade positionManagerFacde;

	/**
	 * Answers the organisation-tree queries used by getAllGroupByLeagure and
	 * getSuperOrganizationsByDeptId.
	 */
	@Autowired
	protected OrganizationManagerFacade organizationManagerFacade;

	@Autowired
	protected ResourceManagerFacade resourceManagerFacade;

	/**
	 * The qualifier picks the bean named dimensionAuthenticationManager when several
	 * AuthenticationManager beans exist. getUrlResourcesByApp and getUrlRoleByApp read from it.
	 */
	@Autowired
	@Qualifier("dimensionAuthenticationManager")
	protected AuthenticationManager authenticationManager;

	@Autowired
	@Qualifier("MenuPermissionManager")
	protected MenuPermissionManager menuPermissionManager;

	/**
	 * Holds the logged-in user records. addLoginUser, removeLoginUser and isLoginingAccount all
	 * read or write the login state through this facade.
	 */
	@Autowired
	protected UserTokenManagerFacade userTokenManagerFacade;

	protected AppManagerHandler appManagerHandler;
	private GroupUserManagerHandler groupUserManager;

	/**
	 * Role lookups by account (direct, recursive, id list, administrator check) go through this
	 * facade, while create, update, remove and id-based reads go through roleManagerHandler.
	 */
	@Autowired
	@Qualifier("roleManagerFacade")
	private RoleManagerFacade roleManagerFacade;

	/**
	 * addOrganise, updateOrganise and removeOrganise route organisations whose type is 0 to this
	 * facade, and removeOrganization routes type-0 nodes to its recursive delete.
	 */
	@Autowired
	@Qualifier("departmentManagerFacade")
	protected DepartmentManagerFacade departmentManagerFacade;

	/**
	 * Receives organisations of type 1 on add and update, every non-zero type on removeOrganise
	 * and removeOrganization, and the read-only group listings at the end of the class.
	 */
	@Autowired
	protected GroupManagerFacade groupManagerFacade;

	/**
	 * removeOrganization uses this field to load the node before choosing how to delete it. It is
	 * field-injected, separately from orgManager, which is filled through its setter.
	 */
	@Autowired
	protected OrganizationManager organizationManager;
	
	@Autowired
	protected LogManagerFacade logManagerFacade;

	public void setPositionManagerFacde(PositionManagerFacade positionManagerFacde) {
		this.positionManagerFacde = positionManagerFacde;
	}

	/**
	 * Returns the field declared at 202. Java allows a field to be declared after the methods that
	 * use it.
	 */
	public DimensionResourceManagerFacade getDimensionResourceManagerFacade() {
		return dimensionResourceManagerFacade;
	}
    
	public void setDimensionResourceManagerFacade(DimensionResourceManagerFacade dimensionResourceManagerFacade) {
		this.dimensionResourceManagerFacade = dimensionResourceManagerFacade;
	}

	/**
	 * Spring injects this field; the setter above can override it afterwards.
	 */
	@Autowired
	protected DimensionResourceManagerFacade dimensionResourceManagerFacade;
	
	public GroupManagerFacade getGroupManagerFacade() {
		return groupManagerFacade;
	}

	public void setGroupManagerFacade(GroupManagerFacade groupManagerFacade) {
		this.groupManagerFacade = groupManagerFacade;
	}

	public CountryManagerFacade getCountryManagerFacade() {
		return countryManagerFacade;
	}

	public void setCountryManagerFacade(CountryManagerFacade countryManagerFacade) {
		this.countryManagerFacade = countryManagerFacade;
	}

	public ProvinceManagerFacade getProvinceManagerFacade() {
		return provinceManagerFacade;
	}

	public void setProvinceManagerFacade(ProvinceManagerFacade provinceManagerFacade) {
		this.provinceManagerFacade = provinceManagerFacade;
	}

	public RegionManagerFacade getRegionManagerFacade() {
		return regionManagerFacade;
	}

	public void setRegionManagerFacade(RegionManagerFacade regionManagerFacade) {
		this.regionManagerFacade = regionManagerFacade;
	}

	public CityManagerFacade getCityManagerFacade() {
		return cityManagerFacade;
	}

	public void setCityManagerFacade(CityManagerFacade cityManagerFacade) {
		this.cityManagerFacade = cityManagerFacade;
	}

	public BureauManagerFacade getBureauManagerFacade() {
		return bureauManagerFacade;
	}

	public void setBureauManagerFacade(BureauManagerFacade bureauManagerFacade) {
		this.bureauManagerFacade = bureauManagerFacade;
	}

	public RoomManagerFacade getRoomManagerFacade() {
		return roomManagerFacade;
	}

	public void setRoomManagerFacade(RoomManagerFacade roomManagerFacade) {
		this.roomManagerFacade = roomManagerFacade;
	}

	public AddressManagerFacade getAddressManagerFacade() {
		return addressManagerFacade;
	}

	public void setAddressManagerFacade(AddressManagerFacade addressManagerFacade) {
		this.addressManagerFacade = addressManagerFacade;
	}

	public DistrictManagerFacade getDistrictManagerFacade() {
		return districtManagerFacade;
	}

	public void setDistrictManagerFacade(DistrictManagerFacade districtManagerFacade) {
		this.districtManagerFacade = districtManagerFacade;
	}

	public DicContentManagerFacade getDicContentManagerFacade() {
		return dicContentManagerFacade;
	}

	public void setDicContentManagerFacade(DicContentManagerFacade dicContentManagerFacade) {
		this.dicContentManagerFacade = dicContentManagerFacade;
	}

	public ManagementManagerFacade getManagementManagerFacade() {
		return managementManagerFacade;
	}

	public void setManagementManagerFacade(ManagementManagerFacade managementManagerFacade) {
		this.managementManagerFacade = managementManagerFacade;
	}

	public UserManagerFacade getUserManagerFacade() {
		return userManagerFacade;
	}

	public void setUserManagerFacade(UserManagerFacade userManagerFacade) {
		this.userManagerFacade = userManagerFacade;
	}

	/**
	 * The qualifier selects the bean named userFacade. Most user, login and password wrappers
	 * below delegate to it.
	 */
	@Autowired
	@Qualifier("userFacade")
	protected UserManagerFacade userManagerFacade;

	@Autowired
	protected ManagementManagerFacade managementManagerFacade;

	@Autowired
	protected CountryManagerFacade countryManagerFacade;

	@Autowired
	protected ProvinceManagerFacade provinceManagerFacade;

	@Autowired
	protected RegionManagerFacade regionManagerFacade;

	@Autowired
	protected CityManagerFacade cityManagerFacade;

	@Autowired
	protected BureauManagerFacade bureauManagerFacade;

	@Autowired
	protected RoomManagerFacade roomManagerFacade;

	@Autowired
	protected AddressManagerFacade addressManagerFacade;

	@Autowired
	protected DistrictManagerFacade districtManagerFacade;

	@Autowired
	protected DicContentManagerFacade dicContentManagerFacade;

	@Autowired
	protected RegionManager regionManager;

	@Autowired
	protected UicManager uicManager;


	public DepartmentManagerFacade getDepartmentManagerFacade() {
		return departmentManagerFacade;
	}

	public void setDepartmentManagerFacade(DepartmentManagerFacade departmentManagerFacade) {
		this.departmentManagerFacade = departmentManagerFacade;
	}

	/**
	 * 部门管理
	 */
	protected OrganizationManager orgManager;

	public OrganizationManager getOrgManager() {
		return orgManager;
	}

	/**
	 * Setter injection: Spring calls this setter at wiring time, so orgManager is set even though
	 * the field itself carries no annotation.
	 */
	@Autowired
	public void setOrgManager(OrganizationManager orgManager) {
		this.orgManager = orgManager;
	}

	/**
	 * 用户管理
	 */
	@Autowired
	@Qualifier("userManager")
	protected UserManager userManager;

	public UserManager getUserManager() {
		return userManager;
	}

	public void setUserManager(UserManager userManager) {
		this.userManager = userManager;
	}

	/**
	 * 访问类型管理
	 */
	public AccessTypeManagerHandler getAccessTypeManagerHandler() {
		return accessTypeManagerHandler;
	}

	public void setAccessTypeManagerHandler(AccessTypeManagerHandler accessTypeManagerHandler) {
		this.accessTypeManagerHandler = accessTypeManagerHandler;
	}

	/**
	 * 组织部门管理
	 */
	public OrganiseManagerHandler getOrganiseManagerHandler() {
		return organiseManagerHandler;
	}

	public void setOrganiseManagerHandler(OrganiseManagerHandler organiseManagerHandler) {
		this.organiseManagerHandler = organiseManagerHandler;
	}

	/**
	 * Most of the menu, dimension, object class, operation and DResource wrappers below forward
	 * their calls to this facade.
	 */
	@Autowired
	private DimensionManagerFacade dimensionManagerFacade;
	
	public DimensionManagerFacade getDimensionManagerFacade() {
		return dimensionManagerFacade;
	}

	public void setDimensionManagerFacade(DimensionManagerFacade dimensionManagerFacade) {
		this.dimensionManagerFacade = dimensionManagerFacade;
	}

	/**
	 * 获取指定用户同联盟用户所属的所有分组
	 * 
	 * @param account
	 *            用户帐号
	 * @return List 返回分组信息列表
	 */
	public List getAllGroupByLeagure(String account) throws Exception {
		// The account is written to the log as given, including a null value. The guard keeps the
		// concatenation from running when info is off.
		if (log.isInfoEnabled()) {
			log.info("getAllGroupByLeagure(String account),account=" + account);
		}
		// No catch here, so any exception from the facade reaches the caller, as the throws clause
		// allows.
		return organizationManagerFacade.getAllGroupByLeagure(account);
	}

	/**
	 * 获取指定权限拥有的用户列表
	 * 
	 * @param ppid
	 *            拥有的权限ID
	 * @param operandId
	 *            权限的资源节点ID
	 * @return List 返回权限对应的用户列表
	 */
	public List getUsersByPrivilege(String ppid, String operandId) throws Exception {
		// The log labels the second argument OPERAND_ID, but it is the operandId parameter.
		if (log.isInfoEnabled()) {
			log.info("getUsersByPrivilege(String ppid, String OPERAND_ID),ppid=" + ppid + ",OPERAND_ID=" + operandId);
		}
		// Both ids are passed unchanged. The caller gets the facade's list as it is, or its
		// exception.
		return userManagerFacade.getUsersByPrivilege(ppid, operandId);
	}

	/**
	 * 权限管理
	 */
	public PrivilegeManagerHandler getPrivilegeManagerHandler() {
		return privilegeManagerHandler;
	}

	public void setPrivilegeManagerHandler(PrivilegeManagerHandler privilegeManagerHandler) {
		this.privilegeManagerHandler = privilegeManagerHandler;
	}

	/**
	 * 资源管理
	 */
	public ResourceManagerHandler getResourceManagerHandler() {
		return resourceManagerHandler;
	}

	public void setResourceManagerHandler(ResourceManagerHandler resourceManagerHandler) {
		this.resourceManagerHandler = resourceManagerHandler;
	}

	/**
	 * 角色管理
	 */
	public RoleManagerHandler getRoleManagerHandler() {
		return roleManagerHandler;
	}

	public void setRoleManagerHandler(RoleManagerHandler roleManagerHandler) {
		this.roleManagerHandler = roleManagerHandler;
	}

	/**
	 * 帐号管理
	 */
	public PasmUserManagerHandler getPasmUserManagerHandler() {
		return pasmUserManagerHandler;
	}

	public void setPasmUserManagerHandler(PasmUserManagerHandler pasmUserManagerHandler) {
		this.pasmUserManagerHandler = pasmUserManagerHandler;
	}

	/**
	 * set group_dnid and group_dnname to the new department
	 */
	@SuppressWarnings("unused")
	private void setGroupIdName(Organise organise) {
		try {
			Organise superOrganise = null;
			if (null != superOrganise && superOrganise.getOrg_status() == 0) {
				organise.setGroup_dnid(superOrganise.getGroup_dnid() + "." + organise.getDept_id());
				organise.setGroup_dnname(superOrganise.getGroup_dnname() + "." + organise.getDept_name());
			} else {
				organise.setSuper_id("1");
				organise.setGroup_dnid("." + organise.getDept_id());
				organise.setGroup_dnname("." + organise.getDept_name());
			}
		} catch (Exception e) {
			log.error("organise set group_dnid or group_dnname error.");
			e.printStackTrace();
		}
	}

	/**
	 * 添加部门
	 * 
	 * @param organise
	 *            部门实体
	 * @return boolean 是否添加成功
	 */
	public boolean addOrganise(Organise organise) {

		// The null check only protects the log line. The organise must still be non-null, because
		// getType is read from it at 525.
		if (log.isInfoEnabled()) {
			String organiseId = "";
			if (organise != null) {
				organiseId = organise.getDept_id();
			}
			log.info("addOrganise(Organise organise),organiseId=" + organiseId);
		}

		// The flag starts false, so an unknown type, a failed insert or any exception all report
		// false.
		boolean flag = false;
		int type = organise.getType();
		try {

			// The type picks the store: 0 makes a department and 1 makes a group. Any other value
			// throws IllegalArgumentException, which the catch below turns into false. For
			// example, type 2 throws, is caught, and the method returns false.
			if (type == 0) {
				// Converts the shared Organise value into the account module's Department model.
				// The second argument is null.
				Department department = DepartmentUtil.copyDepartment(organise, null);
				flag = departmentManagerFacade.addDepartment(department);
				// The add message is sent only after a successful insert, so nothing is announced
				// when the insert fails.
				if (flag) {
					DepartmentUtil.sendAddMessage(department, false, false);
				}
			} else if (type == 1) {
				// The group branch mirrors the department branch: copy into the Group model,
				// insert, then send the add message only on success.
				Group group = GroupUtil.copyGroup(organise, null);
				flag = groupManagerFacade.addGroup(group);
				if (flag) {
					GroupUtil.sendAddMessage(group, false);
				}
			} else {
				throw new IllegalArgumentException("Please enter the type of organization");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An exception from sending the message also lands here, so the method can return
			// false even though the insert before it succeeded.
			flag = false;
		}
		return flag;
	}

	/**
	 * 添加Property
	 * 
	 * @param property
	 *            RESOURCE_ATTR_VALUES属性类
	 * @return
	 */
	public int addProperty(Property property) {
		if (log.isInfoEnabled()) {
			log.info("addProperty(Property property)");
		}
		// Maps the handler's boolean to a status code: true gives 0 and false gives 1. A
		// successful add therefore returns 0.
		int res = resourceManagerHandler.addProperty(property) ? 0 : 1;
		return res;
	}

	/**
	 * 添加角色
	 * 
	 * @param role
	 *            角色实体
	 * @return int 返回状态码
	 */
	public int addRole(Role role) {
		// As in the other wrappers, the null check only guards the log. A null role is still
		// passed to roleManagerHandler.addRole.
		if (log.isInfoEnabled()) {
			String roleId = "";
			if (role != null) {
				roleId = role.getId();
			}
			log.info("addRole(Role role),roleId=" + roleId);
		}

		int result;
		// Uses the same convention as addProperty: success gives 0 and failure gives 1.
		if (roleManagerHandler.addRole(role)) {
			result = 0;
		} else {
			result = 1;
		}

		return result;
	}

	private int insertGroupUser(User user) {
		GroupUser groupUser = new GroupUser();
		groupUser.setDept_id(user.getDeptID());
		groupUser.setUserAccount(user.getUserAccount());
		groupUser.setType(1);
		int result = 0;
		try {
			result = groupUserManager.addGroupUser(groupUser);
		} catch (Exception e) {
			log.error("insert groupuser failure.");
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 添加用户
	 * 
	 * @param user
	 *            用户实体
	 * @return int 返回状态码
	 */
	public int addUser(User user) {
		if (log.isInfoEnabled()) {
			String account = "";
			if (user != null) {
				account = user.getUserAccount();
			}
			log.info("addUser(User user),account=" + account);
		}
		// The result starts at 1, so an exception from the facade reports failure. On success the
		// facade's own code is returned unchanged.
		int result = 1;
		try {
			result = userManagerFacade.addUser(user);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 添加用户, 并且对用户密码进行加密
	 * 
	 * @param user
	 *            用户实体
	 * @return int 返回状态码
	 */
	public int addUserPassEncryption(User user) {
		if (log.isInfoEnabled()) {
			String account = "";
			if (user != null) {
				account = user.getUserAccount();
			}
			log.info("addUserPassEncryption(User user),account=" + account);
		}
		// Uses the same status handling as addUser; the facade is responsible for encrypting the
		// password.
		int result = 1;
		try {
			result = userManagerFacade.addUserPassEncryption(user);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 添加访问类型,每次只能添加一个访问类型
	 * 
	 * @param type
	 *            AccessType 的实体
	 * @return int 返回状态码
	 */
	public int addAccessType(AccessType type) {
		if (log.isInfoEnabled()) {
			String accessType = "";
			if (type != null) {
				accessType = type.getType();
			}
			log.info("addAccessType(AccessType accessType),accessType=" + accessType);
		}
		// No catch, so an exception from the handler propagates. The handler's int result is
		// returned unchanged.
		return accessTypeManagerHandler.addAccessType(type);
	}

	/**
	 * 判断是否是系统管理员
	 * 
	 * @param account
	 *            用户账号
	 * @return boolean 是否是系统管理员
	 */
	public boolean checkAdminRole(String account) {
		if (log.isInfoEnabled()) {
			log.info("checkAdminRole(String account),account:" + account);
		}
		// Answers through the static Administrator helper, while isAdministrator at 1021 asks
		// roleManagerFacade. The two methods read from different sources.
		return Administrator.isAdministrator(account);
	}

	/**
	 * 获得Md5加密后的密码
	 * 
	 * @param password
	 *            用户密码
	 * @return String 加密后的用户密码
	 */
	public String createMd5Passord(String password) {
		if (log.isInfoEnabled()) {
			log.info("createMd5Passord(String password)");
		}
		// A new encoder is created on every call, and no salt is passed. Encoding the same
		// password twice therefore goes through identical inputs.
		Md5PasswordEncoder md5pwd = new Md5PasswordEncoder();
		return md5pwd.encodePassword(password, null);
	}

	/**
	 * 获取指定资源角色等系列关联关系实体
	 * 
	 * @param accessType
	 *            资源角色等系列关联关系的名称
	 * @return AccessType 返回资源角色等系列关联关系实体
	 */
	public AccessType getAccessType(String accessType) {
		if (log.isInfoEnabled()) {
			log.info("getAccessType(String accessType),accessType=" + accessType);
		}
		// The name is passed through as given, and the handler's AccessType is returned as it
		// comes back.
		return accessTypeManagerHandler.getAccessType(accessType);
	}

	/**
	 * 获取所有资源角色等系列关联关系值
	 *
	 * @return Map 资源角色等系列关联关系值
	 */
	public Map getAccessTypes() {
		if (log.isInfoEnabled()) {
			log.info("getAccessTypes()");
		}
		// Returns the handler's map directly; this class builds nothing around it.
		return accessTypeManagerHandler.getAccessTypes();
	}

	/**
	 * 获得系统管理员角色的ID
	 * 
	 * @return String 管理员角色的ID
	 */
	public String getAdministrator() {
		if (log.isInfoEnabled()) {
			log.info("getAdministrator()");
		}
		// Reads the administrator role id from the static Administrator helper, without touching
		// any injected manager.
		return Administrator.getAdministrator();
	}

	/**
	 * 获取指定账户的所有直接或间接关联角色，包括该角色所拥有的子节点角色
	 * 
	 * @param account
	 *            用户账号
	 * @return List<Role> 返回直接或间接关联的角色列表
	 */
	public List getAllChildRolesByLogin(String account) {
		if (log.isInfoEnabled()) {
			log.info("getAllChildRolesByLogin(String account),account:" + account);
		}
		// Starts from an empty list, so a failed lookup returns an empty list. getAllRolesByLogin
		// calls the same facade method but returns null on failure.
		List list = new ArrayList();
		try {
			list = roleManagerFacade.getUserRecursiveRoles(account);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 根据角色ID获取该角色的所有子角色
	 * 
	 * @param roleId
	 *            父角色ID
	 * @return List 子角色信息
	 */
	public List getAllChildRolesByRole(String roleId) {
		if (log.isInfoEnabled()) {
			log.info("getAllChildRolesByRole(String roleId),roleId:" + roleId);
		}
		// Passes the role id to the handler with no catch, so errors propagate.
		return roleManagerHandler.getAllChildRolesByRole(roleId);
	}

	/**
	 * 获取指定资源拥有的所有资源
	 * 
	 * @param resourceId
	 *            资源ID
	 * @return List 资源列表(包括自身)
	 */
	public List getAllResourceById(String resourceId) {
		if (log.isInfoEnabled()) {
			log.info("getAllResourceById(String resourceId),resourceId:" + resourceId);
		}
		// The handler's list includes the resource itself, as the method's own documentation
		// states.
		return resourceManagerHandler.getAllResourceById(resourceId);
	}

	/**
	 * 获取所有角色
	 * 
	 * @return List
	 */
	public List getAllRoles() throws Exception {
		if (log.isInfoEnabled()) {
			log.info("getAllRoles()");
		}
		// Declares throws Exception and has no catch, so handler failures reach the caller.
		return roleManagerHandler.getAllRoles();
	}

	/**
	 * 获取指定账户的所有直接或间接关联的角色
	 * 
	 * @param account
	 *            用户账号
	 * @return List<Role> 返回直接或间接关联的角色列表
	 */
	public List getAllRolesByLogin(String account) {
		if (log.isInfoEnabled()) {
			log.info("getAllRolesByLogin(String account),account:" + account);
		}
		// Starts at null, so callers must handle a null list when getUserRecursiveRoles throws.
		List list = null;
		try {
			list = roleManagerFacade.getUserRecursiveRoles(account);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 根据角色ID获取角色
	 * 
	 * @param roleId
	 *            角色ID
	 * @return Role 角色对象
	 */
	public Role getRole(String roleId) {
		if (log.isInfoEnabled()) {
			log.info("getRole(String roleId),roleId:" + roleId);
		}
		return roleManagerHandler.getRoleById(roleId);
	}

	/**
	 * 根据角色ID统一获取角色
	 * 
	 * @param roleIds
	 *            角色ID列表
	 * @return List 角色列表
	 */
	public List getRolesByIds(List roleIds) {
		if (log.isInfoEnabled()) {
			int size = 0;
			// Logs only the size of roleIds, not the ids themselves; a null list is logged as size
			// 0 and is still passed to the handler.
			if (roleIds != null) {
				size = roleIds.size();
			}
			log.info("getRolesByIds(List roleIds),roleIds size:" + size);
		}
		return roleManagerHandler.getRolesByIds(roleIds);
	}

	/**
	 * 获取指定账户的所有直接关联的角色
	 * 
	 * @param account
	 *            用户账号
	 * @return List<Role> 返回直接关联的角色列表
	 */
	public List getRolesByLogin(String account) {
		if (log.isInfoEnabled()) {
			log.info("getRolesByLogin(String account),account:" + account);
		}
		// Returns null on failure. The exception is both printed and logged at error level before
		// the null is returned.
		List list = null;
		try {
			list = roleManagerFacade.getUserRolesByAccount(account);
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e);
		}

		return list;
	}

	/**
	 * 根据帐号获取直接关联的角色ID列表
	 * 
	 * @param account
	 *            用户账号
	 * @return List<String> 角色ID列表
	 */
	public List<String> getRoleIdsByAccount(String account) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("getRoleIdsByAccount(String account),account:" + account);
		}
		// Unlike getRolesByLogin, this method has no catch, so facade exceptions propagate as
		// declared.
		return roleManagerFacade.getRoleIdsByAccount(account);
	}

	/**
	 * 获取部门所属的所有上级部门
	 * 
	 * @param deptId
	 *            部门ID
	 * @return List 上级部门信息
	 */
	public List getSuperOrganizationsByDeptId(String deptId) {
		if (log.isInfoEnabled()) {
			log.info("getSuperOrganizationsByDeptId(String deptId),deptId:" + deptId);
		}
		List list = null;
		try {
			// Any exception from the facade is rethrown wrapped in RuntimeException. Callers
			// therefore see failures without having to catch checked exceptions, and never receive
			// a null caused by an error.
			list = organizationManagerFacade.getSuperOrganizationsByDeptId(deptId);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return list;
	}

	/**
	 * 根据用户ID获取用户信息
	 * 
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	public User getUserByUserId(long userId) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("getUserByUserId(long userId),userId:" + userId);
		}
		// userId is a primitive long, so null cannot be passed. The facade's User is returned as
		// it comes back.
		return userManagerFacade.getUserByUserId(userId);
	}

	/**
	 * 根据角色ID获取用户列表,包括该角色所拥有的子节点对应的用户
	 * 
	 * @param roleId
	 *            角色ID
	 * @return List 用户信息列表
	 */
	public List getUsersByRole(String roleId) {
		if (log.isInfoEnabled()) {
			log.info("getUsersByRole(String roleId),roleId:" + roleId);
		}
		List list = null;
		try {
			// The true flag asks the facade to include users of child roles. getUsersInOnlyRole
			// passes false for direct links only. A failure here is wrapped in RuntimeException.
			list = userManagerFacade.getAccountByRoleId(roleId, true);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return list;
	}

	/**
	 * 根据角色ID获取用户列表，其中用户直接与角色关联
	 * 
	 * @param roleId
	 *            角色ID
	 * @return List 用户信息列表
	 */
	public List getUsersInOnlyRole(String roleId) {
		if (log.isInfoEnabled()) {
			log.info("getUsersInOnlyRole(String roleId),roleId:" + roleId);
		}
		List list = null;
		try {
			// Passes false, so only users linked directly to the role are asked for. Unlike
			// getUsersByRole, a failure returns null instead of throwing.
			list = userManagerFacade.getAccountByRoleId(roleId, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 根据用户账户获取用户列表
	 * 
	 * @param account
	 *            用户帐号
	 * @return List<User> 帐号LIst
	 */
	public List getUsersByAccount(String account) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("getUsersByAccount(String account),account:" + account);
		}
		// Declares throws Exception; facade failures propagate unchanged.
		return userManagerFacade.getUsersByAccount(account);
	}

	/**
	 * 根据应用名称初始化资源角色等系列关联关系
	 * 
	 * @param appName
	 *            应用的名称
	 * @return int 返回执行成功的条数
	 */
	public int initAccessTypeByApp(String appName) {
		if (log.isInfoEnabled()) {
			log.info("initAccessTypeByApp(String appName),appName:" + appName);
		}
		// Returns the handler's count of records that were initialised for the application.
		return accessTypeManagerHandler.initAccessTypeByApp(appName);
	}

	/**
	 * 判断指定的角色是否是系统管理员
	 * 
	 * @param role
	 *            角色实体类
	 * @return boolean 是否是系统管理员
	 */
	public boolean isAdminRole(Role role) {
		if (log.isInfoEnabled()) {
			String roleId = "";
			if (role != null) {
				roleId = role.getId();
			}
			log.info("isAdminRole(Role role),roleId:" + roleId);
		}
		// The role must be non-null here, since its id is read to ask Administrator.isSuperRole.
		return Administrator.isSuperRole(role.getId());
	}

	/**
	 * 判断是否是系统管理员
	 * 
	 * @param account
	 *            用户账号
	 * @return boolean 是否是系统管理员
	 */
	public boolean isAdministrator(String account) {
		if (log.isInfoEnabled()) {
			log.info("isAdministrator(String account),account:" + account);
		}

		// Delegates to roleManagerFacade with no catch.
		return roleManagerFacade.isAdministrator(account);

	}

	/**
	 * 是否已经登陆的帐号
	 * 
	 * @param account
	 * @param ip
	 * @return
	 */
	public boolean isLoginingAccount(String account, String ip) {
		if (log.isInfoEnabled()) {
			log.info("isLoginingAccount(String account, String ip),account:" + account + ",ip:" + ip);
		}
		// userInfo stays null unless the token facade finds a login for this account and ip.
		CurrentUserInfo userInfo = null;
		try {
			userInfo = userTokenManagerFacade.getLoginedUser(account, ip);
		} catch (Exception e) {
			e.printStackTrace();
			// If the lookup throws, the method answers true, so an unreadable login state counts
			// as logged in.
			return true;
		}
		// Returns true when a login record exists for the account and ip, and false when the
		// facade returns null.
		return userInfo == null ? false : true;
	}

	/**
	 * 删除部门
	 * 
	 * @param organise
	 *            组织部门实体
	 * @return boolean 完成是否删除
	 */
	public boolean removeOrganise(Organise organise) {
		if (log.isInfoEnabled()) {
			String organiseId = "";
			if (organise != null) {
				organiseId = organise.getDept_id();
			}
			log.info("removeOrganise(Organise organise),organiseId:" + organiseId);
		}
		boolean flag = false;
		// The organise must be non-null, because its type and dept id are read here outside the
		// try block.
		int type = organise.getType();
		String deptId = organise.getDept_id();

		try {

			// Only type 0 goes to department deletion. Every other value, for example 2, goes to
			// group deletion, whereas addOrganise and updateOrganise reject types other than 0 and
			// 1.
			if (type == 0) {
				flag = departmentManagerFacade.deleteDepartment(deptId);
			} else {
				flag = groupManagerFacade.deleteGroup(deptId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On an exception the flag keeps its initial false, so the caller sees a failed
			// delete.
			log.error(e);
		}
		return flag;
	}

	/**
	 * 删除指定应用的受控资源
	 * 
	 * @param appName
	 *            应用名称
	 * @return
	 */
	public int removeResourceByApp(String appName) {
		if (log.isInfoEnabled()) {
			log.info("removeResourceByApp(String appName),appName:" + appName);
		}
		// Returns the handler's int unchanged, with no catch.
		return resourceManagerHandler.removeResourceByApp(appName);
	}

	/**
	 * 移除角色
	 * 
	 * @param roleId
	 *            角色ID
	 * @return int 返回状态码
	 */
	public int removeRole(String roleId) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("removeRole(String roleId),roleId:" + roleId);
		}
		// Declares throws Exception; the handler's status code or exception is passed through.
		return roleManagerHandler.removeRole(roleId);
	}

	/**
	 * 删除用户
	 * 
	 * @param account
	 *            用户账号
	 * @return int 返回状态码
	 */
	public int removeUser(String account) {
		if (log.isInfoEnabled()) {
			log.info("removeUser(String account),account:" + account);
		}
		// The result defaults to 1, so an exception from the facade reports failure; otherwise the
		// facade's code is returned.
		int result = 1;
		try {
			result = userManagerFacade.removeUser(account);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 更新部门
	 * 
	 * @param organise
	 *            部门实体
	 * @return boolean 是否更新成功
	 */
	public boolean updateOrganise(Organise organise) {

		if (log.isInfoEnabled()) {
			String organiseId = "";
			if (organise != null) {
				organiseId = organise.getDept_id();
			}
			log.info("updateOrganise(Organise organise),organiseId:" + organiseId);
		}
		boolean flag = false;
		// Unlike addOrganise and removeOrganise, a null organise returns false here before its
		// type is read.
		if (organise == null) {
			return flag;
		}
		int type = organise.getType();
		try {

			// Same routing as addOrganise: type 0 updates a department and type 1 updates a group,
			// each through a freshly copied model object.
			if (type == 0) {
				flag = departmentManagerFacade
						.updateDepartment(DepartmentUtil.copyDepartment(organise, null));
			} else if (type == 1) {
				flag = groupManagerFacade.updateGroup(GroupUtil.copyGroup(organise, null));

			} else {
				// Other types throw, the exception is caught below, and the method returns false.
				throw new IllegalArgumentException("Please enter the type of organization");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 更新角色
	 * 
	 * @param role
	 *            角色实体
	 * @return int 返回状态码
	 */
	public int updateRole(Role role) {
		if (log.isInfoEnabled()) {
			String roleId = "";
			if (role != null) {
				roleId = role.getId();
			}
			log.info("updateRole(Role role),roleId:" + roleId);
		}
		int result;
		if (roleManagerHandler.updateRole(role)) {
			result = 0;
		} else {
			result = 1;
		}
		return result;
	}

	/**
	 * 更新用户
	 * 
	 * @param user
	 *            用户信息实体
	 * @return int 状态码
	 */
	public int updateUser(User user) {
		if (log.isInfoEnabled()) {
			String account = "";
			if (user != null) {
				account = user.getUserAccount();
			}
			log.info("updateUser(User user),account:" + account);
		}
		// The result starts at 0 and becomes 1 only when the facade throws. Otherwise it is
		// whatever code the facade returns.
		int result = 0;
		try {
			result = userManagerFacade.updateUser(user);
		} catch (Exception e) {
			e.printStackTrace();
			result = 1;
		}
		return result;
	}

	/**
	 * 更新登录用户信息
	 * 
	 * @param user
	 */
	public void updateLoginUser(User user) {
		if (log.isInfoEnabled()) {
			String account = "";
			if (user != null) {
				account = user.getUserAccount();
			}
			log.info("updateLoginUser(User user),account:" + account);
		}
		// The method returns nothing and only prints failures, so a caller cannot tell whether the
		// update happened.
		try {
			userManagerFacade.updateLoginUser(user);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 对外提供受控资源<br>
	 * 
	 * @param appName
	 *            String 应用名称
	 * 
	 * @throws Exception
	 * 
	 */
	public List getUrlResourcesByApp(String appName) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("getUrlResourcesByApp(String appName),appName:" + appName);
		}
		// Exceptions from authenticationManager propagate as declared.
		return authenticationManager.getUrlResourcesByApp(appName);

	}

	/**
	 * 对外提供资源角色关系<br>
	 * 
	 * @param appName
	 *            String 应用名称
	 * 
	 * @throws Exception
	 * 
	 */
	public List getUrlRoleByApp(String appName) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("getUrlRoleByApp(String appName),appName:" + appName);
		}
		// Reads the resource-to-role mapping for the application from the same
		// authenticationManager used by getUrlResourcesByApp.
		return authenticationManager.getUrlRoleByApp(appName);
	}

	public String loginPolicyCheck(String account, String ip, String encodePass) throws Exception {
		if (log.isInfoEnabled()) {
			// Only the account is logged; the ip and encoded password are left out of the log
			// line.
			log.info("loginPolicyCheck(String account, String ip, String encodePass),account:" + account);
		}
		// The encoded password is forwarded as given, and the facade's string result is returned
		// unchanged.
		return userManagerFacade.checkLoginUser(account, ip, encodePass);
	}

	public int clientChangePassWord(String account, String pass) throws Exception {
		if (log.isInfoEnabled()) {
			// The new password is not written to the log.
			log.info("clientChangePassWord(String account,String pass),account:" + account);
		}
		return userManagerFacade.clientChangePassWord(account, pass);
	}

	public String checkPassWord(String newPassWord, String oldPassWord, String account) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("checkPassWord(String newPassWord, String oldPassWord,String account),account:" + account);
		}
		// Argument order matters: new password first, old password second, account last, matching
		// the facade call.
		return userManagerFacade.checkPassWord(newPassWord, oldPassWord, account);
	}

	public int insertUserPasswordRecords(PasswordRecords records) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("PasswordRecords(PasswordRecords spr)");
		}
		// Passes the records to pasmUserManagerHandler, not to userManagerFacade like the other
		// password methods, and returns its int.
		return pasmUserManagerHandler.insertUserPasswordRecords(records);
	}

	public void addLoginUser(String account, String pass, String ip, String computerName, long loginDate)
			throws Exception {
		if (log.isInfoEnabled()) {
			// The log line includes the account, ip, computer name and login time, but leaves out
			// the password.
			log.info("addLoginUser(String account, String pass, String ip,String computerName, long loginDate)," +
					"account:" + account + ",ip:" + ip + ",computerName:" + computerName + ",loginDate:" + loginDate);
		}
		userTokenManagerFacade.addLoginUser(account, pass, ip, computerName, loginDate);
	}

	/**
	 * Returns 0 when the recursive delete succeeds and 1 in every other case: node not found, root
	 * node, delete returned false, or an exception.
	 */
	public int removeOrganization(String parentId) {
		if (log.isInfoEnabled()) {
			log.info("removeOrganization(String parentId),parentId:" + parentId);
		}
		int result = 1;
		boolean flag = false;
		try {
			// Uses the fully qualified account-model Organise because the imported Organise is the
			// common value type with the same simple name.
			com.dalritra.pasm.app.account.model.Organise orginize = organizationManager
					.get(parentId);// 当前部门或者分组

			// A missing node returns 1 instead of attempting a delete.
			if (orginize == null) {
				return 1;
			}
			if (orginize.getOrg_status() == 1) {
				return 1;// 当前是根，不删除
			}
			// Type 0 deletes the department subtree. Any other type deletes the group subtree.
			if (orginize.getType() == 0) {// 当前是部门
				flag = departmentManagerFacade.deleteRecursiveDepartment(parentId);// 递归删除部门
			} else {// 当前是分组
				flag = groupManagerFacade.deleteRecursiveGroup(parentId);// 递归删除分组
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including one from organizationManager.get, reports failure as 1.
			return 1;
		}
		// Only a true flag changes the result. For example, deleteRecursiveGroup returning false
		// leaves the result at 1.
		if (flag) {
			result = 0;
		}
		return result;
	}

	public List<App> getAppList(String account) {
		if (log.isInfoEnabled()) {
			log.info("getAppList(String account),account:" + account);
		}
		try {
			// Always passes the fixed arguments "SERIAL" and "ASC", so callers cannot change them.
			// Failures are rethrown as RuntimeException.
			return appManagerHandler.getAppList(account, "SERIAL", "ASC");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public void removeLoginUser(String account, String ip) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("removeLoginUser(String account, String ip),account:" + account + ",ip:" + ip);
		}
		// Removes the login record for the account and ip pair. Exceptions propagate as declared.
		userTokenManagerFacade.removeLoginUser(account, ip);
	}

	public AppManagerHandler getAppManagerHandler() {
		return appManagerHandler;
	}

	public void setAppManagerHandler(AppManagerHandler appManagerHandler) {
		this.appManagerHandler = appManagerHandler;
	}

	/**
	 * Returns 0 when the facade reports that the password was sent, and 1 when it reports false or
	 * throws.
	 */
	public int userFindPass(String account, String sendPassType, String address) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("userFindPass(String account, String sendPassType, String address),account:" + account +
					",sendPassType:" + sendPassType + ",address:" + address);
		}
		int result = 1;
		try {
			result = userManagerFacade.fetchUserPassword(account, sendPassType, address) ? 0 : 1;
		} catch (Exception e) {
			// The error log records the account, send type and address so that a failed request
			// can be traced.
			log.error("user fetch password failed,parameters:"
					+ "account:" + account + ", sendPassType:" + sendPassType + " and address:" + address);
			e.printStackTrace();
		}
		return result;
	}

	public String userFindPassValidate(String account, String question, String answer, String sendPassType)
			throws Exception {
		if (log.isInfoEnabled()) {
			// The security question and answer are not written to the log.
			log.info("userFindPassValidate(String account, String question,String answer, String sendPassType)," +
					"account:" + account + ",sendPassType:" + sendPassType);
		}
		return pasmUserManagerHandler.userFindPassValidate(account, question, answer, sendPassType);
	}

	public String userFindPassValidateRules(String account, String accountRules) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("userFindPassValidateRules(String account, String accountRules),account:" + account);
		}
		// Both arguments go to pasmUserManagerHandler as given, and its string result is returned
		// unchanged.
		return pasmUserManagerHandler.userFindPassValidateRules(account, accountRules);
	}

	public void userFindPassSendSmsCheck(String account, String cnname) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("userFindPassSendSmsCheck(String account, String cnname),account:" + account);
		}
		// No result is returned; only an exception signals failure.
		pasmUserManagerHandler.userFindPassSendSmsCheck(account, cnname);
	}

	public int userResetPassword(String account, String password) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("userResetPassword(String account, String password),account:" + account);
		}
		// The password is not logged. The handler's int status is returned unchanged.
		return pasmUserManagerHandler.userResetPassword(account, password);
	}

	public void sendUserFindPass(String account, String cnname) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("sendUserFindPass(String account, String cnname),account:" + account);
		}
		// Delegates to pasmUserManagerHandler; failures arrive only as exceptions.
		pasmUserManagerHandler.sendUserFindPass(account, cnname);
	}

	public String checkLoginUserNoMD5(String rdomStr, String account, String password) throws Exception {
		if (log.isInfoEnabled()) {
			// Only the account is logged; rdomStr and password are passed to the facade without
			// appearing in the log.
			log.info("checkLoginUserNoMD5(String rdomStr, String account, String password),account:" + account);
		}
		return userManagerFacade.checkLoginUserNoMD5(rdomStr, account, password);
	}

	public String getJdbcDriverClassName() {
		// Each JDBC getter logs only that it was called, never the value it returns.
		if (log.isInfoEnabled()) {
			log.info("getJdbcDriverClassName()");
		}
		return jdbcDriverClassName;
	}

	public String getJdbcPassword() {
		if (log.isInfoEnabled()) {
			log.info("getJdbcPassword()");
		}
		return jdbcPassword;
	}

	public String getJdbcUrl() {
		if (log.isInfoEnabled()) {
			log.info("getJdbcUrl()");
		}
		return jdbcUrl;
	}

	public String getJdbcUsername() {
		if (log.isInfoEnabled()) {
			log.info("getJdbcUsername()");
		}
		return jdbcUsername;
	}

	/**
	 * The JDBC setters only store the string; they do not check it or use it.
	 */
	public void setJdbcDriverClassName(String jdbcDriverClassName) {
		this.jdbcDriverClassName = jdbcDriverClassName;
	}

	public void setJdbcPassword(String jdbcPassword) {
		this.jdbcPassword = jdbcPassword;
	}

	public void setJdbcUrl(String jdbcUrl) {
		this.jdbcUrl = jdbcUrl;
	}

	public void setJdbcUsername(String jdbcUsername) {
		this.jdbcUsername = jdbcUsername;
	}

	/**
	 * A List message is handed to the pool as the same list object. Any other object, including
	 * null, is wrapped in a new one-element list. For example, sendMessage("d", x) sends [x], and
	 * sendMessage("d", null) sends [null].
	 */
	@SuppressWarnings("unchecked")
	protected void sendMessage(String destination, Object message) {
		List datas = new ArrayList();
		if (message instanceof List) {
			datas = (List) message;
		} else {
			datas.add(message);
		}
		// The destination and the data list go to the static JmsExecutorPool, which decides how
		// the messages are executed.
		JmsExecutorPool.execute(destination, datas);
	}

	public GroupUserManagerHandler getGroupUserManager() {
		return groupUserManager;
	}

	/**
	 * Spring calls this setter at wiring time; it is the only place groupUserManager is assigned
	 * besides direct calls.
	 */
	@Autowired
	public void setGroupUserManager(GroupUserManagerHandler groupUserManager) {
		this.groupUserManager = groupUserManager;
	}

	/**
	 * 登陆时添加用户信息
	 *
	 * @param info
	 */
	public boolean addLoginUser(CurrentUserInfo info) {
		// The method declares no checked exception, so a failure can reach the caller only as an
		// unchecked exception. Otherwise it always returns true.
		if (log.isInfoEnabled()) {
			String account = "";
			if (info != null) {
				account = info.getAccount();
			}
			log.info("addLoginUser(CurrentUserInfo userInfo),account=" + account);
		}
		userTokenManagerFacade.addLoginUser(info);
		return true;

	}

	public UserTokenManagerFacade getUserTokenManagerFacade() {
		return userTokenManagerFacade;
	}

	public void setUserTokenManagerFacade(UserTokenManagerFacade userTokenManagerFacade) {
		this.userTokenManagerFacade = userTokenManagerFacade;
	}

	/**
	 * 提供给其他应用使用的接口 1 添加岗位 2 修改岗位 3 删除岗位 4 俩个岗位关联，一个直接汇报岗位一个非直接汇报岗位 5 修改岗位关联，主要是指 A 岗位 它的直接汇报岗位由
	 * B 岗位变更为 C 岗位。 6 修改岗位对应的部门 7 岗位添加人员 8 岗位删除人员
	 */
	/*
	 * 对外提供接口 添加岗位 参数：岗位实体
	 */
	public int addPosition(Position position) throws IllegalArgumentException, NullPointerException, Exception {
		// The position wrappers have no catch. Each one logs the ids or the list size and returns
		// the facade's result or exception unchanged.
		if (log.isInfoEnabled()) {
			String positionId = "";
			if (position != null) {
				positionId = position.getId();
			}
			log.info("addPosition(Position position),positionId:" + positionId);
		}
		return positionManagerFacde.addPosition(position);
	}

	public int updatePosition(Position position) throws IllegalArgumentException, NullPointerException, Exception {
		if (log.isInfoEnabled()) {
			String positionId = "";
			if (position != null) {
				positionId = position.getId();
			}
			log.info("updatePosition(Position position),positionId:" + positionId);
		}
		return positionManagerFacde.updatePosition(position);
	}

	public boolean deletePosition(String id) throws IllegalArgumentException, NullPointerException, Exception {
		if (log.isInfoEnabled()) {
			log.info("deletePosition(String id),positionId:" + id);
		}
		return positionManagerFacde.deletePosition(id);
	}

	/**
	 * Unlike the other position methods, this one logs nothing before delegating.
	 */
	public List<User> getUsersByPositionId(String positionId) throws Exception {
		return positionManagerFacde.getUsersByPositionId(positionId);
	}

	/**
	 * Overload of deletePosition that takes a list of ids. Only the size is logged, and a null
	 * list is logged as 0 and still passed on.
	 */
	public boolean deletePosition(List<String> ids) throws IllegalArgumentException, Exception {
		if (log.isInfoEnabled()) {
			int size = 0;
			if (ids != null) {
				size = ids.size();
			}
			log.info("deletePosition(List<String> ids),ids size:" + size);
		}
		return positionManagerFacde.deletePosition(ids);
	}

	public boolean addDirectReportRel(String positionId, String directReportId)
			throws IllegalArgumentException, NullPointerException, Exception {
		if (log.isInfoEnabled()) {
			log.info("addDirectReportRel(String positionId, String directReportId),positionId:" + positionId +
					",directReportId:" + directReportId);
		}
		// The first argument is the position and the second is the position it reports to
		// directly; the order must match the facade call.
		return positionManagerFacde.addDirectReportRel(positionId, directReportId);
	}

	public boolean deleteDirectReportRel(String positionId)
			throws IllegalArgumentException, NullPointerException, Exception {
		if (log.isInfoEnabled()) {
			log.info("deleteDirectReportRel(String positionId),positionId:" + positionId);
		}
		// Takes only the position id and leaves the choice of which direct link to drop to the
		// facade.
		return positionManagerFacde.deleteDirectReportRel(positionId);
	}

	public boolean deleteInDirectReportRel(String positionId, List<String> inDirectReportIds)
			throws IllegalArgumentException, NullPointerException, Exception {
		if (log.isInfoEnabled()) {
			int size = 0;
			if (inDirectReportIds != null) {
				size = inDirectReportIds.size();
			}
			log.info("deleteInDirectReportRel(String positionId,List<String> inDirectReportIds),positionId:" +
					positionId + ",inDirectReportIds size:" + size);
		}
		// Removes the indirect report links from positionId to each id in the list; a null list is
		// logged as size 0.
		return positionManagerFacde.deleteInDirectReportRel(positionId, inDirectReportIds);
	}

	public boolean addInDirectReportRel(String positionId, List<String> inDirectReportIds)
			throws IllegalArgumentException, NullPointerException, Exception {
		if (log.isInfoEnabled()) {
			int size = 0;
			if (inDirectReportIds != null) {
				size = inDirectReportIds.size();
			}
			log.info("addInDirectReportRel(String positionId,List<String> inDirectReportIds),positionId:" +
					positionId + ",inDirectReportIds size:" + size);
		}
		// Adds indirect report links from positionId to every listed position in one call.
		return positionManagerFacde.addInDirectReportRel(positionId, inDirectReportIds);
	}

	public int updateDeptRel(String positionId, String deptId)
			throws IllegalArgumentException, NullPointerException, Exception {
		if (log.isInfoEnabled()) {
			log.info("updateDeptRel(String positionId, String deptId),positionId:" + positionId +
					",deptId:" + deptId);
		}
		// Moves the position to the given department and returns the facade's int status.
		return positionManagerFacde.updateDeptRel(positionId, deptId);
	}

	public boolean addPositionUser(String positionId, List<String> userIds)
			throws IllegalArgumentException, NullPointerException, Exception {
		if (log.isInfoEnabled()) {
			int size = 0;
			if (userIds != null) {
				size = userIds.size();
			}
			log.info("addPositionUser(String positionId, List<String> userIds),positionId:" + positionId
					+ ",userIds size:" + size);
		}
		// Links the listed user ids to the position; only the number of ids appears in the log.
		return positionManagerFacde.addPositionUser(positionId, userIds);
	}

	public boolean deletePositionUser(String positionId, List<String> userIds)
			throws IllegalArgumentException, NullPointerException, Exception {
		if (log.isInfoEnabled()) {
			int size = 0;
			if (userIds != null) {
				size = userIds.size();
			}
			log.info("deletePositionUser(String positionId, List<String> userIds),positionId:"
					+ positionId + ",userIds size:" + size);
		}
		return positionManagerFacde.deletePositionUser(positionId, userIds);
	}

	public Position getPosition(String positionId) throws IllegalArgumentException {
		if (log.isInfoEnabled()) {
			log.info("getPosition(String positionId),positionId:" + positionId);
		}
		// Declares only IllegalArgumentException, so the facade's getPosition can add no checked
		// exception of its own.
		return positionManagerFacde.getPosition(positionId);
	}

	public List<Position> getIndirectReport(String positionId)
			throws IllegalArgumentException, NullPointerException, Exception {
		if (log.isInfoEnabled()) {
			log.info("getIndirectReport(String positionId),positionId:" + positionId);
		}
		// Returns the positions that the given position reports to indirectly, as listed by the
		// facade.
		return positionManagerFacde.getIndirectReport(positionId);
	}

	public Position getDirectReport(String positionId)
			throws IllegalArgumentException, NullPointerException, Exception {
		if (log.isInfoEnabled()) {
			log.info("getDirectReport(String positionId),positionId:" + positionId);
		}
		// Returns the single direct report position for the given id.
		return positionManagerFacde.getDirectReport(positionId);
	}

	public List<Position> getPositionByDeptId(String deptId)
			throws IllegalArgumentException, NullPointerException, Exception {
		if (log.isInfoEnabled()) {
			log.info("getPositionByDeptId(String deptId),deptId:" + deptId);
		}
		// Lists the positions that belong to a department, taken straight from the facade.
		return positionManagerFacde.getPositionByDeptId(deptId);
	}	

	public boolean addMenu(Menu menu) throws Exception {
		if (log.isInfoEnabled()) {
			String menuId = "";
			if (menu != null) {
				menuId = menu.getId();
			}
			log.info("addMenu(Menu menu),menuId:" + menuId);
		}
		// The error is logged with its stack trace, and the same exception object is rethrown, so
		// callers see the original type and message.
		try {
			return dimensionManagerFacade.addMenu(menu);
		} catch (Exception e) {
			log.error("add menu error:", e);
			throw e;
		}
	}

	public boolean addMenus(String appName, List<Menu> menuList) throws Exception{
		if (log.isInfoEnabled()) {
			log.info("addMenus(String appName,List<Menu> menuList)");
		}
		// Unlike the single-menu add, this batch version has no catch or error log; exceptions
		// pass straight through.
		return dimensionManagerFacade.addMenus(appName, menuList);
	}

	@Transactional
	public boolean addMenu(String account, Menu menu) throws Exception {

		if (log.isInfoEnabled()) {
			log.info("addMenu( String account, Menu m ):account:" + account + ",menu:" + menu);
		}

		// A plain self-call on this instance, so it runs inside the same transaction as this
		// method. When the menu insert reports false, the method returns false and the account
		// link is never written.
		if (!addMenu(menu)) {
			return false;
		}

		// The boolean from this second call is not checked: once the menu insert succeeds, the
		// method returns true unless this call throws.
		dimensionManagerFacade.addMenu(account, menu);
		return true;
	}

	public boolean updateMenu(Menu menu) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("updateMenu( Menu m )");
		}
		// Like the other dimension wrappers, it logs the failure with its stack trace and rethrows
		// the original exception.
		try {
			return dimensionManagerFacade.updateMenu(menu);
		} catch (Exception e) {
			log.error("update menu error:", e);
			throw e;
		}
	}

	public boolean deleteMenu(String id) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("deleteMenu( String id )");
		}
		try {
			// Deletes by menu id only; an error is logged and rethrown.
			return dimensionManagerFacade.deleteMenu(id);
		} catch (Exception e) {
			log.error("delete menu error:", e);
			throw e;
		}
	}

	public boolean addDimensionScope(DimensionScope scope) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("addDimensionScope( DimensionScope ds )");
		}
		try {
			// Adds a dimension scope through the facade, logging and rethrowing any error.
			return dimensionManagerFacade.addDimensionScope(scope);
		} catch (Exception e) {
			log.error("add dimensionScope error : ", e);
			throw e;
		}
	}

	public boolean updateDimensionScope(DimensionScope scope) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("updateDimensionScope( DimensionScope ds )");
		}
		try {
			// Replaces a scope's stored data with the given object and returns the facade's
			// boolean.
			return dimensionManagerFacade.updateDimensionScope(scope);
		} catch (Exception e) {
			log.error("update dimensionScope error : ", e);
			throw e;
		}
	}

	public boolean deleteDimensionScope(String id) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("deleteDimensionScope( String id )");
		}
		try {
			// Deletes a scope by id; the facade's boolean is the result.
			return dimensionManagerFacade.deleteDimensionScope(id);
		} catch (Exception e) {
			log.error("delete DimensionScope error : ", e);
			throw e;
		}
	}

	@Override
	public boolean reinitializeDimensionScope(List<DimensionScope> scopes) {
		return false;
	}

	public boolean addDimensionValue(DimensionValue value) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("addDimensionValue( DimensionValue dv )");
		}
		try {
			// Adds a single dimension value; addDimensionValueCascade at 1811 is the cascading
			// variant.
			return dimensionManagerFacade.addDimensionValue(value);
		} catch (Exception e) {
			log.error("add dimensionValue error : ", e);
			throw e;
		}
	}

	/**
	 * Two-argument overload: the value list with the dimension id only. The three-argument form
	 * below also takes an operation id.
	 */
	public boolean initDimensionValue(List<DimensionValue> values, String dimensionId) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("initDimensionValue (List<DimensionValue> dvs) throws Exception");
		}
		try {
			// The list and dimensionId are passed on unchanged, and any failure is logged and
			// rethrown.
			return dimensionManagerFacade.initDimensionValue(values,dimensionId);
		} catch (Exception e) {
			log.error("init dimensionValue error : ", e);
			throw e;
		}
	}

	/**
	 * Unlike the two-argument form, this log line includes operId and dimensionId.
	 */
	public boolean initDimensionValue(List<DimensionValue> values, String operId, String dimensionId) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("initDimensionValue( List<DimensionValue> dvs, String operId, String dimensionId ),operId:" + operId + ",dimensionId:" + dimensionId);
		}
		try {
			return dimensionManagerFacade.initDimensionValue(values, operId, dimensionId);
		} catch (Exception e) {
			log.error("init dimensionValue error : ", e);
			throw e;
		}
	}

	public boolean addDimensionValueCascade(DimensionValue value) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("addDimensionValueCascade( DimensionValue dv )");
		}
		try {
			// Uses the facade's cascade add for the value, which is a separate method from
			// addDimensionValue.
			return dimensionManagerFacade.addDimensionValueCascade(value);
		} catch (Exception e) {
			log.error("add dimensionValue cascade error : ", e);
			throw e;
		}
	}

	public DimensionValue getDimensionValue(String operationId, String dimensionId) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("getDimensionValue( String operationId, String dimensionId ),operationId:" + operationId + ",dimensionId:" + dimensionId);
		}
		try {
			// Looks the value up by operation id and dimension id, in that order, and returns what
			// the facade finds.
			return dimensionManagerFacade.getDimensionValue(operationId, dimensionId);
		} catch (Exception e) {
			log.error("get dimensionValue error : ", e);
			throw e;
		}
	}

	public boolean updateDimensionValue(DimensionValue value) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("updateDimensionValue( DimensionValue dv )");
		}
		try {
			// Passes the whole value object to the facade for update; errors are logged and
			// rethrown.
			return dimensionManagerFacade.updateDimensionValue(value);
		} catch (Exception e) {
			log.error("update DimensionValue error : ", e);
			throw e;
		}
	}

	/**
	 * Takes the scope id first and then the value id; both are needed to locate the value.
	 */
	public boolean deleteDimensionValue(String dsId, String id) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("deleteDimensionValue( String dsId, String id )");
		}
		try {
			return dimensionManagerFacade.deleteDimensionValue(dsId, id);
		} catch (Exception e) {
			log.error("delete DimensionValue error : ", e);
			throw e;
		}
	}

	public boolean addObjectClass(ObjectClass oc) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("addObjectClass( ObjectClass oc )");
		}
		try {
			// Adds an object class; the boolean comes straight from the facade.
			return dimensionManagerFacade.addObjectClass(oc);
		} catch (Exception e) {
			log.error("add ObjectClass error:", e);
			throw e;
		}
	}

	public boolean updateObjectClass(ObjectClass oc) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("updateObjectClass( ObjectClass oc )");
		}
		try {
			// Updates an object class with the same log-and-rethrow handling as the other
			// dimension wrappers.
			return dimensionManagerFacade.updateObjectClass(oc);
		} catch (Exception e) {
			log.error("update ObjectClass error :", e);
			throw e;
		}
	}

	public boolean deleteObjectClass(String id) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("deleteObjectClass( String id )");
		}
		try {
			// Deletes an object class by its id alone.
			return dimensionManagerFacade.deleteObjectClass(id);
		} catch (Exception e) {
			log.error("delete ObjectClass error :", e);
			throw e;
		}
	}

	public boolean addDimension(Dimension dimension) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("addDimension( Dimension dimension )");
		}
		try {
			// Adds a dimension and returns the facade's boolean.
			return dimensionManagerFacade.addDimension(dimension);
		} catch (Exception e) {
			log.error("add Dimension error : ", e);
			throw e;
		}
	}

	public boolean updateDimension(Dimension dimension) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("updateDimension( Dimension dimension )");
		}
		try {
			// Updates a dimension and returns the facade's boolean; any error is logged and
			// rethrown.
			return dimensionManagerFacade.updateDimension(dimension);
		} catch (Exception e) {
			log.error("update Dimension error : ", e);
			throw e;
		}
	}

	/**
	 * A dimension is deleted by the id of its object class together with its own id.
	 */
	public boolean deleteDimension(String ocId, String id) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("deleteDimension( String ocId, String id )");
		}
		try {
			return dimensionManagerFacade.deleteDimension(ocId, id);
		} catch (Exception e) {
			log.error("delete Dimension error : ", e);
			throw e;
		}
	}

	public boolean addOperation(Operation operation) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("addOperation( Operation operation )");
		}
		try {
			// Adds an operation and returns the facade's boolean.
			return dimensionManagerFacade.addOperation(operation);
		} catch (Exception e) {
			log.error("add operation error : ", e);
			throw e;
		}
	}

	public boolean updateOperation(Operation operation) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("updateOperation( Operation operation )");
		}
		try {
			// Updates an operation and returns the facade's boolean; failures are logged and
			// rethrown.
			return dimensionManagerFacade.updateOperation(operation);
		} catch (Exception e) {
			log.error("update operation error : ", e);
			throw e;
		}
	}

	/**
	 * Like deleteDimension, an operation is deleted by its object class id and its own id.
	 */
	public boolean deleteOperation(String ocId, String id) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("deleteOperation( String ocId, String id )");
		}
		try {
			return dimensionManagerFacade.deleteOperation(ocId, id);
		} catch (Exception e) {
			log.error("delete operation error : ", e);
			throw e;
		}
	}

	/**
	 * Neither batch group-user method logs or catches. ObjectException propagates, and the int
	 * returned is the batch manager's result.
	 */
	public int addGroupUser(List<GroupUser> groupUsers) throws ObjectException {
		return groupUserManager.batchAddGroupUser(groupUsers);
	}

	public int removeGroupUser(List<GroupUser> groupUsers) throws ObjectException {
		// The same list-in, int-out contract as addGroupUser, but it removes the links.
		return groupUserManager.batchRemoveGroupUser(groupUsers);
	}

	public boolean addDResource(List<DResource> dResourceList) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("addDResource(List<DResource> dResourceList)");
		}
		try {
			// Takes a whole list of resources and returns a single boolean for the batch.
			return dimensionManagerFacade.addDResource(dResourceList);
		} catch (Exception e) {
			log.error("add DResource error : ", e);
			throw e;
		}
	}

	public boolean updateDResource(DResource dResource) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("updateDResource(DResource dResource)");
		}
		try {
			// Updates one resource at a time, unlike the list-based add and delete.
			return dimensionManagerFacade.updateDResource(dResource);
		} catch (Exception e) {
			log.error("update DResource error : ", e);
			throw e;
		}
	}

	public boolean deleteDResource(List<String> dResourceIdList) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("deleteDResource(List<String> dResourceIdList)");
		}
		try {
			// Deletes by a list of resource ids in one facade call.
			return dimensionManagerFacade.deleteDResource(dResourceIdList);
		} catch (Exception e) {
			log.error("delete DResource error : ", e);
			throw e;
		}
	}

	public boolean addDResourceField(List<DResourceField> dResourceFieldList) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("addDResourceField(List<DResourceField> dResourceFieldList)");
		}
		try {
			// Adds a batch of resource fields; failures are logged and rethrown.
			return dimensionManagerFacade.addDResourceField(dResourceFieldList);
		} catch (Exception e) {
			log.error("add DResourceField error : ", e);
			throw e;
		}
	}

	public boolean updateDResourceField(DResourceField dResourceField) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("updateDResourceField(DResourceField dResourceField)");
		}
		try {
			// Updates one resource field and returns the facade's boolean.
			return dimensionManagerFacade.updateDResourceField(dResourceField);
		} catch (Exception e) {
			log.error("update DResourceField error : ", e);
			throw e;
		}
	}

	public boolean deleteDResourceField(List<String> idList) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("deleteDResourceField(List<String> idList)");
		}
		try {
			// Deletes the listed field ids in a single facade call.
			return dimensionManagerFacade.deleteDResourceField(idList);
		} catch (Exception e) {
			log.error("delete DResourceField error : ", e);
			throw e;
		}
	}

	public boolean addDResourceFieldRel(String resourceId, List<String> fieldIdList) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("addDResourceFieldRel(String resourceId, List<String> fieldIdList)");
		}
		try {
			// Links each field id in the list to one resource id through the facade.
			return dimensionManagerFacade.addDResourceFieldRel(resourceId, fieldIdList);
		} catch (Exception e) {
			log.error("addDResourceFieldRel error : ", e);
			throw e;
		}
	}

	public boolean addDResourceFieldValueRel(String fieldId, List<String> valueIdList) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("addDResourceFieldValueRel(String fieldId, List<String> valueIdList)");
		}
		try {
			// Links each value id in the list to one field id through the facade.
			return dimensionManagerFacade.addDResourceFieldValueRel(fieldId, valueIdList);
		} catch (Exception e) {
			log.error("addDResourceFieldValueRel error : ", e);
			throw e;
		}
	}

	public boolean addDResourceValue(List<DResourceValue> dResourceValueList) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("addDResourceValue(List<DResourceValue> dResourceValueList)");
		}
		try {
			// Adds a batch of resource values and returns one boolean for the batch.
			return dimensionManagerFacade.addDResourceValue(dResourceValueList);
		} catch (Exception e) {
			log.error("add DResourceValue error : ", e);
			throw e;
		}
	}

	public boolean updateDResourceValue(DResourceValue dResourceValue) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("updateDResourceValue(DResourceValue dResourceValue)");
		}
		try {
			// Updates one resource value; its error message reads "add", but the exception being
			// logged comes from the update.
			return dimensionManagerFacade.updateDResourceValue(dResourceValue);
		} catch (Exception e) {
			log.error("add DResourceValue error : ", e);
			throw e;
		}
	}

	public boolean deleteDResourceValue(List<String> idList) throws Exception {
		if (log.isInfoEnabled()) {
			log.info("deleteDResourceValue(List<String> idList)");
		}
		try {
			// Deletes the listed value ids; the error message names DResourceField, but the call
			// deletes resource values.
			return dimensionManagerFacade.deleteDResourceValue(idList);
		} catch (Exception e) {
			log.error("delete DResourceField error : ", e);
			throw e;
		}
	}

	@Override
	public boolean initDResource(List<DResource> dResourceList, List<DResourceField> dResourceFieldList,
			List<DResourceValue> dResourceValueList, String dimensionId)
			throws Exception {
		if (log.isInfoEnabled()) {
			log.info("initDResource(List<DResource> dResourceList, List<DResourceField> dResourceFieldList, List<DResourceValue> dResourceValueList)");
		}
		try {
			// Hands the three lists and the dimension id to the facade in a single call, so
			// resources, fields and values are initialised together.
			return dimensionManagerFacade.initDResource(dResourceList, dResourceFieldList, dResourceValueList,dimensionId);
		} catch (Exception e) {
			log.error("delete DResourceField error : ", e);
			throw e;
		}
	}

	@Override
	public List<Organise> getAllGroups() throws Exception {

		// Returns the facade's list of groups directly, without logging or catching.
		return groupManagerFacade.getAllGroups();
	}

	@Override
	public List<Organise> getAllGroups(String account) throws Exception {

		// The account-filtered overload passes the account through unchanged.
		return groupManagerFacade.getAllGroups(account);
	}

	@Override
	public List<GroupUser> getAllGroupUserRel() throws Exception {

		// Reads every group-to-user link through the group facade.
		return groupManagerFacade.getAllGroupUserRel();
	}

	@Override
	public List<GroupUser> getAllDepartmentUserRel() throws Exception {

		// Reads every department-to-user link through the department facade, not the group facade.
		return departmentManagerFacade.getAllDepartmentUserRel();
	}

}
