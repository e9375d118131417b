/*
 * A value object tying one property id and value, with a description, to a resource. equals and
 * hashCode use all four fields, so two entries match only when resource, property, value and
 * description all agree. toString shows just the description.
 */
package com.dalritra.accredit.common.value;

import java.io.Serializable;

/**
 * @description 属性关联表对应的对象
 */
public class Property implements Serializable {

	private static final long serialVersionUID = 3382426116622809475L;

	/**
	 * 资源ID
	 */
	private String resourceId = "";

	/**
	 * 属性ID
	 */
	private String propertyId = "";

	/**
	 * 属性值
	 */
	private String value = "";

	/**
	 * 属性描述
	 */
	private String desc = "";

	public Property() {
		super();
	}

	public Property(String resourceId, String propertyId, String value,
			String desc) {
		super();
		this.resourceId = resourceId;
		this.propertyId = propertyId;
		this.value = value;
		this.desc = desc;
	}

	public Object clone() {
		Property newProperty = new Property(this.resourceId, this.propertyId,
				this.value, this.desc);
		return newProperty;
	}

	public boolean equals(Object obj) {
		if (obj == null || (!(obj instanceof Property)))
			return false;
		Property pro = (Property) obj;
		// A null resourceId or propertyId on this side makes equals false. value and desc below
		// are compared null-safely, and two nulls count as equal.
		if (resourceId == null || propertyId == null)
			return false;
		if (!resourceId.equals(pro.getResourceId()))
			return false;
		if (!propertyId.equals(pro.getPropertyId()))
			return false;

		if (value == null && pro.getValue() != null || value != null
				&& !value.equals(pro.getValue()))
			return false;

		if (desc == null && pro.getDesc() != null || desc != null
				&& !desc.equals(pro.getDesc()))
			return false;

		return true;
	}

	public int hashCode() {
		// Starts at 17 and folds in each field with multiplier 31, counting null as 0. It uses the
		// same four fields as equals, so equal objects hash alike.
		int result = 17;
		result = 31 * result + (resourceId == null ? 0 : resourceId.hashCode());
		result = 31 * result + (propertyId == null ? 0 : propertyId.hashCode());
		result = 31 * result + (value == null ? 0 : value.hashCode());
		result = 31 * result + (desc == null ? 0 : desc.hashCode());
		return result;
	}

	public String toString() {
		// Returns desc alone, which may be null.
		return desc;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPropertyId() {
		return propertyId;
	}

	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
