/*
 * Static string helper: isNotNull is false for null or "", and true otherwise, even for " ".
 */
package com.dalritra.accredit.security.utils;

/**
 * java.lang.String 相关的工具方法的封装工具类
 * 
 */
public class StringUtilTools {

	/**
	 * 判断String不为空
	 */
	public static boolean isNotNull(String args) {
		if (null == args)
			return false;
		if ("".equals(args))
			return false;
		return true;
	}
}
