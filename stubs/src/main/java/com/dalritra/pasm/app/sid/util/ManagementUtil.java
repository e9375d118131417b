/*
 * Stand-in for the permission server's business layer (not part of this project): copies the
 * site directory's management model to the Management value of com.dalritra.accredit.common.value.
 */
package com.dalritra.pasm.app.sid.util;

import com.dalritra.pasm.app.sid.model.Management;

import org.springframework.beans.BeanUtils;

public class ManagementUtil {

	/**
	 * 管理区域模型转换为管理区域值对象, 复制两边同名的属性; null 得 null
	 */
	public static com.dalritra.accredit.common.value.Management convertManagement(Management management) {
		if (management == null) {
			return null;
		}
		com.dalritra.accredit.common.value.Management result = new com.dalritra.accredit.common.value.Management();
		BeanUtils.copyProperties(management, result);
		return result;
	}
}
