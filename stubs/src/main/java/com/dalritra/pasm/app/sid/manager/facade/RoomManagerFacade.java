/*
 * Stand-in for the permission server's business layer (not part of this project): the room
 * facade, keeping rooms in MemoryStore table "sid.room" (room id ->
 * com.dalritra.pasm.app.sid.model.Room).
 */
package com.dalritra.pasm.app.sid.manager.facade;

import com.dalritra.accredit.common.value.Room;
import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.sid.util.RoomUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

public class RoomManagerFacade {

	private final Map<String, com.dalritra.pasm.app.sid.model.Room> rooms = MemoryStore.table("sid.room");

	/**
	 * 全部机房
	 */
	public List<Room> getAllRooms() {
		List<Room> result = new ArrayList<Room>();
		for (com.dalritra.pasm.app.sid.model.Room room : rooms.values()) {
			result.add(RoomUtil.convertRoom(room));
		}
		return result;
	}

	/**
	 * 按ID取机房, 没有时为 null
	 */
	public Room getRoom(String id) {
		return RoomUtil.convertRoom(rooms.get(id));
	}

	/**
	 * 名称相同的机房
	 */
	public List<Room> getRoomsByName(String name) {
		List<Room> result = new ArrayList<Room>();
		for (com.dalritra.pasm.app.sid.model.Room room : rooms.values()) {
			if (ObjectUtils.nullSafeEquals(name, room.getName())) {
				result.add(RoomUtil.convertRoom(room));
			}
		}
		return result;
	}

	/**
	 * 局所下的机房
	 */
	public List<Room> getRoomsByBureau(String bureauId) {
		List<Room> result = new ArrayList<Room>();
		for (com.dalritra.pasm.app.sid.model.Room room : rooms.values()) {
			if (ObjectUtils.nullSafeEquals(bureauId, room.getBureauId())) {
				result.add(RoomUtil.convertRoom(room));
			}
		}
		return result;
	}

	/**
	 * 某类型的机房
	 */
	public List<Room> getRoomsByType(String roomType) {
		List<Room> result = new ArrayList<Room>();
		for (com.dalritra.pasm.app.sid.model.Room room : rooms.values()) {
			if (ObjectUtils.nullSafeEquals(roomType, room.getRoomType())) {
				result.add(RoomUtil.convertRoom(room));
			}
		}
		return result;
	}

	/**
	 * 新增机房, 没有ID时给新ID; 返回 1
	 */
	public int addRoom(Room room) {
		com.dalritra.pasm.app.sid.model.Room model = toModel(room);
		if (!StringUtils.hasText(model.getId())) {
			model.setId(MemoryStore.nextId());
		}
		rooms.put(model.getId(), model);
		return 1;
	}

	/**
	 * 修改机房: 1-成功, 0-没有此机房
	 */
	public int updateRoom(Room room) {
		if (!rooms.containsKey(room.getId())) {
			return 0;
		}
		rooms.put(room.getId(), toModel(room));
		return 1;
	}

	/**
	 * 删除机房: 1-成功, 0-没有此机房
	 */
	public int deleteRoom(String id) {
		return rooms.remove(id) != null ? 1 : 0;
	}

	private com.dalritra.pasm.app.sid.model.Room toModel(Room room) {
		com.dalritra.pasm.app.sid.model.Room model = new com.dalritra.pasm.app.sid.model.Room();
		BeanUtils.copyProperties(room, model);
		return model;
	}
}
