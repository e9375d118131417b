/*
 * Process-wide counter, shared across threads through an AtomicInteger. JmsStateFactory increments
 * it each time it hands out a state for a matching type.
 */
package com.dalritra.pasm.jms.consumer;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * jms consume times
 * 
 */
public class JmsPermissionTimesClient {
	
	public static final int DEFAULT_SYNC_TIMS = 0;
	
	private static final AtomicInteger times = new AtomicInteger(0);
	
	public static void increment() {
		times.incrementAndGet();
	}
	
	public static void set(int value) {
		times.set(value);
	}
	
	public static Integer get() {
		return times.get();
	}
}
