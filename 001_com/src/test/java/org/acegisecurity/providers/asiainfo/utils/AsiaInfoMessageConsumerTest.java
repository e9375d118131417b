package org.acegisecurity.providers.asiainfo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.api.server.PasmWebApp;
import com.dalritra.accredit.common.value.Organise;
import com.dalritra.accredit.common.value.Role;
import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.common.value.UserRole;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.acegisecurity.providers.asiainfo.pushdata.impl.PushAcctRoleData;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.asiainfo.UpdateServices;

/**
 * AsiaInfoMessageConsumer in the running web application (pasm.asiainfo.* of common.properties)
 * pushing to the 4A update services stand-in PasmWebApp starts on the port the settings name.
 */
public class AsiaInfoMessageConsumerTest {

	private static SecurityService service;

	private static UpdateServices updateServices;

	@BeforeClass
	public static void connect() throws Exception {
		service = PasmWebApp.securityService();
		updateServices = PasmWebApp.updateServices();
	}

	/** Waits for a request to service holding both texts. */
	private static void awaitPush(String service, String text, String other) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			for (String request : updateServices.received(service)) {
				if (request.contains(text) && request.contains(other)) {
					return;
				}
			}
			assertTrue("no push to " + service, System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	/** Role, organisation and account-role changes are pushed to the 4A update services. */
	@Test
	public void changesArePushedTo4A() throws Exception {
		Role role = new Role();
		role.setId("j5.role");
		role.setName("J5");
		assertEquals(0, service.addRole(role));
		awaitPush("UpdateAppRoleServices", "<MODIFYMODE>add</MODIFYMODE>", "<ROLEID>j5.role</ROLEID>");

		Organise organise = new Organise();
		organise.setDept_id("j5.dept");
		organise.setDept_name("R&D");
		assertTrue(service.addOrganise(organise));
		assertTrue(service.updateOrganise(organise));
		awaitPush("UpdateAppOrgServices", "<ORGMODIFYREQ>", "<MODIFYMODE>change</MODIFYMODE><ORGID>j5.dept</ORGID><ORGNAME>R&amp;D</ORGNAME>");

		assertEquals(0, service.addUser(new User("j5.ann")));
		assertEquals(0, service.addUserRole("j5.ann", Arrays.asList("j5.role")));
		awaitPush("UpdateAppAcctRoleServices", "<USERROLEMODIFYREQ>", "<ROLE><ID>j5.role</ID><NAME>J5</NAME>");
	}

	/** Each account gets every role of its own records: a record without a role is skipped, accounts differing in case stay apart. */
	@Test
	public void accountRolesAreGroupedByExactAccount() {
		List<UserRole> records = new ArrayList<UserRole>();
		for (String[] record : new String[][] { { "j5.Bob", null }, { "j5.Bob", "j5.r1" }, { "j5.bob", "j5.r2" } }) {
			UserRole userRole = new UserRole();
			userRole.setUserId(record[0]);
			userRole.setRoleId(record[1]);
			records.add(userRole);
		}
		String request = new PushAcctRoleData().parseRequest(records, "root", null);
		assertTrue(request, request.matches(".*<USERID>j5.Bob</USERID><ROLELIST><ROLE><ID>j5.r1</ID>.*"));
		assertTrue(request, request.matches(".*<USERID>j5.bob</USERID><ROLELIST><ROLE><ID>j5.r2</ID>.*"));
	}
}
