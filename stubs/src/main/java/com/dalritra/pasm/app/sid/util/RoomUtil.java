/*
 * Stand-in for the permission server's business layer (not part of this project): copies the
 * site directory's room model to the Room value of com.dalritra.accredit.common.value.
 */
package com.dalritra.pasm.app.sid.util;

import com.dalritra.pasm.app.sid.model.Room;

import org.springframework.beans.BeanUtils;

public class RoomUtil {

	/**
	 * 机房模型转换为机房值对象, 复制两边同名的属性; null 得 null
	 */
	public static com.dalritra.accredit.common.value.Room convertRoom(Room room) {
		if (room == null) {
			return null;
		}
		com.dalritra.accredit.common.value.Room result = new com.dalritra.accredit.common.value.Room();
		BeanUtils.copyProperties(room, result);
		return result;
	}
}
