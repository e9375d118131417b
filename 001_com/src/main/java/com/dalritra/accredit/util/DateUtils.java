/*
 * Formats a date for display: the zh_CN locale goes to Time.getString, which is given no time
 * zone, and any other locale gets DateFormat's FULL date and time styles in the given zone.
 */
package com.dalritra.accredit.util;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    @SuppressWarnings("deprecation")
	public static String getI18nDate(Date date, Locale locale, TimeZone timezone) {
        if(locale.toString().equals("zh_CN")){
        	return Time.getString(date);
        }
    	DateFormat df = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale);

    	df.setTimeZone(timezone);

        return df.format(date);
    }
    
    public static  String getI18nDate(long time, Locale locale, TimeZone timezone) {
    	return getI18nDate(new Date(time), locale, timezone);
    }
    
}
