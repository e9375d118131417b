/*
 * Exercises the SecurityService interface end to end against the running web application. The
 * connection is made once for the class. Each test creates its own users, organisations, roles,
 * resources and other records under its own id prefix (j1. to j8.), so the tests can share one
 * server without clashing. Some tests also depend on data shipped with the application: the root
 * administrator, sample.role and its rule, the gender dictionary and the geography. The helpers at
 * the end build value objects, and grantApp sets up a complete application with one privileged
 * user. The user, role and resource calls return 0 on success and 1 for a duplicate or missing
 * record, while the position and site-directory calls return 1 on success.
 */
package com.dalritra.accredit.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.api.server.PasmWebApp;
import com.dalritra.accredit.common.value.AccessType;
import com.dalritra.accredit.common.value.Address;
import com.dalritra.accredit.common.value.Bureau;
import com.dalritra.accredit.common.value.CurrentUserInfo;
import com.dalritra.accredit.common.value.GroupUser;
import com.dalritra.accredit.common.value.KeyValue;
import com.dalritra.accredit.common.value.Management;
import com.dalritra.accredit.common.value.Operand;
import com.dalritra.accredit.common.value.Organise;
import com.dalritra.accredit.common.value.PasswordRecords;
import com.dalritra.accredit.common.value.Position;
import com.dalritra.accredit.common.value.Resource;
import com.dalritra.accredit.common.value.Role;
import com.dalritra.accredit.common.value.Room;
import com.dalritra.accredit.common.value.SysDesc;
import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.common.value.UserToken;
import com.dalritra.accredit.common.value.dimension.DimensionScope;
import com.dalritra.accredit.common.value.dimension.DimensionValue;
import com.dalritra.accredit.common.value.dimension.Menu;
import com.dalritra.accredit.common.value.dimension.ObjectClass;
import com.dalritra.accredit.common.value.dimension.Operation;
import com.dalritra.accredit.util.Administrator;
import com.dalritra.pasm.app.common.util.FileLanguageEnum;
import com.dalritra.pasm.common.spring.PropertyPlaceholderConfigurer;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.BeanWrapperImpl;

/**
 * The security service, called over RMI (securityManager) on the running web
 * application. The business layer is the in-memory stand-in; each test uses its own ids.
 */
public class SecuritySeviceImplTest {

	/**
	 * Shared by all tests and set once in connect, before any test runs.
	 */
	private static SecurityService service;

	@BeforeClass
	public static void connect() throws Exception {
		// Every call in the tests goes through this remote service object.
		service = PasmWebApp.securityService();
	}

	/** Users and passwords. */
	@Test
	public void usersAndPasswords() throws Exception {
		User ann = new User("j1.ann");
		ann.setUserName("Ann");
		ann.setPass("Old#Pass1");
		// 0 means added. Adding the same account again returns 1, and the name read back below is
		// still Ann, so a duplicate does not overwrite the first record.
		assertEquals(0, service.addUserPassEncryption(ann));
		assertEquals(1, service.addUser(new User("j1.ann")));

		User found = service.getUserByAccount("j1.ann");
		assertEquals("Ann", found.getUserName());
		assertEquals("j1.ann", service.getUserByUserId(found.getUserID()).getUserAccount());
		found.setUserName("Ann B");
		assertEquals(0, service.updateUser(found));
		// The partial account "j1." finds j1.ann, so no other test may create an account starting
		// with j1.
		assertEquals(Arrays.asList("j1.ann"), values(service.getUsersByAccount("j1."), "userAccount"));
		assertEquals("Ann B", service.getUserByAccount("j1.ann").getUserName());

		// loginPolicyCheck takes the MD5 produced by createMd5Passord. It returns "1" when the
		// password matches and "2" for a wrong one.
		assertEquals("1", service.loginPolicyCheck("key", "j1.ann", service.createMd5Passord("Old#Pass1")));
		assertEquals("2", service.loginPolicyCheck("key", "j1.ann", service.createMd5Passord("wrong")));
		// Marks New#Pass2 as a used password, so checkPassWord can reject it below.
		PasswordRecords used = new PasswordRecords();
		used.setUserAccount("j1.ann");
		used.setPass(service.createMd5Passord("New#Pass2"));
		service.insertUserPasswordRecords(used);
		// checkPassWord takes the new password, the old one and the account. It returns "0" for
		// abc, "-1" for New#Pass2 (in the used-password records), "2" when the old password is
		// wrong, and "1" for an accepted pair.
		assertEquals("0", service.checkPassWord("abc", "Old#Pass1", "j1.ann"));
		assertEquals("-1", service.checkPassWord("New#Pass2", "Old#Pass1", "j1.ann"));
		assertEquals("2", service.checkPassWord("New#Pass3", "wrong", "j1.ann"));
		assertEquals("1", service.checkPassWord("New#Pass3", "Old#Pass1", "j1.ann"));
		// clientChangePassWord returns 2 when it sets the new password. The following login check
		// confirms that New#Pass3 is now valid.
		assertEquals(2, service.clientChangePassWord("j1.ann", "New#Pass3"));
		assertEquals("1", service.loginPolicyCheck("key", "j1.ann", service.createMd5Passord("New#Pass3")));
		// "0001" is the result for an account that does not exist.
		assertEquals("0001", service.userFindPassValidateRules("j1.nobody", null));

		// removeUser returns 0 on success and 1 once the account is already gone.
		assertEquals(0, service.removeUser("j1.ann"));
		assertNull(service.getUserByAccount("j1.ann"));
		assertEquals(1, service.removeUser("j1.ann"));
	}

