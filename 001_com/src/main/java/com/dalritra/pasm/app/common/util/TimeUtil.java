/*
 * Millisecond constants for five-minute and one-day durations.
 */
package com.dalritra.pasm.app.common.util;

public class TimeUtil {
	
	public static final long FIVE_MINUTES_FOR_MILLISECOND = 5 * 60 * 1000;
	public static final long ONE_DAY_FOR_MILLISECOND = 24L * 60 * 60 * 1000;
}
