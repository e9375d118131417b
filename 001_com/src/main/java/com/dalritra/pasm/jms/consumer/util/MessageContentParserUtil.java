/*
 * Turns organisation, management-area, site and room records into Resource nodes for a domain
 * tree. Each converter walks its list once and copies id, name and note. It fixes the access type
 * to AccessDomain and the app name to PUBLIC, then picks the parent id. Input order is kept, an
 * empty list gives an empty list, and a null list throws NullPointerException in the loop.
 */
package com.dalritra.pasm.jms.consumer.util;

import com.dalritra.accredit.common.value.Bureau;
import com.dalritra.accredit.common.value.Management;
import com.dalritra.accredit.common.value.Organise;
import com.dalritra.accredit.common.value.Resource;
import com.dalritra.accredit.common.value.Room;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.StringUtils;

/**
 * 
 * @ClassName:MessageContentParserUtil
 * @Description:接受到消息内容的解析
 *
 */
public class MessageContentParserUtil {
	/**
	 * 将接受到的部门类型转换成区域(域模型节点）
	 * 
	 * @param orgs
	 * @return
	 */
	public static List<Resource> convertOrganiseToResource(List<Organise> orgs) {
		List<Resource> list = new ArrayList<Resource>();
		for (Organise org : orgs) {
			Resource resource = new Resource();
			resource.setResourceId(org.getDept_id());
			resource.setAccessType("AccessDomain");
			resource.setAppName("PUBLIC");
			resource.setName(org.getDept_name());
			// A parent id of "1" is replaced by the fixed organisation root, so a department with
			// super id "1" hangs under public-sub-organization; any other value, null included, is
			// copied as it is.
			if ("1".equals(org.getSuper_id())) {
				resource.setSuperId("public-sub-organization");
			} else {
				resource.setSuperId(org.getSuper_id());
			}
			resource.setNote(org.getNode());
			list.add(resource);
		}
		return list;
	}

	/**
	 * 将收到的管理区域转换成域模型节点
	 * 
	 * @param managementList
	 * @return
	 */
	public static List<Resource> convertManagementToResource(
			List<Management> managementList) {
		List<Resource> resourceList = new ArrayList<Resource>();
		for (Management management : managementList) {
			Resource resource = new Resource();
			resource.setResourceId(management.getId());
			resource.setAccessType("AccessDomain");
			resource.setAppName("PUBLIC");
			resource.setName(management.getName());
			resource.setNote(management.getDescription());
			String parentId = management.getParentId();
			// hasText rejects null, empty and whitespace-only ids, so a parent id of "  " falls
			// back to the managed-location root and is not stored.
			if (StringUtils.hasText(parentId)) {
				resource.setSuperId(parentId);
			} else {
				resource.setSuperId("public-managed-location");
			}
			resourceList.add(resource);
		}
		return resourceList;
	}

	/**
	 * 将局点转换成域模型节点
	 * 
	 * @param bureauList
	 * @return
	 */
	public static List<Resource> convertBureauToResource(
			List<Bureau> bureauList) {
		List<Resource> resourceList = new ArrayList<Resource>();
		for (Bureau bureau : bureauList) {
			Resource resource = new Resource();
			resource.setResourceId(bureau.getId());
			resource.setAccessType("AccessDomain");
			resource.setAppName("PUBLIC");
			resource.setName(bureau.getName());
			resource.setNote(bureau.getDescription());
			// Sites take no parent from their own data, so each one is attached directly under the
			// fixed site root.
			resource.setSuperId("public-sub-site");
			resourceList.add(resource);
		}
		return resourceList;
	}

	/**
	 * 将机房转换成域模型节点
	 * 
	 * @param roomList
	 * @return
	 */
	public static List<Resource> convertRoomToResource(List<Room> roomList) {
		List<Resource> resourceList = new ArrayList<Resource>();
		for (Room room : roomList) {
			Resource resource = new Resource();
			resource.setResourceId(room.getId());
			resource.setAccessType("AccessDomain");
			resource.setAppName("PUBLIC");
			resource.setName(room.getName());
			resource.setNote(room.getDescription());
			// Rooms likewise all sit under the fixed room root, whatever their own fields hold.
			resource.setSuperId("public-room");
			resourceList.add(resource);
		}
		return resourceList;
	}

}
