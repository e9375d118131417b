/*
 * Stand-in for the permission server's business layer (not part of this project): the city
 * facade, answering from MemoryStore table "sid.city" (city id ->
 * com.dalritra.pasm.app.sid.model.City).
 */
package com.dalritra.pasm.app.sid.manager.facade;

import com.dalritra.accredit.common.value.City;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.sid.util.CityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.util.ObjectUtils;

public class CityManagerFacade {

	private final Map<String, com.dalritra.pasm.app.sid.model.City> cities = MemoryStore.table("sid.city");

	/**
	 * 全部城市
	 */
	public List<City> getAllCitys() {
		List<City> result = new ArrayList<City>();
		for (com.dalritra.pasm.app.sid.model.City city : cities.values()) {
			result.add(CityUtil.copyCity(city));
		}
		return result;
	}

	/**
	 * 按ID取城市, 没有时为 null
	 */
	public City getCity(String id) {
		return CityUtil.copyCity(cities.get(id));
	}

	/**
	 * 区域下的城市
	 */
	public List<City> getCitysByRegion(String regionId) {
		List<City> result = new ArrayList<City>();
		for (com.dalritra.pasm.app.sid.model.City city : cities.values()) {
			if (ObjectUtils.nullSafeEquals(regionId, city.getRegionId())) {
				result.add(CityUtil.copyCity(city));
			}
		}
		return result;
	}
}
