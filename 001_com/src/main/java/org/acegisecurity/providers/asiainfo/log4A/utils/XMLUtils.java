/*
 * Serializes LOG4A entries to XML with dom4j. Each entry becomes one LOG4A element under ROOT,
 * with the same thirteen child elements in the same order.
 */
package org.acegisecurity.providers.asiainfo.log4A.utils;

import java.util.List;

import org.acegisecurity.providers.asiainfo.log4A.domain.LOG4A;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * <b>功能说明： log4A日志转XML</b>
 * <p>
 * 
 * <b>使用说明：根元素ROOT下每条日志一个LOG4A元素，日志的各项为其子元素(元素名为项名的大写)，空项为空元素</b>
 * <p>
 * 
 * 
 */
public class XMLUtils {

	/**
	 * 日志列表转为XML文本，以UTF-8的XML声明开头
	 * 
	 * @param logs 日志列表
	 * @return XML文本
	 */
	public static String beanToXML(List<LOG4A> logs) {
		Document document = DocumentHelper.createDocument();
		Element root = document.addElement("ROOT");
		// An empty list gives an empty ROOT element. A null list throws NullPointerException in
		// this loop.
		for (LOG4A log : logs) {
			Element element = root.addElement("LOG4A");
			add(element, "RESOURCE_KIND", log.getResource_kind());
			add(element, "IDR_CREATION_TIME", log.getIdr_creation_time());
			add(element, "IDENTITY_NAME", log.getIdentity_name());
			add(element, "RESOURCE_CODE", log.getResource_code());
			add(element, "SUB_ACCOUNT_NAME", log.getSub_account_name());
			add(element, "CLIENT_ADDRESS", log.getClient_address());
			add(element, "SERVER_ADDRESS", log.getServer_address());
			add(element, "OPERATE_TIME", log.getOperate_time());
			add(element, "OP_TYPE_ID", log.getOp_type_id());
			add(element, "OP_TYPE_NAME", log.getOp_type_name());
			add(element, "OP_LEVEL_ID", log.getOp_level_id());
			add(element, "OPERATE_RESULT", log.getOperate_result());
			add(element, "OPERATE_CONTENT", log.getOperate_content());
		}
		return document.asXML();
	}

	private static void add(Element element, String name, String value) {
		// Null values become empty text, so every LOG4A element always has all thirteen children.
		// For example, a null operate_content is written as an empty OPERATE_CONTENT element.
		// dom4j escapes &, < and > in the text.
		element.addElement(name).setText(value == null ? "" : value);
	}
}
