/*
 * Lets code in the log package load and store properties through the shared util loader, using the
 * same method signatures.
 */
package com.dalritra.pasm.log.util;

import java.util.Properties;

/**
 * Forwards both calls unchanged to com.dalritra.pasm.util.PropertiesUtil.
 */
public class PropertiesUtil {
	public static Properties loadProperties(String filename){
		return com.dalritra.pasm.util.PropertiesUtil.loadProperties(filename);
	}
	public static void putProperties(String key , Properties p){
		com.dalritra.pasm.util.PropertiesUtil.putProperties(key, p);
	}
}
