/*
 * Stand-in for the permission server's business layer (not part of this project): the province
 * facade, answering from MemoryStore table "sid.province" (province id ->
 * com.dalritra.pasm.app.sid.model.Province).
 */
package com.dalritra.pasm.app.sid.manager.facade;

import com.dalritra.accredit.common.value.Province;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.sid.util.ProvinceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.util.ObjectUtils;

public class ProvinceManagerFacade {

	private final Map<String, com.dalritra.pasm.app.sid.model.Province> provinces = MemoryStore.table("sid.province");

	/**
	 * 按ID取省份, 没有时为 null
	 */
	public Province getProvince(String id) {
		return ProvinceUtil.copyProvince(provinces.get(id));
	}

	/**
	 * 按省份ID取省份
	 */
	public Province getProvinceByProvinceId(String provinceId) {
		return getProvince(provinceId);
	}

	/**
	 * 国家下的省份
	 */
	public List<Province> getProvincesByCountry(String countryId) {
		List<Province> result = new ArrayList<Province>();
		for (com.dalritra.pasm.app.sid.model.Province province : provinces.values()) {
			if (ObjectUtils.nullSafeEquals(countryId, province.getCounrtyId())) {
				result.add(ProvinceUtil.copyProvince(province));
			}
		}
		return result;
	}

	/**
	 * 某类型的省份
	 */
	public List<Province> getProvincesByType(String type) {
		List<Province> result = new ArrayList<Province>();
		for (com.dalritra.pasm.app.sid.model.Province province : provinces.values()) {
			if (ObjectUtils.nullSafeEquals(type, province.getProvinceType())) {
				result.add(ProvinceUtil.copyProvince(province));
			}
		}
		return result;
	}
}
