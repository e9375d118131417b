package com.dalritra.accredit.api.ws.utils;

import java.beans.PropertyDescriptor;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.xml.sax.SAXException;

/**
 * Converts the web service XML to and from beans. A property map maps a node name to a bean
 * property name; without a map every readable (writable) property keeps its own name.
 */
public class WebServiceCommonUtils {

	private static final Logger logger = Logger.getLogger(WebServiceCommonUtils.class);

	// a reader that does not resolve external entities or DTDs
	private static SAXReader createReader() {
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return reader;
	}

	/**
	 * Parses the xml; null when it is not XML.
	 */
	public static Document getDocument(String xml) {
		if (xml == null) {
			return null;
		}
		try {
			return createReader().read(new StringReader(xml));
		} catch (DocumentException e) {
			logger.error("not XML: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Writes the beans as &lt;beanNames&gt;&lt;beanName&gt;&lt;node&gt;value&lt;/node&gt;...&lt;/beanName&gt;&lt;/beanNames&gt;.
	 */
	public static String beanToXML(List<?> beans, Map<String, String> propertyMap, String beanName) {
		Document document = DocumentHelper.createDocument();
		document.setXMLEncoding("UTF-8");
		Element root = document.addElement(beanName + "s");
		for (Object bean : beans) {
			Element element = root.addElement(beanName);
			BeanWrapper wrapper = new BeanWrapperImpl(bean);
			for (Map.Entry<String, String> entry : nodeMap(propertyMap, wrapper).entrySet()) {
				if (!wrapper.isReadableProperty(entry.getValue())) {
					continue;
				}
				Object value = wrapper.getPropertyValue(entry.getValue());
				element.addElement(entry.getKey()).setText(value == null ? "" : String.valueOf(value));
			}
		}
		return document.asXML();
	}

	/**
	 * Reads a bean of the class from each node the xpath selects, one property from each child
	 * node; empty or unconvertible values are left out.
	 */
	public static List parseXMLToBean(String xml, Class<?> clazz, Map<String, String> propertyMap, String xpath) {
		List<Object> beans = new ArrayList<Object>();
		Document document = getDocument(xml);
		if (document == null) {
			return beans;
		}
		for (Object node : document.selectNodes(xpath)) {
			BeanWrapper wrapper = new BeanWrapperImpl(clazz);
			for (Object child : ((Element) node).elements()) {
				Element element = (Element) child;
				String property = propertyMap == null ? element.getName() : propertyMap.get(element.getName());
				String text = element.getTextTrim();
				if (property == null || "".equals(text) || !wrapper.isWritableProperty(property)) {
					continue;
				}
				try {
					wrapper.setPropertyValue(property, text);
				} catch (Exception e) {
					logger.warn("can't set " + property + " to " + text + ": " + e.getMessage());
				}
			}
			beans.add(wrapper.getWrappedInstance());
		}
		return beans;
	}

	private static Map<String, String> nodeMap(Map<String, String> propertyMap, BeanWrapper wrapper) {
		if (propertyMap != null) {
			return propertyMap;
		}
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (PropertyDescriptor descriptor : wrapper.getPropertyDescriptors()) {
			if (!"class".equals(descriptor.getName())) {
				map.put(descriptor.getName(), descriptor.getName());
			}
		}
		return map;
	}
}
