/*
 * Stand-in for the permission server's business layer (not part of this project): the
 * applications an account may use - the systems (SysDesc, MemoryStore "app" table) holding a
 * resource the account has a privilege on.
 */
package com.dalritra.pasm.app.sysconfig.manager;

import com.dalritra.accredit.common.value.App;
import com.dalritra.accredit.common.value.Resource;
import com.dalritra.accredit.common.value.SysDesc;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.permission.manager.facade.ResourceManagerFacade;

import java.util.ArrayList;
import java.util.List;

public class AppManagerHandler {

	private ResourceManagerFacade resourceManagerFacade = new ResourceManagerFacade();

	/**
	 * 帐号可用的应用，按系统登记顺序。系统没有序号，orderBy/order 不改变顺序
	 */
	public List<App> getAppList(String account, String orderBy, String order) {
		List<String> appNames = new ArrayList<String>();
		for (Resource resource : resourceManagerFacade.getResourceByAccount(account)) {
			appNames.add(resource.getAppName());
		}
		List<App> apps = new ArrayList<App>();
		for (SysDesc sysDesc : new ArrayList<SysDesc>(MemoryStore.<SysDesc>table("app").values())) {
			if (appNames.contains(sysDesc.getSystemId())) {
				App app = new App();
				app.setApp_id(sysDesc.getSystemId());
				app.setSystem_id(sysDesc.getSystemId());
				app.setApp_name(sysDesc.getSystemName());
				app.setApp_note(sysDesc.getSystemDesc());
				app.setApp_image_id(sysDesc.getImage());
				apps.add(app);
			}
		}
		return apps;
	}
}