	/** Departments, groups, positions and their users. */
	@Test
	public void organisationsAndTheirUsers() throws Exception {
		// The last argument is the type: 0 for the departments, 1 for the group j2.team, whose
		// members come from addGroupUser rather than from a user's deptID.
		assertTrue(service.addOrganise(organise("j2.root", null, 0)));
		assertTrue(service.addOrganise(organise("j2.sales", "j2.root", 0)));
		assertTrue(service.addOrganise(organise("j2.team", "j2.root", 1)));
		User bob = new User("j2.bob");
		bob.setDeptID("j2.sales");
		service.addUser(bob);
		service.addUser(new User("j2.eve"));
		// Returns 1 for the single membership added.
		assertEquals(1, service.addGroupUser(Arrays.asList(new GroupUser("j2.team", "j2.eve", 0))));

		// j2.team is also under j2.root but has type 1, and it is not in this list.
		assertEquals(Arrays.asList("j2.sales"), values(service.getOrganizations("j2.root"), "dept_id"));
		assertEquals(Arrays.asList("j2.bob"), values(service.getUserByOrgId("j2.sales"), "userAccount"));
		// Covers the whole subtree: bob comes from his department j2.sales, and eve from her
		// membership of the group j2.team.
		assertEquals(Arrays.asList("j2.bob", "j2.eve"), values(service.getUsersByOrganise("app", "j2.root"), "userAccount"));
		Organise sales = organise("j2.sales", "j2.root", 0);
		sales.setDept_name("Sales 2");
		assertTrue(service.updateOrganise(sales));
		assertEquals("Sales 2", service.getOrganise("j2.sales").getDept_name());

		Position clerk = new Position();
		clerk.setId("j2.clerk");
		Position boss = new Position();
		boss.setId("j2.boss");
		assertEquals(1, service.addPosition(clerk));
		assertEquals(1, service.addPosition(boss));
		// Links the clerk position to the sales department, which getPositionByDeptId reads back
		// below.
		assertEquals(1, service.updateDeptRel("j2.clerk", "j2.sales"));
		assertTrue(service.addPositionUser("j2.clerk", Arrays.asList("j2.bob")));
		assertTrue(service.addPositionUser("j2.boss", Arrays.asList("j2.eve")));
		// Makes j2.clerk report to j2.boss. getReportUser for bob, the clerk, therefore returns
		// eve, who holds the boss position.
		assertTrue(service.addDirectReportRel("j2.clerk", "j2.boss"));
		assertEquals("j2.clerk", service.getPositionByDeptId("j2.sales").get(0).getId());
		assertEquals(Arrays.asList("j2.bob"), values(service.getUsersByPositionId("j2.clerk"), "userAccount"));
		assertEquals(Arrays.asList("j2.eve"), values(service.getReportUser("j2.bob"), "userAccount"));

		assertEquals(1, service.removeGroupUser(Arrays.asList(new GroupUser("j2.team", "j2.eve", 0))));
		// Once the membership is removed, the group has no users. The empty list is compared with
		// List equality.
		assertEquals(Collections.emptyList(), values(service.getUserByOrgId("j2.team"), "userAccount"));
		assertTrue(service.removeOrganise(organise("j2.team", "j2.root", 1)));
		assertNull(service.getOrganise("j2.team"));
	}

