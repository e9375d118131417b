/*
 * Formats and parses times in the JVM's default time zone; every method makes its own
 * SimpleDateFormat or Calendar, so nothing is shared between calls or threads.
 */
package com.dalritra.accredit.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具，标准格式为yyyy-MM-dd HH:mm:ss
 */
public class Time {

	private static final String STANDARD = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 毫秒数转为标准格式字符串
	 */
	public static String getString(long mill) {
		return getString(new Date(mill));
	}

	/**
	 * 日期转为标准格式字符串
	 */
	public static String getString(Date date) {
		return new SimpleDateFormat(STANDARD).format(date);
	}

	/**
	 * 毫秒数转为标准格式字符串
	 */
	public static String getStandardByMill(long mill) {
		return getString(mill);
	}

	/**
	 * 毫秒数转为yyyy-MM-dd HH:mm格式字符串
	 */
	public static String getyyyyMMddHHmmByMill(long mill) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(mill));
	}

	/**
	 * 标准格式字符串转为毫秒数
	 * 
	 * @throws IllegalArgumentException
	 *             不是标准格式
	 */
	public static long getLongTime(String time) {
		try {
			// Parsing is lenient by default: month 13 rolls over to January of the next year, and
			// trailing text after a matching prefix is ignored.
			return new SimpleDateFormat(STANDARD).parse(time).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException(time, e);
		}
	}

	/**
	 * 当天零点的标准格式字符串
	 */
	public static String getDateBeginTime() {
		// Only letters are pattern letters, so the time part is literal text.
		return new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(new Date());
	}

	/**
	 * 标准格式字符串拆为年、月（1-12）、日、时、分、秒
	 */
	public static int[] getYYMMDDHHMISS(String time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(getLongTime(time));
		return new int[] { c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
				c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY),
				c.get(Calendar.MINUTE), c.get(Calendar.SECOND) };
	}

	/**
	 * 某日（月为1-12）零点的毫秒数
	 */
	public static long toLongTime(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		// clear() drops the current time of day; without it the result would keep the moment of
		// the call. The month is shifted to Calendar's zero-based value, so 3 becomes 2.
		c.clear();
		c.set(year, month - 1, day);
		return c.getTimeInMillis();
	}
}
