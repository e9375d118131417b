/*
 * Stand-in for the permission server's business layer (not part of this project): access types
 * kept in the shared MemoryStore "accessType" table (type -> AccessType). initAccessTypeByApp reads
 * <appName>_accessType_zh_CN.xml from the folder set as resourceDir.
 */
package com.dalritra.pasm.app.permission.manager;

import com.dalritra.accredit.common.PasmResourceParser;
import com.dalritra.accredit.common.value.AccessType;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.permission.dao.AccessTypeDao;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.StringUtils;

public class AccessTypeManagerHandler {

	private AccessTypeDao accessTypeDao = new AccessTypeDao();

	/**
	 * 存放各应用资源文件和访问类型文件的目录
	 */
	private File resourceDir;

	public void setResourceDir(File resourceDir) {
		this.resourceDir = resourceDir;
	}

	/**
	 * 添加访问类型
	 * 
	 * @return 0 成功，1 已存在，-1 没有类型名
	 */
	public int addAccessType(AccessType accessType) {
		if (accessType == null || !StringUtils.hasText(accessType.getType())) {
			return -1;
		}
		Map<String, AccessType> accessTypes = MemoryStore.table("accessType");
		if (accessTypes.containsKey(accessType.getType())) {
			return 1;
		}
		accessTypes.put(accessType.getType(), accessType);
		return 0;
	}

	public AccessType getAccessType(String type) {
		return accessTypeDao.getAccessTypeById(type);
	}

	/**
	 * 全部访问类型: 类型 -> AccessType
	 */
	public Map getAccessTypes() {
		Map<String, AccessType> accessTypes = MemoryStore.table("accessType");
		synchronized (accessTypes) {
			return new LinkedHashMap<String, AccessType>(accessTypes);
		}
	}

	/**
	 * 从 resourceDir 读应用的访问类型文件并登记
	 * 
	 * @return 0 成功，1 没有目录或文件读不出
	 */
	public int initAccessTypeByApp(String appName) {
		return initAcceccTypes(resourceDir == null ? null : PasmResourceParser.parseXmlToListAccType(resourceDir, appName));
	}

	/**
	 * 登记访问类型，同名的被替换
	 * 
	 * @return 0 成功，1 没有列表
	 */
	public int initAcceccTypes(List<AccessType> accessTypes) {
		if (accessTypes == null) {
			return 1;
		}
		for (AccessType accessType : accessTypes) {
			MemoryStore.<AccessType>table("accessType").put(accessType.getType(), accessType);
		}
		return 0;
	}
}