	/** Roles, a user's roles (direct and inherited), administrator check. */
	@Test
	public void rolesOfAUserAndTheAdministrator() throws Exception {
		// addRole returns 0 when it adds the role and 1 for a duplicate id. j3.child names
		// j3.parent as its super_id.
		assertEquals(0, service.addRole(role("j3.parent", null)));
		assertEquals(0, service.addRole(role("j3.child", "j3.parent")));
		assertEquals(1, service.addRole(role("j3.child", null)));
		service.addUser(new User("j3.cat"));
		// j3.cat holds only j3.parent directly, as getRolesByLogin shows.
		assertEquals(0, service.addUserRole("j3.cat", Arrays.asList("j3.parent")));

		assertEquals(Arrays.asList("j3.parent"), values(service.getRolesByLogin("j3.cat"), "id"));
		// getAllRolesByLogin also includes j3.child, the child of the directly held j3.parent.
		assertEquals(Arrays.asList("j3.parent", "j3.child"), values(service.getAllRolesByLogin("j3.cat"), "id"));
		assertEquals(Arrays.asList("j3.cat"), values(service.getUsersByRole("j3.parent"), "userAccount"));
		Role renamed = role("j3.child", "j3.parent");
		renamed.setName("Child 2");
		assertEquals(0, service.updateRole(renamed));
		assertEquals("Child 2", service.getRole("j3.child").getName());

		// root counts as administrator without any setup here. j3.cat becomes one only after
		// receiving the super role.
		assertTrue(service.isAdministrator("root"));
		assertFalse(service.checkAdminRole("j3.cat"));
		// The result is not asserted, so a super role that already exists does not fail the test.
		service.addRole(role(Administrator.getSuperRole(), null));
		assertEquals(0, service.addUserRole("j3.cat", Arrays.asList(Administrator.getSuperRole())));
		assertTrue(service.checkAdminRole("j3.cat"));
		assertTrue(service.isAdministrator("j3.cat"));

		// removeRole returns 0 on success and 1 once the role is gone.
		assertEquals(0, service.removeRole("j3.child"));
		assertNull(service.getRole("j3.child"));
		assertEquals(1, service.removeRole("j3.child"));
	}

	/** Resources, access types and privileges of an application. */
	@Test
	public void resourcesAccessTypesAndPrivileges() throws Exception {
		// After this, j4.dan holds j4app.role, which grants view and edit on j4app.admin.
		grantApp("j4app", "j4.dan");
		// j4app.home is added without any role, so j4.dan has no privilege on it.
		Resource home = new Resource("j4app.home", "home", "/j4app/home.do", null, "j4app.page", null, 0, 0, "j4app");
		assertEquals(0, service.addResource(home));

		assertTrue(service.getAccessTypes().containsKey("j4app.page"));
		// The arguments are account, application, resource id and operation.
		assertTrue(service.hasPrivilege("j4.dan", "j4app", "j4app.admin", "view"));
		assertFalse(service.hasPrivilege("j4.dan", "j4app", "j4app.home", "view"));
		assertFalse(service.hasPrivilege("j4.nobody", "j4app", "j4app.admin", "view"));
		// The list form returns a map from each resource id to a Boolean.
		Map<?, ?> checks = service.hasPrivilege("j4.dan", "j4app", Arrays.asList("j4app.admin", "j4app.home"), "edit");
		assertEquals(Boolean.TRUE, checks.get("j4app.admin"));
		assertEquals(Boolean.FALSE, checks.get("j4app.home"));
		assertEquals(Boolean.TRUE, service.getPrivilegeMap("j4.dan", "j4app", "j4app.admin").get("edit"));
		// There is one entry, because only j4app.admin is granted to j4.dan.
		assertEquals(1, service.getPrivilegeByApp("j4.dan", "j4app").size());

		// Both URL resources count, admin and home. The first url-role pair is the admin URL with
		// j4app.role.
		assertEquals(2, service.getUrlResourcesByApp("j4app").size());
		KeyValue urlRole = (KeyValue) service.getUrlRoleByApp("j4app").get(0);
		assertEquals("/j4app/admin.do", urlRole.getKey());
		assertEquals("j4app.role", urlRole.getValue());

		// from the files of the resource folder (iam.resource.dir)
		File dir = new File(PropertyPlaceholderConfigurer.props.getProperty("iam.resource.dir"));
		File pp = new File(dir, "j4file_pp_zh_CN.xml");
		File types = new File(dir, "j4file_accessType_zh_CN.xml");
		// Deleting the file first means the first load sees no file and returns 1, even if an
		// earlier run left one behind.
		pp.delete();
		assertEquals(1, service.initResourceByApp("j4file"));
		// Creates the configured folder if needed, then writes the access-type file and the
		// resource file, both named after the application with the zh_CN suffix.
		dir.mkdirs();
		Files.write(types.toPath(), ("<access><accesstypes><accesstype type=\"j4file.page\" desc=\"page\">"
				+ "<operand id=\"view\" operand=\"1\" desc=\"view\"/></accesstype></accesstypes></access>").getBytes("UTF-8"));
		Files.write(pp.toPath(), ("<pps><pp id=\"j4file.home\" name=\"home\" url=\"/j4file/home.do\" accesstype=\"j4file.page\" "
				+ "description=\"home\" loadtype=\"0\" pptype=\"0\"/></pps>").getBytes("UTF-8"));
		// With both files present, the load returns 0, and getUrlResourcesByApp serves the
		// resource defined in the XML.
		assertEquals(0, service.initResourceByApp("j4file"));
		assertEquals("/j4file/home.do", ((Resource) service.getUrlResourcesByApp("j4file").get(0)).getUrl());

		// addPrivilege and deletePrivilege return 0 on success. A second delete of the same
		// privilege returns 1.
		assertEquals(0, service.addPrivilege("j4app.home", "audit"));
		assertEquals(0, service.deletePrivilege("j4app.home", "audit"));
		assertEquals(1, service.deletePrivilege("j4app.home", "audit"));
		assertEquals(0, service.removeResource("j4app.admin"));
		// Removing the resource also removes the privilege j4.dan had on it through his role.
		assertFalse(service.hasPrivilege("j4.dan", "j4app", "j4app.admin", "view"));
	}

