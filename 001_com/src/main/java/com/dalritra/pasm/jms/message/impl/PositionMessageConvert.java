/*
 * Produces an accredit Position for a message: an object already of that type is returned as it
 * is, and an account-model Position is copied into a new one by PositionUtil.copyPosition.
 */
package com.dalritra.pasm.jms.message.impl;

import com.dalritra.accredit.common.value.Position;
import com.dalritra.pasm.app.account.util.PositionUtil;
import com.dalritra.pasm.jms.message.MessageConvert;

/**
 * 数据转换
 */
public class PositionMessageConvert implements MessageConvert {
	
	public Object generate(Object obj) {
		if(obj instanceof Position){
			return (Position)obj;
		}
		// Any type other than these two fails this cast.
		com.dalritra.pasm.app.account.model.Position position=(com.dalritra.pasm.app.account.model.Position) obj;
		Position entity = new Position();
		PositionUtil.copyPosition(position, entity);
		return entity;
	}

	public boolean supports(Object obj) {
		return obj != null && com.dalritra.pasm.app.account.model.Position.class.isAssignableFrom(obj.getClass());
	}

}
