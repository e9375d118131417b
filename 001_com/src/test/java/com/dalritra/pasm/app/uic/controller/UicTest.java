package com.dalritra.pasm.app.uic.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalritra.accredit.api.server.PasmWebApp;
import com.dalritra.pasm.app.account.model.Department;
import com.dalritra.pasm.app.account.model.User;
import com.dalritra.pasm.app.common.dao.MemoryStore;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The UIC organisation tree of the running web application, department j6.dept with its
 * user j6.ann in the stand-in business layer; searched by a Chinese name (URIs in UTF-8).
 */
public class UicTest {

	private static final String ANN = "{\"id\":\"j6.ann\",\"pId\":\"j6.dept\",\"name\":\"J6 安娜\",\"type\":\"user\"}";

	@BeforeClass
	public static void seed() throws Exception {
		Department dept = new Department();
		dept.setDept_id("j6.dept");
		dept.setDept_name("J6 Dept");
		MemoryStore.<Department>table("department").put("j6.dept", dept);
		User ann = new User("j6.ann");
		ann.setUserName("J6 安娜");
		MemoryStore.<User>table("user").put("j6.ann", ann);
		MemoryStore.related("departmentUser", "j6.dept").add("j6.ann");
		PasmWebApp.start();
	}

	/**
	 * Each UicController handler of the uic dispatcher answers JSON, as JSONP with jsoncallback
	 * (getUicJson never); UICServlet answers over the RMI securityManager.
	 */
	@Test
	public void handlersAndServletAnswerJson() throws Exception {
		String tree = PasmWebApp.get("/uic/initTree?dataTypes=department&jsoncallback=cb");
		assertTrue(tree, tree.startsWith("cb([") && tree.contains("\"id\":\"j6.dept\"") && !tree.contains("j6.ann"));
		assertEquals("[" + ANN + "]", PasmWebApp.get("/uic/search?keyWord=%E5%AE%89%E5%A8%9C"));
		assertEquals("cb([" + ANN + "])", PasmWebApp.get("/uic/search?keyWord=%E5%AE%89%E5%A8%9C&jsoncallback=cb"));
		assertEquals("cb([\"j6.dept\"])", PasmWebApp.get("/uic/getAllParentId?selectId=j6.ann&jsoncallback=cb"));
		assertEquals("cb([" + ANN + "])", PasmWebApp.get("/uic/asyncTree?selectId=j6.dept&jsoncallback=cb"));
		assertEquals("cb([" + ANN + "])", PasmWebApp.get("/uic/loadPartyName?ids=j6.ann&jsoncallback=cb"));
		assertEquals("[" + ANN + "]", PasmWebApp.get("/uic/getUicJson?keyWord=%E5%AE%89%E5%A8%9C&jsoncallback=cb"));
		assertEquals("[" + ANN + "]", PasmWebApp.get("/uicServlet?keyWord=%E5%AE%89%E5%A8%9C"));
	}
}
