/*
 * Produces the current time moved forward by a set number of minutes, formatted with fields in the
 * order of a Quartz cron expression ("?" in the day-of-week slot, copied literally by
 * SimpleDateFormat).
 */
package com.dalritra.pasm.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	private int minutes;
	private String getNowTime(){
		String date = null;
		// Zero or negative minutes fall back to one minute. For example, minutes=5 at 10:00:30
		// gives "30 05 10 dd MM ? yyyy".
		if(minutes>0){
			long time = getRecentlyTime(minutes);
			date = new SimpleDateFormat("ss mm HH dd MM ? yyyy").format(new Date(time));
		}else{
			long time = getRecentlyTime(1);
			date = new SimpleDateFormat("ss mm HH dd MM ? yyyy").format(new Date(time));
		}
		return date;
	}

	public String getExcuteDate(){
		return getNowTime();
	}
	
	/**
	  * 计算当前时间minutes分钟后的时间
	  * @param minutes
	  */
	private static long getRecentlyTime(int minutes) {
		long time = System.currentTimeMillis();
		Date date = new Date(time);
		Calendar rightNow = Calendar.getInstance();
		rightNow.setTime(date);
		// Calendar rolls the added minutes over hour, day, month and year boundaries.
		rightNow.add(Calendar.MINUTE, minutes);
		long recentlyTime = rightNow.getTime().getTime();
		return recentlyTime;
		 
	}
	public int getMinutes() {
		return minutes;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}
	
	
	
}
