/*
 * Stand-in for the permission server's business layer (not part of this project): the bureau
 * facade, keeping bureaus in MemoryStore table "sid.bureau" (bureau id ->
 * com.dalritra.pasm.app.sid.model.Bureau).
 */
package com.dalritra.pasm.app.sid.manager.facade;

import com.dalritra.accredit.common.value.Bureau;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.sid.util.BureauUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

public class BureauManagerFacade {

	private final Map<String, com.dalritra.pasm.app.sid.model.Bureau> bureaus = MemoryStore.table("sid.bureau");

	/**
	 * 全部局所
	 */
	public List<Bureau> getAllBureaus() {
		List<Bureau> result = new ArrayList<Bureau>();
		for (com.dalritra.pasm.app.sid.model.Bureau bureau : bureaus.values()) {
			result.add(BureauUtil.convertBureau(bureau));
		}
		return result;
	}

	/**
	 * 按ID取局所, 没有时为 null
	 */
	public Bureau getBureau(String id) {
		return BureauUtil.convertBureau(bureaus.get(id));
	}

	/**
	 * 名称相同的局所
	 */
	public List<Bureau> getBureausByName(String name) {
		List<Bureau> result = new ArrayList<Bureau>();
		for (com.dalritra.pasm.app.sid.model.Bureau bureau : bureaus.values()) {
			if (ObjectUtils.nullSafeEquals(name, bureau.getName())) {
				result.add(BureauUtil.convertBureau(bureau));
			}
		}
		return result;
	}

	/**
	 * 管理区域下的局所
	 */
	public List<Bureau> getBureausByManagement(String managementId) {
		List<Bureau> result = new ArrayList<Bureau>();
		for (com.dalritra.pasm.app.sid.model.Bureau bureau : bureaus.values()) {
			if (ObjectUtils.nullSafeEquals(managementId, bureau.getManagementId())) {
				result.add(BureauUtil.convertBureau(bureau));
			}
		}
		return result;
	}

	/**
	 * 某类型(组织层次)的局所
	 */
	public List<Bureau> getBureausByType(String bureauType) {
		List<Bureau> result = new ArrayList<Bureau>();
		for (com.dalritra.pasm.app.sid.model.Bureau bureau : bureaus.values()) {
			if (ObjectUtils.nullSafeEquals(bureauType, bureau.getBureauTypeId())) {
				result.add(BureauUtil.convertBureau(bureau));
			}
		}
		return result;
	}

	/**
	 * 新增局所, 没有ID时给新ID; 返回 1
	 */
	public int addBureau(Bureau bureau) {
		com.dalritra.pasm.app.sid.model.Bureau model = toModel(bureau);
		if (!StringUtils.hasText(model.getId())) {
			model.setId(MemoryStore.nextId());
		}
		bureaus.put(model.getId(), model);
		return 1;
	}

	/**
	 * 修改局所: 1-成功, 0-没有此局所
	 */
	public int updateBureau(Bureau bureau) {
		if (!bureaus.containsKey(bureau.getId())) {
			return 0;
		}
		bureaus.put(bureau.getId(), toModel(bureau));
		return 1;
	}

	/**
	 * 删除局所: 1-成功, 0-没有此局所
	 */
	public int deleteBureau(String id) {
		return bureaus.remove(id) != null ? 1 : 0;
	}

	private com.dalritra.pasm.app.sid.model.Bureau toModel(Bureau bureau) {
		com.dalritra.pasm.app.sid.model.Bureau model = new com.dalritra.pasm.app.sid.model.Bureau();
		BeanUtils.copyProperties(bureau, model);
		return model;
	}
}
