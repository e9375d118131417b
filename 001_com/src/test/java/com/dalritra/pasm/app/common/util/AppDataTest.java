/*
 * Loads application and bar definitions from the config XML files, which are copied into
 * WEB-INF/config before each test. It checks that names follow the signed-in user's language and
 * that reloadDefine drops a definition whose file is gone. The @After clears the Spring Security
 * context and copies the files back, because the test deletes one of them.
 */
package com.dalritra.pasm.app.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalritra.accredit.value.UserDetailsImpl;
import com.dalritra.pasm.app.common.util.AppData.AppEnum;
import com.dalritra.pasm.util.SystemPathUtil;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.security.authentication.TestingAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * The applications and bars of config/*app*.xml and *bar*.xml.
 */
public class AppDataTest {

	private static final File CONFIG = new File(SystemPathUtil.getWebinfPath(), "config");

	/** The definition files where a deployed war has them: config beside the classes folder. */
	@Before
	public void deploy() throws Exception {
		// Existing files are overwritten, which restores the file deleted by the test.
		FileUtils.copyDirectory(new File("src/main/webapp/WEB-INF/config"), CONFIG);
	}

	@After
	public void logOutAndRedeploy() throws Exception {
		SecurityContextHolder.clearContext();
		deploy();
	}

	/** Applications and bars with their children in the user's language; a reload drops what is gone. */
	@Test
	public void applicationsAndBars() throws Exception {
		AppData data = new AppData();
		// Keyed by application id; each entry holds the application and its child list.
		Map<String, AppExpand> apps = data.getAppMap(AppEnum.APP);
		assertEquals("权限管理", apps.get("pasm").getApp().getApp_name());
		assertEquals("用户管理", apps.get("pasm").getList().get(0).getApp_name());
		assertEquals("操作日志", data.getAppMap(AppEnum.BAR).get("system").getList().get(0).getApp_name());

		// A user whose locale is en_US. Before this point no one is signed in and the Chinese
		// names are expected.
		UserDetailsImpl user = new UserDetailsImpl("j7.en", "", "En", true, true, true, true,
				Collections.<GrantedAuthority>emptyList(), null);
		user.setLocale("en_US");
		SecurityContextHolder.getContext().setAuthentication(new TestingAuthenticationToken(user, null));
		// Deleting the bar file and reloading must empty the bar map.
		new File(CONFIG, "pasm_bar.xml").delete();
		data.reloadDefine();
		// apps was fetched before the reload and now shows the English name, so the reload updates
		// this same map instance.
		assertEquals("Permission Management", apps.get("pasm").getApp().getApp_name());
		assertTrue(data.getAppMap(AppEnum.BAR).isEmpty());
	}
}
