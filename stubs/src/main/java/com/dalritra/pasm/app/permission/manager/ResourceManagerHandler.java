/*
 * Stand-in for the permission server's business layer (not part of this project): resources,
 * their privileges (Property entries of Resource.propertyMap, keyed by the privilege code) and the
 * systems (SysDesc) kept in the shared MemoryStore "resource" and "app" tables. A resource path is
 * its url. initResourcesByApp reads <appName>_pp_zh_CN.xml from the folder set as resourceDir.
 * Granting or revoking privileges on a resource tells the resource's application (JmsExecutorPool).
 */
package com.dalritra.pasm.app.permission.manager;

import com.dalritra.accredit.common.PasmResourceParser;
import com.dalritra.accredit.common.value.Property;
import com.dalritra.accredit.common.value.Resource;
import com.dalritra.accredit.common.value.SysDesc;
import com.dalritra.pasm.app.account.model.User;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.permission.dao.PrivilegeDao;
import com.dalritra.pasm.app.permission.dao.ResourceDao;
import com.dalritra.pasm.app.permission.dao.RoleDao;
import com.dalritra.pasm.jms.JmsExecutorPool;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

public class ResourceManagerHandler {

	private ResourceDao resourceDao = new ResourceDao();

	private PrivilegeDao privilegeDao = new PrivilegeDao();

	private RoleDao roleDao = new RoleDao();

	/**
	 * 存放各应用资源文件和访问类型文件的目录
	 */
	private File resourceDir;

	public void setResourceDir(File resourceDir) {
		this.resourceDir = resourceDir;
	}

	/**
	 * 添加资源，没有ID时生成一个
	 * 
	 * @return 0 成功，1 资源为空或ID已存在
	 */
	public int addResource(Resource resource) {
		if (resource == null) {
			return 1;
		}
		if (!StringUtils.hasText(resource.getResourceId())) {
			resource.setResourceId(MemoryStore.nextId());
		}
		Map<String, Resource> resources = MemoryStore.table("resource");
		if (resources.containsKey(resource.getResourceId())) {
			return 1;
		}
		resources.put(resource.getResourceId(), resource);
		return 0;
	}

	/**
	 * 添加资源，并把资源的全部操作授予该用户直接关联的角色
	 */
	public int addResource(Resource resource, User user) {
		int result = addResource(resource);
		if (result == 0) {
			for (String roleId : roleDao.getRoleIdsByAccount(user.getUserAccount())) {
				privilegeDao.grant(roleId, resource);
			}
			JmsExecutorPool.execute(resource.getAppName());
		}
		return result;
	}

	public int addResourceByRole(Resource resource, String roleId) {
		return addResourceByRole(resource, Collections.singletonList(roleId));
	}

	/**
	 * 添加资源，并把资源的全部操作授予这些角色
	 * 
	 * @return 0 成功，1 某个角色不存在或资源添加失败
	 */
	public int addResourceByRole(Resource resource, List<String> roleIds) {
		if (!MemoryStore.table("role").keySet().containsAll(roleIds)) {
			return 1;
		}
		int result = addResource(resource);
		if (result == 0) {
			for (String roleId : roleIds) {
				privilegeDao.grant(roleId, resource);
			}
			JmsExecutorPool.execute(resource.getAppName());
		}
		return result;
	}

	/**
	 * @return 0 全部添加，1 有未添加的
	 */
	public int addResources(List resources) {
		int result = 0;
		for (Object resource : resources) {
			result |= addResource((Resource) resource);
		}
		return result;
	}

	public int addResources(List resources, User user) {
		int result = 0;
		for (Object resource : resources) {
			result |= addResource((Resource) resource, user);
		}
		return result;
	}

	public int addBatchResources(List<Resource> resources) {
		return addResources(resources);
	}

	/**
	 * 更新已有的资源
	 * 
	 * @return 0 成功，1 没有该资源
	 */
	public int updateResource(Resource resource) {
		Map<String, Resource> resources = MemoryStore.table("resource");
		if (resource == null || !resources.containsKey(resource.getResourceId())) {
			return 1;
		}
		resources.put(resource.getResourceId(), resource);
		return 0;
	}

	public int updateResources(List resources) {
		int result = 0;
		for (Object resource : resources) {
			result |= updateResource((Resource) resource);
		}
		return result;
	}

	/**
	 * 删除资源及各角色在其上的授权
	 * 
	 * @return 0 成功，1 没有该资源
	 */
	public int removeResource(String resourceId) {
		Resource resource = MemoryStore.<Resource>table("resource").remove(resourceId);
		if (resource == null) {
			return 1;
		}
		privilegeDao.revoke(resourceId);
		JmsExecutorPool.execute(resource.getAppName());
		return 0;
	}

	/**
	 * 按ID删除资源，没有该ID时按路径
	 */
	public int removeResource(String resourceId, String path) {
		Resource resource = findResource(resourceId, path);
		return resource == null ? 1 : removeResource(resource.getResourceId());
	}

	public int removeResources(List resourceIds) {
		return removeResources(resourceIds, null);
	}

	public int removeResources(List resourceIds, String path) {
		int result = 0;
		for (Object resourceId : resourceIds) {
			result |= removeResource(String.valueOf(resourceId), path);
		}
		return result;
	}

