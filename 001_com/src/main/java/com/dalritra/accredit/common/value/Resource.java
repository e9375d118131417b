/*
 * Describes one resource node: id, name, parent id, url, access type, note, a load type drawn from
 * GENERAL to GROUP_TREE, a ppType drawn from the PP_ constants, an application name, and a map
 * from property id to Property. equals compares every one of these, including the property map,
 * while hashCode uses the id alone. clone and equalsPropertyMap both walk the map by key, so its
 * keys must be Strings and its values Property objects.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *
 * @description 资源信息，对应资源表
 */
public class Resource implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 一般节点 */
	public static final int GENERAL = 0;

	/** 资源大类 */
	public static final int GROUP_ROOT = 1;

	/**资源分组*/
	public static final int GROUP_TABLE = 2;

	/**资源树分组*/
	public static final int GROUP_TREE = 3;


	/**TODO 个人定制 系统默认，功能操作为系统操作 */
	public static final int PP_SYS_OPER =  0;

	/**TODO  个人定制 动态用户属性*/
	public static final int PP_DYNAMIC = 1;

	/**TODO  个人定制 用户属性组*/
	public static final int PP_GROUP = 2;


	/**资源ID*/
	private String resourceId = "";

	/**资源名称*/
	private String name = "";

	/**该父资源ID*/
	private String superId;

	/**资源URL*/
	private String url = "";

	/**资源类型*/
	private String accessType = "";

	/**资源描述*/
	private String note = "";

	/**加载时机*/
	private int loadType = GENERAL;

	/**TODO  个人定制 资源类型*/
	private int ppType = PP_SYS_OPER;

	/**资源属性集合*/
	private Map propertyMap = new HashMap();

	/**TODO应用名称 */
	public static final String APP_DEFAULT = "PASM";
	/**
	 * Defaults to APP_DEFAULT, and the eight-argument constructor leaves it there. Only the
	 * nine-argument constructor or setAppName changes it.
	 */
	private String appName = APP_DEFAULT;


	public Resource() {
		super();
	}

	/**
	 * Only the id is set. superId stays null; name, url, accessType and note stay empty strings;
	 * loadType is GENERAL and ppType is PP_SYS_OPER.
	 */
	public Resource(String resource_id) {
		super();
		this.resourceId = resource_id;
	}

	public Resource(String id, String name, String url, String superId,
			String accessType, String note, int reType, int ppType) {
		super();
		this.resourceId = id;
		this.name = name;
		this.url = url;
		this.superId = superId;
		this.accessType = accessType;
		this.note = note;
		// The reType argument is stored as loadType.
		this.loadType = reType;
		this.ppType = ppType;
	}


	public Resource(String id, String name, String url, String superId,
			String accessType, String note, int reType, int ppType, String appName) {
		super();
		this.resourceId = id;
		this.name = name;
		this.url = url;
		this.superId = superId;
		this.accessType = accessType;
		this.note = note;
		this.loadType = reType;
		this.ppType = ppType;
		this.appName = appName;
	}

	public Object clone() {
		Resource newResource = new Resource();
		newResource.setResourceId(this.resourceId);
		newResource.setName(this.name);
		newResource.setNote(this.note);
		newResource.setLoadType(this.loadType);
		newResource.setSuperId(this.superId);
		newResource.setUrl(this.url);
		newResource.setAccessType(this.accessType);
		newResource.setPpType(this.ppType);
		newResource.setAppName(this.appName);
		// The copy gets its own HashMap, so adding or removing properties on one resource does not
		// affect the other. Both maps still point to the same Property objects.
		Iterator keys = this.propertyMap.keySet().iterator();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			Property property = (Property) this.propertyMap.get(key);
			newResource.putProperty(key, property);

		}
		return newResource;
	}

	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof Resource))
			return false;
		Resource res = (Resource) obj;
		// A resource with a null resourceId equals nothing. Every other String field is compared
		// null-safely, and two nulls count as equal.
		if (this.resourceId == null)
			return false;
		if (!this.resourceId.equals(res.getResourceId()))
			return false;
		if (this.name == null && res.getName() != null
				|| this.name != null && !this.name.equals(res.getName()))
			return false;
		if (this.superId == null && res.getSuperId() != null
				|| this.superId != null
				&& !this.superId.equals(res.getSuperId()))
			return false;
		if (this.url == null && res.getUrl() != null || this.url != null
				&& !this.url.equals(res.getUrl()))
			return false;
		if (this.accessType == null && res.getAccessType() != null
				|| this.accessType != null
				&& !this.accessType.equals(res.getAccessType()))
			return false;
		if (this.note == null && res.getNote() != null || this.note != null
				&& !this.note.equals(res.getNote()))
			return false;
		if (this.loadType != res.getLoadType())
			return false;
		if (this.ppType != res.getPpType())
			return false;
		if (!equalsPropertyMap(res))
			return false;

		if (this.appName == null && res.getAppName() != null || this.appName != null
				&& !this.appName.equals(res.getAppName()))
			return false;

		return true;
	}

	/**
	 * Based on resourceId only, which equal resources always share.
	 */
	public int hashCode() {
		return this.resourceId == null ? 0 : this.resourceId.hashCode();
	}

	private boolean equalsPropertyMap(Resource res) {
		Map resMap = res.getPropertyMap();
		// Equal sizes, plus every key of this map finding an equal Property in the other, means
		// both maps hold the same entries. For example, if this map has key "a" and the other has
		// only "b", get("a") returns null and Property.equals(null) gives false.
		if (this.propertyMap.size() != resMap.size())
			return false;
		Iterator keys = this.propertyMap.keySet().iterator();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			Property nowProperty = (Property) this.propertyMap.get(key);
			if (!nowProperty.equals(resMap.get(key)))
				return false;
		}
		return true;
	}

	public String toString() {
		// Returns only the name, which may be null.
		return this.name;
	}

	public String getAccessType() {
		return accessType;
	}

	public void setAccessType(String accessType) {
		this.accessType = accessType;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String id) {
		this.resourceId = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getLoadType() {
		return loadType;
	}

	public void setLoadType(int reType) {
		this.loadType = reType;
	}

	public String getSuperId() {
		return superId;
	}

	public void setSuperId(String superId) {
		this.superId = superId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getPpType() {
		return ppType;
	}

	public void setPpType(int ppType) {
		this.ppType = ppType;
	}

	public Property getProperty(String propertyId) {
		return (Property) propertyMap.get(propertyId);
	}

	public void putProperty(String propertyId, Property property) {
		// Keys given here are the property ids; clone and equalsPropertyMap later cast them back
		// to String.
		propertyMap.put(propertyId, property);
	}

	public Map getPropertyMap() {
		return propertyMap;
	}

	/**
	 * Replaces the map without copying. Because clone and equals cast its entries, the new map
	 * must hold String keys and Property values.
	 */
	public void setPropertyMap(Map propertyMap) {
		this.propertyMap = propertyMap;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

}
