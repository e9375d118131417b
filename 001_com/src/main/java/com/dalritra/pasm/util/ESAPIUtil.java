package com.dalritra.pasm.util;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * 输出编码工具类
 */
public class ESAPIUtil {

	/**
	 * 按XML转义&lt; &gt; &amp; &quot; &apos;，null原样返回
	 * 
	 * @param value
	 * @return String
	 */
	public static String escapeXml(String value) {
		return StringEscapeUtils.escapeXml(value);
	}
}