	/** Dimensions, menus and dimension permissions. */
	@Test
	public void dimensionsMenusAndPermissions() throws Exception {
		service.addUser(new User("j5.amy"));
		// sample.role is shipped data. Its rule is used in the second half of this test.
		service.addUserRole("j5.amy", Arrays.asList("sample.role"));
		ObjectClass ticket = new ObjectClass();
		ticket.setId("j5.ticket");
		ticket.setAppName("j5app");
		assertTrue(service.addObjectClass(ticket));
		Operation read = new Operation();
		read.setId("j5.read");
		read.setObjectClassId("j5.ticket");
		assertTrue(service.addOperation(read));
		DimensionScope scope = new DimensionScope();
		scope.setId("j5.scope");
		scope.setAppname("j5app");
		assertTrue(service.addDimensionScope(scope));
		// Seeds j5.north for operation j5.read and dimension j5.region. The cascade add then
		// places j5.north.east under it.
		assertTrue(service.initDimensionValue(Arrays.asList(dimensionValue("j5.north", null)), "j5.read", "j5.region"));
		assertTrue(service.addDimensionValueCascade(dimensionValue("j5.north.east", "j5.north")));
		// The result joins the value names, which here equal the ids, with commas in this order.
		assertEquals("j5.north,j5.north.east", service.getDimensionValue("j5.read", "j5.region").getName());

		// Registers two menus for j5app, then grants only j5.inbox to j5.amy.
		assertTrue(service.addMenus("j5app", Arrays.asList(menu("j5.inbox"), menu("j5.setup"))));
		assertTrue(service.addMenu("j5.amy", menu("j5.inbox")));
		assertEquals(Arrays.asList("j5.inbox"), values(service.getMenuPermissions("j5.amy", "j5app"), "id"));
		assertFalse(service.hasMenuPermissions("j5.amy", "j5app", "j5.setup"));
		// root sees both menus without any grant.
		assertEquals(2, service.getMenuPermissions("root", "j5app").size());

		// the shipped rule of sample.role: view on ticket of PASM where the region is GZ
		Operation view = new Operation();
		view.setId("view");
		view.setObjectClassId("ticket");
		// Adds operation view on the object class ticket, which the shipped rule refers to.
		assertTrue(service.addOperation(view));
		Map<String, String> inGz = Collections.singletonMap("region", "GZ");
		Map<String, String> inSz = Collections.singletonMap("region", "SZ");
		// j5.amy gets exactly one rule for ticket through sample.role.
		assertEquals(1, service.getRulePermissions("j5.amy", "PASM", "ticket").getRuleList().size());
		// The attribute map is checked against the rule: region GZ passes and SZ does not.
		assertTrue(service.hasPermission("j5.amy", "PASM", "ticket", "view", inGz));
		assertFalse(service.hasPermission("j5.amy", "PASM", "ticket", "view", inSz));
		// Maps each operation of ticket that is allowed for these attributes to true, which here
		// is only view.
		assertEquals(Collections.singletonMap("view", true), service.hasPermissionMap("j5.amy", "PASM", "ticket", inGz));
		// root passes even with SZ, which is outside the rule.
		assertTrue(service.hasPermission("root", "PASM", "ticket", "view", inSz));
	}

