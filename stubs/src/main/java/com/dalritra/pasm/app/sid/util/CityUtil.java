/*
 * Stand-in for the permission server's business layer (not part of this project): copies the
 * site directory's city model to the City value of com.dalritra.accredit.common.value.
 */
package com.dalritra.pasm.app.sid.util;

import com.dalritra.pasm.app.sid.model.City;

import org.springframework.beans.BeanUtils;

public class CityUtil {

	/**
	 * 城市模型转换为城市值对象, 复制两边同名的属性; null 得 null
	 */
	public static com.dalritra.accredit.common.value.City copyCity(City city) {
		if (city == null) {
			return null;
		}
		com.dalritra.accredit.common.value.City result = new com.dalritra.accredit.common.value.City();
		BeanUtils.copyProperties(city, result);
		return result;
	}
}
