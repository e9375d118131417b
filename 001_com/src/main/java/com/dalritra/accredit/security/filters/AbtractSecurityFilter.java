/*
 * Base for the per-request checks. Each subclass implements securityFilter to return true when the
 * request should be refused. The two helpers here give shared matching: checkXSSInfo tests a value
 * against compiled regex patterns, and checkParamsInfo tests it against comma-separated SQL
 * keyword and character lists. Both log the offending value and return true on a hit.
 */
package com.dalritra.accredit.security.filters;

import com.dalritra.accredit.security.utils.StringUtilTools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * 安全过滤抽象方法
 */
public abstract class AbtractSecurityFilter {
	private static Logger logger = Logger.getLogger(AbtractSecurityFilter.class
			.getName());

	/**
	 * 返回父类的过滤逻辑
	 */
	public abstract boolean securityFilter();

	/**
	 * 检查XSS的方法
	 * 
	 * @param property
	 * @param denies
	 * @return true 存在威胁，false 安全
	 */
	public boolean checkXSSInfo(String property, Pattern[] denies) {
		boolean isDenies = false;
		// An empty denies array skips the loop and returns false.
		for (int i = 0; i < denies.length; i++) {
			Matcher m = denies[i].matcher(property); // 匹配正则
			// find() counts a match anywhere in the value, not only a full match. The loop stops
			// at the first matching pattern, so only that pattern is logged.
			if (m.find()) {
				logger.error("访问存在威胁安全的特殊字符,已拦截：" + property + "\n违法字符为："
						+ denies[i]);
				isDenies = true;
				break;
			}
		}
		return isDenies;
	}

	/**
	 * 检查SQL注入的方法
	 * 
	 * @param property
	 * @param sqlKey
	 * @param sqlChar
	 * @return true 存在威胁，false 安全
	 */
	public boolean checkParamsInfo(String property, String sqlKey, String sqlChar) {
		boolean isDenies = false;
		// When both lists are null or blank there is nothing to compare against, so the value
		// passes.
		if (!StringUtilTools.isNotNull(sqlKey)
				&& !StringUtilTools.isNotNull(sqlChar)) {
			return false;
		}
		String[] sqlKeys = StringUtilTools.isNotNull(sqlKey) ? sqlKey.split(",") : new String[0];
		String[] sqlChars = StringUtilTools.isNotNull(sqlChar) ? sqlChar.split(",") : new String[0];
		// Splits the value into runs of letters, digits and underscore. A keyword hits only when
		// it equals a whole run, ignoring case: "select" hits in "1 SELECT x" but not in
		// "selection".
		String pt2 = "\\w+"; // 正则表达式
		Pattern pattern2 = Pattern.compile(pt2);
		Matcher ma2 = pattern2.matcher(property);
		while (ma2.find()) {
			String value = ma2.group();
			for (int i = 0; i < sqlKeys.length; i++) {
				String str = sqlKeys[i].trim();
				if (value.equalsIgnoreCase(str)) {
					// sqlKey 添加绝对匹配
					logger.error("访问存在威胁安全的SQL字符,已拦截：" + property + "\n违法字符为："
							+ str);
					isDenies = true;
					// This break ends only the keyword loop for the current word; once set, the
					// result stays true.
					break;
				}
			}

		}
		// Characters are checked only when no keyword hit, by plain case-sensitive substring
		// search. For example, sqlChar "',--" refuses "a--b".
		if (!isDenies) {
			for (int i = 0; i < sqlChars.length; i++) {
				String str = sqlChars[i].trim();
				if (property.indexOf(str) > -1) {
					logger.error("访问存在威胁安全的SQL字符,已拦截：" + property + "\n违法字符为："
							+ str);
					isDenies = true;
					break;
				}
			}

		}
		return isDenies;
	}
}
