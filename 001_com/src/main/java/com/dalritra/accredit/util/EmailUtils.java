package com.dalritra.accredit.util;

import com.dalritra.accredit.common.token.util.Base64;

public class EmailUtils {

	/**
	 * @方法说明 如果oldemail中不包含@,先进行base64解码
	 * @param oldemail
	 * @return String
	 */
	public static String getEmail(String oldemail) {
		// Null or "" gives "".
		if(isEmpty(oldemail)){
			return "";
		}
		// The standard Base64 alphabet has no "@", so a value without it is treated as encoded and
		// decoded.
		return !oldemail.contains("@") ? new Base64()
				.decodeString(oldemail) : oldemail;
	}

	/**
	 * 验证字符串为null或""转化为true
	 *    isEmpty(null); --> true
	 *    isEmpty("");   --> true
	 *    isEmpty("0");  --> false
	 *  
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str){
		// Whitespace-only strings such as " " count as not empty.
		return null == str || "".equals(str);
	}
}