	/**
	 * 删除应用的全部资源
	 */
	public int removeResourceByApp(String appName) {
		for (Resource resource : resourceDao.getResourcesByAppName(appName)) {
			removeResource(resource.getResourceId());
		}
		return 0;
	}

	/**
	 * 资源本身及其全部下级资源
	 */
	public List<Resource> getAllResourceById(String resourceId) {
		List<Resource> list = new ArrayList<Resource>();
		Resource resource = MemoryStore.<Resource>table("resource").get(resourceId);
		if (resource != null) {
			list.add(resource);
		}
		List<Resource> all = resourceDao.getAllResources();
		for (int i = 0; i < list.size(); i++) {
			for (Resource child : all) {
				if (list.get(i).getResourceId().equals(child.getSuperId()) && !list.contains(child)) {
					list.add(child);
				}
			}
		}
		return list;
	}

	/**
	 * 登记资源的特权(属性)
	 */
	public boolean addProperty(Property property) {
		Resource resource = MemoryStore.<Resource>table("resource").get(property.getResourceId());
		if (resource == null) {
			return false;
		}
		resource.putProperty(property.getPropertyId(), property);
		return true;
	}

	/**
	 * @return 0 成功，1 没有该资源
	 */
	public int addPrivilege(String resourceId, String privilege) {
		return addPrivilege(findResource(resourceId, null), privilege);
	}

	public int addPrivileges(List<String> resourceIds, String privilege) {
		int result = 0;
		for (String resourceId : resourceIds) {
			result |= addPrivilege(findResource(resourceId, null), privilege);
		}
		return result;
	}

	public int addPrivileges(String privilege, List<String> paths) {
		int result = 0;
		for (String path : paths) {
			result |= addPrivilege(findResource(null, path), privilege);
		}
		return result;
	}

	/**
	 * @return 0 成功，1 没有该资源或资源没有该特权
	 */
	public int deletePrivilege(String resourceId, String privilege) {
		return deletePrivilege(findResource(resourceId, null), privilege);
	}

	public int deletePrivileges(List<String> privileges, String path) {
		Resource resource = findResource(null, path);
		int result = 0;
		for (String privilege : privileges) {
			result |= deletePrivilege(resource, privilege);
		}
		return result;
	}

	public int deletePrivileges(String privilege, List<String> paths) {
		int result = 0;
		for (String path : paths) {
			result |= deletePrivilege(findResource(null, path), privilege);
		}
		return result;
	}

	public List<SysDesc> getAllSystems() {
		return new ArrayList<SysDesc>(MemoryStore.<SysDesc>table("app").values());
	}

	/**
	 * 登记系统，已登记的不变；名称和描述取应用名
	 */
	public void initSysDesc(String appName) {
		if (!MemoryStore.table("app").containsKey(appName)) {
			SysDesc sysDesc = new SysDesc();
			sysDesc.setSystemId(appName);
			sysDesc.setSystemName(appName);
			sysDesc.setSystemDesc(appName);
			initSysDesc(sysDesc);
		}
	}

	/**
	 * 登记或替换系统
	 */
	public void initSysDesc(SysDesc sysDesc) {
		MemoryStore.<SysDesc>table("app").put(sysDesc.getSystemId(), sysDesc);
	}

	/**
	 * 从 resourceDir 读应用的资源文件并登记
	 * 
	 * @return 0 成功，1 没有目录或文件读不出
	 */
	public int initResourcesByApp(String appName) {
		return initResByXmlClient(resourceDir == null ? null : PasmResourceParser.parseXmlToListObject(resourceDir, appName),
				appName);
	}

	/**
	 * 以这些资源替换应用原有的资源；各角色在同ID资源上的授权保留
	 * 
	 * @return 0 成功，1 没有列表
	 */
	public int initResByXmlClient(List<Resource> resources, String appName) {
		if (resources == null) {
			return 1;
		}
		for (Resource resource : resourceDao.getResourcesByAppName(appName)) {
			MemoryStore.table("resource").remove(resource.getResourceId());
		}
		for (Resource resource : resources) {
			resource.setAppName(appName);
			MemoryStore.<Resource>table("resource").put(resource.getResourceId(), resource);
		}
		return 0;
	}

	/**
	 * 按ID找资源，没有该ID时找路径(url)相同的第一个
	 */
	private Resource findResource(String resourceId, String path) {
		Resource resource = resourceId == null ? null : MemoryStore.<Resource>table("resource").get(resourceId);
		if (resource == null && path != null) {
			for (Resource each : resourceDao.getAllResources()) {
				if (ObjectUtils.nullSafeEquals(path, each.getUrl())) {
					return each;
				}
			}
		}
		return resource;
	}

	private int addPrivilege(Resource resource, String privilege) {
		if (resource == null) {
			return 1;
		}
		resource.putProperty(privilege, new Property(resource.getResourceId(), privilege, "", ""));
		return 0;
	}

	private int deletePrivilege(Resource resource, String privilege) {
		return resource != null && resource.getPropertyMap().remove(privilege) != null ? 0 : 1;
	}
}