	/** Site directory (the geography is shipped data). */
	@Test
	public void siteDirectory() throws Exception {
		// Country, province, region, city and district come from the shipped geography, and each
		// is looked up by its parent's code.
		assertEquals("中国", service.getCountry("CN").getName());
		assertEquals("广东", service.getProvincesByCountry("CN").get(0).getName());
		assertEquals("广州", service.getRegionsByProvince("GD").get(0).getName());
		assertEquals("广州市", service.getCitysByRegion("GZ").get(0).getName());
		assertEquals("天河区", service.getChildDistrict("GZC").get(0).getName());

		Management east = new Management();
		east.setId("j6.east");
		east.setName("East");
		// The site calls return 1 on success, unlike the 0 returned by the user and role calls.
		assertEquals(1, service.addManagement(east));
		Bureau bureau = new Bureau();
		bureau.setId("j6.bureau");
		bureau.setName("Bureau");
		// The bureau points to the management by id, and the room points to the bureau.
		bureau.setManagementId("j6.east");
		assertEquals(1, service.addBureau(bureau));
		Room room = new Room();
		room.setId("j6.room");
		room.setName("Room 1");
		room.setBureauId("j6.bureau");
		assertEquals(1, service.addRoom(room));
		Address address = new Address();
		address.setId("j6.address");
		address.setDescription("Main street 1");
		assertEquals(1, service.addAddress(address));

		assertEquals("j6.bureau", service.getBureausByManagement("j6.east").get(0).getId());
		assertEquals("j6.room", service.getRoomsByBureau("j6.bureau").get(0).getId());
		// The address is found by its exact description text.
		assertEquals("j6.address", service.getAddressesByDesc("Main street 1").get(0).getId());
		east.setName("East 2");
		assertEquals(1, service.updateManagement(east));
		assertEquals("East 2", service.getManagement("j6.east").getName());

		assertEquals(1, service.deleteRoom("j6.room"));
		assertNull(service.getRoom("j6.room"));
		// Deleting again returns 0, because nothing was removed.
		assertEquals(0, service.deleteRoom("j6.room"));
	}

	/** Login tokens, logged-in and online users. */
	@Test
	public void tokensAndLoggedInUsers() throws Exception {
		User gil = new User("j7.gil");
		gil.setPass("Pass#7");
		service.addUserPassEncryption(gil);
		// The token carries the account and the login IP, and parseUserToken recovers both.
		String token = service.getUserToken("j7.gil", "127.0.0.1");
		UserToken parsed = service.parseUserToken(token);
		assertEquals("j7.gil", parsed.getAccount());
		assertEquals("127.0.0.1", parsed.getLoginIp());

		CurrentUserInfo login = new CurrentUserInfo();
		login.setAccount("j7.gil");
		login.setIp("127.0.0.1");
		// The login is stored under account and IP, the same pair that getLoginedUser and
		// assertUserLogin take.
		assertTrue(service.addLoginUser(login));
		assertEquals("j7.gil", service.getLoginedUser("j7.gil", "127.0.0.1").getAccount());
		assertTrue(service.assertUserLogin("j7.gil", "127.0.0.1"));
		assertTrue(values(service.getOnlineUsers(), "account").contains("j7.gil"));

		// After removal, the user is neither found by account and IP nor listed as online.
		service.removeLoginUser("j7.gil", "127.0.0.1");
		assertNull(service.getLoginedUser("j7.gil", "127.0.0.1"));
		assertFalse(values(service.getOnlineUsers(), "account").contains("j7.gil"));
	}

