/*
 * Stand-in for the permission server's business layer (not part of this project): copies the
 * site directory's bureau model to the Bureau value of com.dalritra.accredit.common.value.
 */
package com.dalritra.pasm.app.sid.util;

import com.dalritra.pasm.app.sid.model.Bureau;

import org.springframework.beans.BeanUtils;

public class BureauUtil {

	/**
	 * 局所模型转换为局所值对象, 复制两边同名的属性; null 得 null
	 */
	public static com.dalritra.accredit.common.value.Bureau convertBureau(Bureau bureau) {
		if (bureau == null) {
			return null;
		}
		com.dalritra.accredit.common.value.Bureau result = new com.dalritra.accredit.common.value.Bureau();
		BeanUtils.copyProperties(bureau, result);
		return result;
	}
}
