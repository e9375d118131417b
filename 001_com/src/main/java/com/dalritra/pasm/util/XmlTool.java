package com.dalritra.pasm.util;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 生成Xml树的工具类.
 * 该类以org.dom4j.dom为基础
 */
public class XmlTool {

	/**
	 * 生成一个空的Document.
	 * 
	 * @return Document
	 */
	// 获取一个空的Document
	public Document getDocument() {

		// 创建一个xml文档
		Document document = DocumentHelper.createDocument();

		return document;
	}
	
	/**
	 * 生成Document的根节点Element，并将此对象加入Document.
	 * 
	 * @param document
	 *            Document
	 * @param nodeName
	 *            根节点的名称
	 * @param appName
	 *            根节点的属性中属性名
	 * @param appValue
	 *            根节点的属性中属性值
	 * @param hasNoStaff
	 *            为true时给根节点添加属性checked="3".
	 * @return Element
	 */
	// 获取根节点
	public Element getRootElement(Document document, String nodeName,
			String appName, String appValue, boolean hasNoStaff) {
		// addElement makes this the root of an empty document. The document must not already have
		// a root, since dom4j refuses a second one.
		Element rootElement = document.addElement(nodeName);
		rootElement.addAttribute(appName, appValue);
		if (hasNoStaff) {
			// The checked="3" attribute is added only when hasNoStaff is true.
			rootElement.addAttribute("checked", "3");
		}
		document.setRootElement(rootElement);
		return rootElement;
	}

	/**
	 * 组织自定义的Element.
	 * 
	 * @param appName
	 *            Element的属性中属性名
	 * @param appValue
	 *            Element的属性中属性值
	 * @param nodeName
	 *            Elementd的名称
	 * @return Element
	 */
	// 组织自定义的element
	public Element getElement(String appName, String appValue, String nodeName) {
		Element nodeElement = DocumentHelper.createElement(nodeName);
		nodeElement.addAttribute(appName, appValue);
		return nodeElement;
	}

	/**
	 * 获得带有以obj属性为节点属性的属性Element
	 * 
	 * @param obj
	 *            Object
	 * @param nodeName
	 *            Element的名称
	 * @return Element
	 */
	// 根据obj对象的属性给nodeElement添加属性
	public Element getElement(Object obj, String nodeName) {
		Element nodeElement = DocumentHelper.createElement(nodeName);

		// 获取对象属性的Map
		Map attributeMap = XmlAttribute.getXmlAttribute(obj);

		// 获取属性的key
		Set keySet = attributeMap.keySet();
		Iterator iterator = keySet.iterator();

		while (iterator.hasNext()) {
			String keyAttribute = (String) iterator.next();

			// Keys and values from the map are cast to String, so any other type fails here with
			// ClassCastException. Attributes are added in the key set's iteration order.
			nodeElement.addAttribute(keyAttribute, (String) attributeMap
					.get(keyAttribute));
		}

		return nodeElement;
	}
	
	/**
	 * 获得Document的xml字符串
	 * 
	 * @param document
	 *            Document
	 * @return String
	 */
	// 获得Dom的xml文件
	public String getXML(Document document) {

		// 获得xml文件的流数据
		String xml = document.asXML();

		// 去掉xml声明及其后的换行
		xml = xml.substring((xml.indexOf("?>") + 3), xml.length());
		// The cut at indexOf("?>") + 3 drops the declaration and the single character after it,
		// which is the newline asXML writes there. Without a declaration, indexOf returns -1 and
		// the first two characters are lost.
		return xml;
	}
}
