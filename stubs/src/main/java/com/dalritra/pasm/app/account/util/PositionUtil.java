/*
 * Stand-in for the permission server's business layer (not part of this project): copies
 * positions between the account model and com.dalritra.accredit.common.value.Position.
 */
package com.dalritra.pasm.app.account.util;

import com.dalritra.pasm.app.account.model.Position;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PositionUtil {

	/**
	 * 模型岗位复制到岗位值对象
	 */
	public static void copyPosition(Position position, com.dalritra.accredit.common.value.Position entity) {
		entity.setId(position.getDept_id());
	}

	/**
	 * 岗位值对象复制到模型岗位
	 */
	public static void copyPosition(com.dalritra.accredit.common.value.Position entity, Position position) {
		position.setDept_id(entity.getId());
	}

	/**
	 * 模型岗位列表转为岗位值对象列表
	 */
	public static List<com.dalritra.accredit.common.value.Position> convertPositionList(Collection<Position> positions) {
		List<com.dalritra.accredit.common.value.Position> entities = new ArrayList<com.dalritra.accredit.common.value.Position>();
		for (Position position : positions) {
			com.dalritra.accredit.common.value.Position entity = new com.dalritra.accredit.common.value.Position();
			copyPosition(position, entity);
			entities.add(entity);
		}
		return entities;
	}
}
