/*
 * Stand-in for the permission server's business layer (not part of this project): the country
 * facade, answering from MemoryStore table "sid.country" (country id ->
 * com.dalritra.pasm.app.sid.model.Country).
 */
package com.dalritra.pasm.app.sid.manager.facade;

import com.dalritra.accredit.common.value.Country;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.sid.util.CountryUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CountryManagerFacade {

	private final Map<String, com.dalritra.pasm.app.sid.model.Country> countries = MemoryStore.table("sid.country");

	/**
	 * 全部国家
	 */
	public List<Country> getAllCountris() {
		List<Country> result = new ArrayList<Country>();
		for (com.dalritra.pasm.app.sid.model.Country country : countries.values()) {
			result.add(CountryUtil.copyCountry(country));
		}
		return result;
	}

	/**
	 * 按ID取国家, 没有时为 null
	 */
	public Country getCountry(String id) {
		return CountryUtil.copyCountry(countries.get(id));
	}
}
