/*
 * Keeps a count for each key in a shared static map and holds the map's lock for each read or
 * increment, so the check and the insert happen as one step.
 */
package com.dalritra.pasm.jms;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class JmsPermissionTimesUtil {
	private final static Map<String, AtomicInteger> map =Collections.synchronizedMap(new HashMap<String, AtomicInteger>());

	/**
	 * The first lookup of a key stores and returns 0.
	 */
	public static Integer get(String key) {
		synchronized (map) {
		if(map.containsKey(key)){
			return map.get(key).get();
		}else{
			AtomicInteger  count=new AtomicInteger(0);
			map.put(key, count);
		    return count.get();
		}
		}
	}

	/**
	 * An unknown key starts at 1; after two calls for key "a", get("a") returns 2.
	 */
	public static void set(String key) {
		synchronized (map) {
		if(map.containsKey(key)){
			AtomicInteger count = map.get(key);
			count.incrementAndGet();
		}else{
			AtomicInteger  count=new AtomicInteger(0);
			count.incrementAndGet();
			map.put(key, count);
		}
		}
		
	}

}
