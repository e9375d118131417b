/*
 * Stand-in for the permission server's business layer (not part of this project): positions, kept
 * in the shared MemoryStore table "position" (position id -> Position, whose super_id is its
 * department) with their users in the relation "positionUser"; the position a position reports to
 * directly and those it reports to indirectly are the relations "account.directReport" and
 * "account.indirectReport".
 */
package com.dalritra.pasm.app.account.manager.facade;

import com.dalritra.pasm.app.account.model.Position;
import com.dalritra.pasm.app.account.util.PositionUtil;
import com.dalritra.pasm.app.account.util.UserUtil;
import com.dalritra.pasm.app.common.dao.MemoryStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class PositionManagerFacade {

	private Map<String, Position> positions() {
		return MemoryStore.<Position>table("position");
	}

	private List<com.dalritra.accredit.common.value.Position> copy(Collection<String> ids) {
		List<Position> list = new ArrayList<Position>();
		for (String id : new ArrayList<String>(ids)) {
			Position position = positions().get(id);
			if (position != null) {
				list.add(position);
			}
		}
		return PositionUtil.convertPositionList(list);
	}

	/**
	 * 添加岗位：1 成功，0 ID为空或已存在
	 */
	public int addPosition(com.dalritra.accredit.common.value.Position position) {
		if (StringUtils.isBlank(position.getId()) || positions().containsKey(position.getId())) {
			return 0;
		}
		Position model = new Position();
		PositionUtil.copyPosition(position, model);
		positions().put(model.getDept_id(), model);
		return 1;
	}

	/**
	 * 更新岗位：1 成功，0 岗位不存在
	 */
	public int updatePosition(com.dalritra.accredit.common.value.Position position) {
		Position model = positions().get(position.getId());
		if (model == null) {
			return 0;
		}
		PositionUtil.copyPosition(position, model);
		return 1;
	}

	/**
	 * 删除岗位及其用户和汇报关系，岗位不存在时返回 false
	 */
	public boolean deletePosition(String id) {
		MemoryStore.related("positionUser", id).clear();
		MemoryStore.related("account.directReport", id).clear();
		MemoryStore.related("account.indirectReport", id).clear();
		return positions().remove(id) != null;
	}

	/**
	 * 删除多个岗位，全部存在时返回 true
	 */
	public boolean deletePosition(List<String> ids) {
		boolean all = true;
		for (String id : ids) {
			all = deletePosition(id) && all;
		}
		return all;
	}

	public com.dalritra.accredit.common.value.Position getPosition(String id) {
		List<com.dalritra.accredit.common.value.Position> list = copy(Collections.singleton(id));
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * 岗位直接汇报给 directReportId(替换原来的直接汇报岗位)；两个岗位都存在时返回 true
	 */
	public boolean addDirectReportRel(String positionId, String directReportId) {
		if (!positions().containsKey(positionId) || !positions().containsKey(directReportId)) {
			return false;
		}
		MemoryStore.related("account.directReport", positionId).clear();
		MemoryStore.related("account.directReport", positionId).add(directReportId);
		return true;
	}

	public boolean deleteDirectReportRel(String positionId) {
		MemoryStore.related("account.directReport", positionId).clear();
		return true;
	}

	/**
	 * 直接汇报岗位，没有时返回 null
	 */
	public com.dalritra.accredit.common.value.Position getDirectReport(String positionId) {
		List<com.dalritra.accredit.common.value.Position> list = copy(MemoryStore.related("account.directReport", positionId));
		return list.isEmpty() ? null : list.get(0);
	}

	public boolean addInDirectReportRel(String positionId, List<String> inDirectReportIds) {
		MemoryStore.related("account.indirectReport", positionId).addAll(inDirectReportIds);
		return true;
	}

	public boolean deleteInDirectReportRel(String positionId, List<String> inDirectReportIds) {
		MemoryStore.related("account.indirectReport", positionId).removeAll(inDirectReportIds);
		return true;
	}

	/**
	 * 非直接汇报岗位
	 */
	public List<com.dalritra.accredit.common.value.Position> getIndirectReport(String positionId) {
		return copy(MemoryStore.related("account.indirectReport", positionId));
	}

	/**
	 * 岗位改属部门 deptId：1 成功，0 岗位不存在
	 */
	public int updateDeptRel(String positionId, String deptId) {
		Position position = positions().get(positionId);
		if (position == null) {
			return 0;
		}
		position.setSuper_id(deptId);
		return 1;
	}

	/**
	 * 部门的岗位
	 */
	public List<com.dalritra.accredit.common.value.Position> getPositionByDeptId(String deptId) {
		List<String> ids = new ArrayList<String>();
		for (Position position : new ArrayList<Position>(positions().values())) {
			if (StringUtils.equals(deptId, position.getSuper_id())) {
				ids.add(position.getDept_id());
			}
		}
		return copy(ids);
	}

	/**
	 * 岗位添加用户，岗位不存在时返回 false
	 */
	public boolean addPositionUser(String positionId, List<String> accounts) {
		if (!positions().containsKey(positionId)) {
			return false;
		}
		MemoryStore.related("positionUser", positionId).addAll(accounts);
		return true;
	}

	public boolean deletePositionUser(String positionId, List<String> accounts) {
		MemoryStore.related("positionUser", positionId).removeAll(accounts);
		return true;
	}

	public List<com.dalritra.accredit.common.value.User> getUsersByPositionId(String positionId) {
		return UserUtil.copyUsers(MemoryStore.related("positionUser", positionId));
	}
}
