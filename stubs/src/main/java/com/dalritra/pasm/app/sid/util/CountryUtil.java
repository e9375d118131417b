/*
 * Stand-in for the permission server's business layer (not part of this project): copies the
 * site directory's country model to the Country value of com.dalritra.accredit.common.value.
 */
package com.dalritra.pasm.app.sid.util;

import com.dalritra.pasm.app.sid.model.Country;

import org.springframework.beans.BeanUtils;

public class CountryUtil {

	/**
	 * 国家模型转换为国家值对象, 复制两边同名的属性; null 得 null
	 */
	public static com.dalritra.accredit.common.value.Country copyCountry(Country country) {
		if (country == null) {
			return null;
		}
		com.dalritra.accredit.common.value.Country result = new com.dalritra.accredit.common.value.Country();
		BeanUtils.copyProperties(country, result);
		return result;
	}
}
