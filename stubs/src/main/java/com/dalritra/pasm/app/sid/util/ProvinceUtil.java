/*
 * Stand-in for the permission server's business layer (not part of this project): copies the
 * site directory's province model to the Province value of com.dalritra.accredit.common.value.
 */
package com.dalritra.pasm.app.sid.util;

import com.dalritra.pasm.app.sid.model.Province;

import org.springframework.beans.BeanUtils;

public class ProvinceUtil {

	/**
	 * 省份模型转换为省份值对象, 复制两边同名的属性; null 得 null
	 */
	public static com.dalritra.accredit.common.value.Province copyProvince(Province province) {
		if (province == null) {
			return null;
		}
		com.dalritra.accredit.common.value.Province result = new com.dalritra.accredit.common.value.Province();
		BeanUtils.copyProperties(province, result);
		return result;
	}
}
