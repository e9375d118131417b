/*
 * Builds a list of PositionUserRel values that link a user account to position ids. A User yields
 * one entry per position from getPositions, using the position's dept id as the position id; a
 * List is returned as given; a single PositionUserRel is wrapped in a new one-element list.
 */
package com.dalritra.pasm.jms.message.impl;

import com.dalritra.accredit.common.value.PositionUserRel;
import com.dalritra.pasm.app.account.model.Position;
import com.dalritra.pasm.app.account.model.User;
import com.dalritra.pasm.jms.message.MessageConvert;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 数据转换
 */
public class PositionUserMessageConvert implements MessageConvert {

	public Object generate(Object obj) {
		List<PositionUserRel> positionUserRels=new ArrayList<PositionUserRel>();
		if(obj instanceof User){
			User user = (User) obj;
			Set<Position> positions =user.getPositions();
			for(Position position:positions){
				PositionUserRel positionUserRel=new PositionUserRel();
				positionUserRel.setAccount(user.getId());
				positionUserRel.setPositionId(position.getDept_id());
				positionUserRels.add(positionUserRel);
			}
		}
		// This replaces the list rather than adding to it.
		if(obj instanceof List){
			positionUserRels=(List) obj;
		}
		if(obj instanceof PositionUserRel){
			positionUserRels.add((PositionUserRel)obj);
		}
		return positionUserRels;
	}

	public boolean supports(Object obj) {
		return obj != null && User.class.isAssignableFrom(obj.getClass());
	}

}
