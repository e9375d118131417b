/*
 * Stand-in for the permission server's business layer (not part of this project): the region
 * facade, answering from MemoryStore table "sid.region" (region id ->
 * com.dalritra.pasm.app.sid.model.Region), the table RegionManager reads.
 */
package com.dalritra.pasm.app.sid.manager.facade;

import com.dalritra.accredit.common.value.Region;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.sid.util.RegionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.util.ObjectUtils;

public class RegionManagerFacade {

	private final Map<String, com.dalritra.pasm.app.sid.model.Region> regions = MemoryStore.table("sid.region");

	/**
	 * 按ID取区域, 没有时为 null
	 */
	public Region getRegion(String id) {
		return RegionUtil.copyRegion(regions.get(id));
	}

	/**
	 * 省份下的区域
	 */
	public List<Region> getRegionsByProvince(String provinceId) {
		List<Region> result = new ArrayList<Region>();
		for (com.dalritra.pasm.app.sid.model.Region region : regions.values()) {
			if (ObjectUtils.nullSafeEquals(provinceId, region.getProvince_id())) {
				result.add(RegionUtil.copyRegion(region));
			}
		}
		return result;
	}

	/**
	 * 某类型的区域
	 */
	public List<Region> getRegionsByType(String regionType) {
		List<Region> result = new ArrayList<Region>();
		for (com.dalritra.pasm.app.sid.model.Region region : regions.values()) {
			if (ObjectUtils.nullSafeEquals(regionType, region.getRegionType())) {
				result.add(RegionUtil.copyRegion(region));
			}
		}
		return result;
	}

	/**
	 * 省份下某类型的区域
	 */
	public List<Region> getRegionsByType(String provinceId, String regionType) {
		List<Region> result = new ArrayList<Region>();
		for (com.dalritra.pasm.app.sid.model.Region region : regions.values()) {
			if (ObjectUtils.nullSafeEquals(provinceId, region.getProvince_id())
					&& ObjectUtils.nullSafeEquals(regionType, region.getRegionType())) {
				result.add(RegionUtil.copyRegion(region));
			}
		}
		return result;
	}
}
