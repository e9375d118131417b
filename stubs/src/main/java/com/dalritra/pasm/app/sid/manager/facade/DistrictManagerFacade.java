/*
 * Stand-in for the permission server's business layer (not part of this project): the district
 * facade, answering from MemoryStore table "sid.district" (district id ->
 * com.dalritra.accredit.common.value.District; the layer has no district model of its own here).
 */
package com.dalritra.pasm.app.sid.manager.facade;

import com.dalritra.accredit.common.value.District;
import com.dalritra.pasm.app.common.dao.MemoryStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.util.ObjectUtils;

public class DistrictManagerFacade {

	private final Map<String, District> districts = MemoryStore.table("sid.district");

	/**
	 * 全部行政区域
	 */
	public List<District> getAllDistricts() {
		return new ArrayList<District>(districts.values());
	}

	/**
	 * 按ID取行政区域, 没有时为 null
	 */
	public District getDistrict(String id) {
		return districts.get(id);
	}

	/**
	 * 下级行政区域
	 */
	public List<District> getChildDistrict(String id) {
		List<District> result = new ArrayList<District>();
		for (District district : districts.values()) {
			if (ObjectUtils.nullSafeEquals(id, district.getParentId())) {
				result.add(district);
			}
		}
		return result;
	}
}
