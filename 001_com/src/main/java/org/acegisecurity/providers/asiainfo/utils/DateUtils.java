/*
 * Formats a Date as a fourteen-digit yyyyMMddHHmmss string, creating a new SimpleDateFormat on
 * each call.
 */
package org.acegisecurity.providers.asiainfo.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	
	public static void main(String[] args) {
		// The deprecated constructor counts years from 1900 and months from 0, so year 199 and
		// month 11 give 20991230235959.
		Date testDate = new Date(199, 11, 30, 23, 59, 59);
		String result = dateFormat(testDate);
		System.out.println(result);
	}
	
	public static String dateFormat(Date myDate) {
		DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		return df.format(myDate);
	}
	
	
}
