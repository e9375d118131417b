/*
 * Provides string helpers for UTF-8 byte length and for removing characters that XML 1.0 forbids.
 */
package com.dalritra.pasm.util;

import java.nio.charset.Charset;

/**
 * 字符串工具类
 */
public class StringUtil {

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	/**
	 * 字符串按UTF-8编码的字节长度，ASCII字符为1，汉字为3；null为0
	 * 
	 * @param value
	 * @return int
	 */
	public static int getBytesLength(String value) {
		if (value == null) {
			return 0;
		}
		// Counts encoded bytes, not chars. For example, "a中" gives 1 + 3 = 4, and a character
		// outside the Basic Multilingual Plane gives 4.
		return value.getBytes(UTF_8).length;
	}

	/**
	 * 去掉XML 1.0中不允许出现的字符(除\t \n \r外的控制字符、U+FFFE、U+FFFF及不成对的代理字符)，
	 * 其余字符原样保留；null原样返回
	 * 
	 * @param value
	 * @return String
	 */
	public static String replaceIllegalChar(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// A valid high-low surrogate pair is copied as one unit, and the index skips its
			// second half. A lone surrogate fails both tests and is dropped.
			if (Character.isHighSurrogate(c) && i + 1 < value.length()
					&& Character.isLowSurrogate(value.charAt(i + 1))) {
				sb.append(c).append(value.charAt(++i));
			} else if (c == '\t' || c == '\n' || c == '\r'
					|| (c >= 0x20 && c <= 0xFFFD && !Character.isSurrogate(c))) {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
