/*
 * Stand-in for the permission server's business layer (not part of this project): copies the
 * site directory's region model to the Region value of com.dalritra.accredit.common.value.
 */
package com.dalritra.pasm.app.sid.util;

import com.dalritra.pasm.app.sid.model.Region;

import org.springframework.beans.BeanUtils;

public class RegionUtil {

	/**
	 * 区域模型转换为区域值对象, 复制两边同名的属性; null 得 null
	 */
	public static com.dalritra.accredit.common.value.Region copyRegion(Region region) {
		if (region == null) {
			return null;
		}
		com.dalritra.accredit.common.value.Region result = new com.dalritra.accredit.common.value.Region();
		BeanUtils.copyProperties(region, result);
		return result;
	}
}
