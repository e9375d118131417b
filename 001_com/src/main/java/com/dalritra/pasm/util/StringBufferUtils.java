/*
 * Builds JSON-like text in a caller-supplied StringBuffer by writing name, a colon and a value,
 * then a comma if requested, and returns the same buffer so calls can be chained. Names are
 * written exactly as given, without quotes; string values are wrapped in quotes and escaped with
 * Java escaping. The overloads without a comma flag always add the trailing comma.
 */
package com.dalritra.pasm.util;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class StringBufferUtils {

	/**
	 * 生成json字符串
	 * 
	 * @param sb
	 * @param name
	 * @param value
	 * @return
	 */
	public static StringBuffer append(StringBuffer sb, String name,
			String value) {
		return append(sb, name, value, true);
	}
	
	public static StringBuffer append(StringBuffer sb, String name,boolean value) {
		return append(sb, name, value, true);
	}
	public static StringBuffer append(StringBuffer sb, String name,boolean value,
			boolean comma) {
		sb.append(name);
		sb.append(":");
		sb.append(value);
		if (comma)
			sb.append(",");
		return sb;
	}
	public static StringBuffer append(StringBuffer sb, String name,
			String value, boolean comma) {
		sb.append(name);
		sb.append(":");
		sb.append("\"");
		// A null, empty or whitespace-only value writes nothing between the quotes, so the result
		// is name:"".
		if (StringUtils.isNotBlank(value))
			sb.append(StringEscapeUtils.escapeJava(value));
		sb.append("\"");
		if (comma)
			sb.append(",");
		return sb;
	}

	public static StringBuffer append(StringBuffer sb, String name,
			String value, boolean isArray, boolean comma) {
		sb.append(name);
		sb.append(":");
		if (!isArray)
			sb.append("\"");
		if (StringUtils.isNotBlank(value))
			sb.append(isArray ? value : StringEscapeUtils.escapeJava(value));
		if (!isArray)
			sb.append("\"");
		if (comma)
			sb.append(",");
		return sb;
	}
}
