/*
 * Stand-in for the permission server's business layer (not part of this project): the management
 * facade, keeping managements in MemoryStore table "sid.management" (management id ->
 * com.dalritra.pasm.app.sid.model.Management).
 */
package com.dalritra.pasm.app.sid.manager.facade;

import com.dalritra.accredit.common.value.Management;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.sid.util.ManagementUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

public class ManagementManagerFacade {

	private final Map<String, com.dalritra.pasm.app.sid.model.Management> managements = MemoryStore.table("sid.management");

	/**
	 * 全部管理区域
	 */
	public List<Management> getAllManagements() {
		List<Management> result = new ArrayList<Management>();
		for (com.dalritra.pasm.app.sid.model.Management management : managements.values()) {
			result.add(ManagementUtil.convertManagement(management));
		}
		return result;
	}

	/**
	 * 按ID取管理区域, 没有时为 null
	 */
	public Management getManagement(String id) {
		return ManagementUtil.convertManagement(managements.get(id));
	}

	/**
	 * 下级管理区域
	 */
	public List<Management> getChildManagement(String id) {
		List<Management> result = new ArrayList<Management>();
		for (com.dalritra.pasm.app.sid.model.Management management : managements.values()) {
			if (ObjectUtils.nullSafeEquals(id, management.getParentId())) {
				result.add(ManagementUtil.convertManagement(management));
			}
		}
		return result;
	}

	/**
	 * 新增管理区域, 没有ID时给新ID; 返回 1
	 */
	public int addManagement(Management management) {
		com.dalritra.pasm.app.sid.model.Management model = toModel(management);
		if (!StringUtils.hasText(model.getId())) {
			model.setId(MemoryStore.nextId());
		}
		managements.put(model.getId(), model);
		return 1;
	}

	/**
	 * 修改管理区域: 1-成功, 0-没有此管理区域
	 */
	public int updateManagement(Management management) {
		if (!managements.containsKey(management.getId())) {
			return 0;
		}
		managements.put(management.getId(), toModel(management));
		return 1;
	}

	/**
	 * 删除管理区域: 1-成功, 0-没有此管理区域
	 */
	public int deleteManagement(String id) {
		return managements.remove(id) != null ? 1 : 0;
	}

	private com.dalritra.pasm.app.sid.model.Management toModel(Management management) {
		com.dalritra.pasm.app.sid.model.Management model = new com.dalritra.pasm.app.sid.model.Management();
		BeanUtils.copyProperties(management, model);
		return model;
	}
}