	/** Operate logs and their definitions, dictionary, application list, JDBC settings. */
	@Test
	public void logsDictionaryApplicationsAndJdbcSettings() throws Exception {
		// Records an OPEN operation by j8.hal in j8app. The JDBC check at the end reads it back
		// from HANDLELOG.
		service.recordOperateLog("j8app", "j8.hal", "Hal", "127.0.0.1", "opened", "OPEN", 0, 2);
		String define = "<logs><project id=\"j8\" name=\"J8\"><module id=\"m\" name=\"M\">"
				+ "<operate id=\"open\" name=\"Open\" code=\"OPEN\" level=\"2\"/></module></project></logs>";
		// A definition with a project, a module and an operate element is accepted. An empty logs
		// element is rejected with false.
		assertTrue(service.initOperateDefine(new StringBuffer(define), "j8app", FileLanguageEnum.CHINA));
		assertFalse(service.initOperateDefine(new StringBuffer("<logs/>"), "j8app", FileLanguageEnum.CHINA));

		// The shipped dictionary type gender has two entries.
		assertEquals(2, service.getDicContentsByType("gender").size());

		// After grantApp gives j8.hal a role in j8app, j8app is the first entry of his application
		// list.
		grantApp("j8app", "j8.hal");
		assertEquals("j8app", service.getAppList("j8.hal").get(0).getApp_id());

		// Connects with the database settings the service reports, so the log row can be checked
		// directly. finally closes the connection even when an assertion fails.
		Connection connection = DriverManager.getConnection(service.getJdbcUrl(), service.getJdbcUsername(),
				service.getJdbcPassword());
		try {
			PreparedStatement logged = connection
					.prepareStatement("select HANDLETYPE, HANDLEMODULE from HANDLELOG where USERNAME = ?");
			logged.setString(1, "j8.hal");
			ResultSet row = logged.executeQuery();
			assertTrue(row.next());
			// The row stores the operate code as HANDLETYPE and the application as HANDLEMODULE.
			assertEquals("OPEN", row.getString(1));
			assertEquals("j8app", row.getString(2));
		} finally {
			connection.close();
		}
	}

	/**
	 * Registers application app (access type app.page with view and edit, resource app.admin) and
	 * grants app.admin to the new role app.role of the new user account.
	 */
	private static void grantApp(String app, String account) throws Exception {
		// The operands view and edit are the operations that the privilege checks in the tests ask
		// about.
		AccessType page = new AccessType(app + ".page", "page");
		page.addOperand("view", new Operand(app + ".page", "view", 0, "view"));
		page.addOperand("edit", new Operand(app + ".page", "edit", 1, "edit"));
		SysDesc system = new SysDesc();
		system.setSystemId(app);
		system.setSystemName(app);
		// Registers the application with no resources, only its access type and its system
		// description.
		service.initResourceByApp(new ArrayList<Resource>(), Arrays.asList(page), system);
		// Asserting 0 makes the test fail if this role already exists.
		assertEquals(0, service.addRole(role(app + ".role", null)));
		service.addUser(new User(account));
		service.addUserRole(account, Arrays.asList(app + ".role"));
		Resource admin = new Resource(app + ".admin", "admin", "/" + app + "/admin.do", null, app + ".page", null, 0, 0, app);
		// 0 means success, as for addResource.
		assertEquals(0, service.addResourceByRole(admin, app + ".role"));
	}

	/**
	 * The id doubles as the department name.
	 */
	private static Organise organise(String id, String parentId, int type) {
		Organise organise = new Organise(id);
		organise.setDept_name(id);
		organise.setSuper_id(parentId);
		organise.setType(type);
		return organise;
	}

	/**
	 * The id doubles as the name. A null parentId gives a top-level role.
	 */
	private static Role role(String id, String parentId) {
		Role role = new Role();
		role.setId(id);
		role.setName(id);
		role.setSuper_id(parentId);
		return role;
	}

	/**
	 * Every value belongs to the scope j5.scope, which the dimensions test creates. The name
	 * equals the id.
	 */
	private static DimensionValue dimensionValue(String id, String parentId) {
		DimensionValue value = new DimensionValue();
		value.setId(id);
		value.setName(id);
		value.setDscopeId("j5.scope");
		value.setParentId(parentId);
		return value;
	}

	/**
	 * Every menu belongs to j5app, and the name equals the id.
	 */
	private static Menu menu(String id) {
		Menu menu = new Menu();
		menu.setId(id);
		menu.setName(id);
		menu.setAppname("j5app");
		return menu;
	}

	/** The property of each bean of the list. */
	private static List<Object> values(List<?> beans, String property) {
		List<Object> values = new ArrayList<Object>();
		for (Object bean : beans) {
			// The property is read through the bean's getter, so names such as dept_id or
			// userAccount must match the getter names. An unreadable name throws.
			values.add(new BeanWrapperImpl(bean).getPropertyValue(property));
		}
		return values;
	}
}
