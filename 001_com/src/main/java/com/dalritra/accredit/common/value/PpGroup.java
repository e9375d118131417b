package com.dalritra.accredit.common.value;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 
 * 个人定制相关联的用户属性组信息
 */
public class PpGroup implements Serializable {

	private static final long serialVersionUID = -1598878648517564913L;

	/**用户属性组ID */
	private String id = "";

	/**用户属性组名称 */
	private String name = "";
	/**该属性组下的所有通用用户属性*/
	private Map propertyMap = new TreeMap();

	public PpGroup() {
		super();
	}

	public PpGroup(String id, String name) {
		super();
		this.id = id;
		this.name = name;
	}

	/**
	 * The copy gets its own TreeMap with the same PropertyType objects. Keys are cast to Integer:
	 * putPropertyType guarantees that, but a map set through setPropertyMap with other key types
	 * throws ClassCastException here.
	 */
	public Object clone() {
		PpGroup newGroup = new PpGroup(this.id, this.name);
		Iterator iter = this.propertyMap.keySet().iterator();
		while (iter.hasNext()) {
			Integer index = (Integer) iter.next();
			newGroup.putPropertyType(index, (PropertyType) (this.propertyMap
					.get(index)));
		}
		return newGroup;
	}

	/**
	 * 将该属性组显示给用户的字符转换为属性组的名称
	 * 
	 * @return 返回属性组名称
	 */
	public String toString() {
		return name;
	}

	/**
	 * 往属性组中添加相应位置的属性
	 * 
	 * @param index
	 *            相应的位置
	 * @param pro
	 *            通用用户属性
	 */
	public void putPropertyType(int index, PropertyType pro) {
		// Boxed Integer keys in a TreeMap keep iteration in ascending index order; putting an
		// index again replaces its property.
		propertyMap.put(new Integer(index), pro);
	}

	/**
	 * 返回相应位置的用户属性
	 * 
	 * @param index
	 *            相应的位置
	 * @return 返回相应位置的用户属性
	 */
	public PropertyType getProperty(int index) {
		// Returns null when nothing was put at this index.
		return (PropertyType) propertyMap.get(new Integer(index));
	}

	/**
	 * 获取用户属性组ID
	 * 
	 * @return 返回用户属性组ID
	 */
	public String getId() {
		return id;
	}

	/**
	 * 设置用户属性组ID
	 * 
	 * @param id
	 *            用户属性组ID
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 获取用户属性组名称
	 * 
	 * @return 返回用户属性组名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置用户属性组名称
	 * 
	 * @param name
	 *            用户属性组名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 该属性组下的所有通用用户属性集合
	 * @return 返回属性集合
	 */
	public Map getPropertyMap() {
		return propertyMap;
	}

	/**
	 * 设置该属性组下的所有通用用户属性集合
	 * @param propertyMap 属性集合
	 */
	public void setPropertyMap(Map propertyMap) {
		this.propertyMap = propertyMap;
	}

}
