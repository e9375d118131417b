/*
 * Converts a sid-model Room into the accredit Room value through RoomUtil.convertRoom for
 * messaging. generate casts without checking, so it relies on supports, which accepts only
 * non-null Room objects or subclasses.
 */
package com.dalritra.pasm.jms.message.impl;

import com.dalritra.pasm.app.sid.model.Room;
import com.dalritra.pasm.app.sid.util.RoomUtil;
import com.dalritra.pasm.jms.message.MessageConvert;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 机房数据转换
 */
public class RoomMessageConvert implements MessageConvert {
	private static Log logger = LogFactory.getLog(RoomMessageConvert.class);

	public Object generate(Object obj) {
		Room room = (Room) obj;

		com.dalritra.accredit.common.value.Room rm = new com.dalritra.accredit.common.value.Room();
		// If conversion throws, the error is logged and rethrown so no empty Room is sent onward.
		try {
			rm = RoomUtil.convertRoom(room);
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
			// The IllegalStateException carries the original exception as its cause for callers to
			// inspect.
			throw new IllegalStateException("Room conversion failed", e);
		}
		return rm;
	}

	public boolean supports(Object obj) {
		return obj != null && Room.class.isAssignableFrom(obj.getClass());
	}

}
