/*
 * Turns a bean's readable properties into a map from name to string value, for writing them as XML
 * attributes.
 */
package com.dalritra.pasm.util;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 取对象属性作为Xml节点属性
 */
public class XmlAttribute {
	private static Log logger = LogFactory.getLog(XmlAttribute.class);

	/**
	 * 以对象的可读属性名为key、属性值的字符串为value组成Map；读取失败时返回空Map
	 * 
	 * @param obj
	 * @return Map
	 */
	public static Map getXmlAttribute(Object obj) {
		try {
			// Any exception from describe is logged and turned into an empty map, so callers
			// cannot tell a failure from a bean with no properties.
			return BeanUtils.describe(obj);
		} catch (Exception e) {
			logger.error("get attributes of " + obj + " error", e);
			return new HashMap();
		}
	}
}
