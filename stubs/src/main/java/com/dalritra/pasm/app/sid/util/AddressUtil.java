/*
 * Stand-in for the permission server's business layer (not part of this project): copies the
 * site directory's address model to the Address value of com.dalritra.accredit.common.value.
 */
package com.dalritra.pasm.app.sid.util;

import com.dalritra.pasm.app.sid.model.Address;

import org.springframework.beans.BeanUtils;

public class AddressUtil {

	/**
	 * 地址模型转换为地址值对象, 复制两边同名的属性; null 得 null
	 */
	public static com.dalritra.accredit.common.value.Address convertAddress(Address address) {
		if (address == null) {
			return null;
		}
		com.dalritra.accredit.common.value.Address result = new com.dalritra.accredit.common.value.Address();
		BeanUtils.copyProperties(address, result);
		return result;
	}
}
