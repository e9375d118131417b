/*
 * Checks the log definition managers in both languages. The config directory is first copied to
 * where the parser reads it, and each test's login is cleared afterwards. The test goes from the
 * default manager to one chosen by the user's en_US locale. It then adds an English definition
 * file, reloads through LogQuery and expects only the English manager to see it. The file is
 * deleted and the definitions reloaded again, so the added entries do not outlive the test.
 */
package com.dalritra.pasm.app.log.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalritra.accredit.value.LogModuleToo;
import com.dalritra.accredit.value.UserDetailsImpl;
import com.dalritra.pasm.app.log.value.LogSystem;
import com.dalritra.pasm.util.SystemPathUtil;

import java.io.File;
import java.util.Collections;

import org.apache.commons.io.FileUtils;
import org.dom4j.DocumentHelper;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.security.authentication.TestingAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * The log definitions of config/*operate_define.xml and *operate_define_en.xml.
 */
public class LogDefineTest {

	/** The definition files where a deployed war has them: config beside the classes folder. */
	@BeforeClass
	public static void deploy() throws Exception {
		// The copy overwrites any earlier one on each run, which keeps the deployed definitions in
		// step with src/main/webapp.
		FileUtils.copyDirectory(new File("src/main/webapp/WEB-INF/config"), new File(SystemPathUtil.getWebinfPath(), "config"));
	}

	@After
	public void logOut() {
		// Without this, the en_US login set in the test would stay on the thread, and later
		// lookups would get the English manager.
		SecurityContextHolder.clearContext();
	}

	/** Systems, modules and operates in the user's language; a reload replaces them all. */
	@Test
	public void definitionsInChineseAndEnglish() throws Exception {
		// No authentication is set yet, so the factory answers the default manager, which is the
		// parser singleton.
		LogDefineManager chinese = LogDefineFactory.getLogDefineParse(null);
		assertSame(LogDefineParser.getInstance(), chinese);
		assertEquals("权限管理系统", ((LogSystem) chinese.getSystems().get(0)).getName());
		assertEquals("用户管理", ((LogModuleToo) chinese.getLogModulesToo().get(0)).getLogModuleName());
		assertEquals("新增用户", chinese.getOperateMap().get("PASM-01-0001"));
		assertEquals("2", chinese.getLevelMap().get("PASM-01-0003"));
		// The count taken before reloadDefine must match the count after it, so a reload that
		// appended instead of replacing would fail here.
		int modules = chinese.getLogModulesToo().size();
		chinese.reloadDefine();
		assertEquals(modules, chinese.getLogModulesToo().size());

		UserDetailsImpl user = new UserDetailsImpl("j3.en", "", "En", true, true, true, true,
				Collections.<GrantedAuthority>emptyList(), null);
		user.setLocale("en_US");
		SecurityContextHolder.getContext().setAuthentication(new TestingAuthenticationToken(user, null));
		LogDefineManager english = LogDefineFactory.getLogDefineParse(null);
		assertEquals("Permission Management", ((LogSystem) english.getSystems().get(0)).getName());
		assertEquals("Add User", english.getOperateMap().get("PASM-01-0001"));

		// LogQuery reloads the definitions of the user's language, and only those
		File added = new File(SystemPathUtil.getWebinfPath(), "config/j3_operate_define_en.xml");
		// The name matches *operate_define_en.xml, and the project, module and operate ids join to
		// the key J3-01-0001.
		FileUtils.writeStringToFile(added, "<logs><project id=\"J3\" name=\"J3\"><module id=\"01\" name=\"M\">"
				+ "<operate id=\"0001\" name=\"Added Later\" level=\"1\"/></module></project></logs>", "UTF-8");
		try {
			LogQuery.reloadDefine();
			assertEquals("Added Later", english.getOperateMap().get("J3-01-0001"));
			assertEquals("新增用户", chinese.getOperateMap().get("PASM-01-0001"));
		} finally {
			added.delete();
			LogQuery.reloadDefine();
		}

		assertTrue(new LogTypeDefineParser().parseDefine(DocumentHelper.parseText("<logs/>")).isEmpty());
	}
}
