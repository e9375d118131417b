/*
 * Loads each properties file from the classpath root once per name and keeps it in a shared
 * concurrent cache, so later lookups return the same Properties instance; putProperties replaces a
 * cached entry.
 */
package com.dalritra.pasm.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 属性文件工具类：按文件名从classpath加载属性文件并缓存
 */
public class PropertiesUtil {
	private static Log logger = LogFactory.getLog(PropertiesUtil.class);

	/**
	 * 文件名到属性集的缓存
	 */
	private static Map<String, Properties> cache = new ConcurrentHashMap<String, Properties>();

	/**
	 * 加载classpath根下的属性文件。首次加载后从缓存返回同一个属性集；
	 * 文件不存在或读取失败时返回空的属性集。
	 * 
	 * @param name 属性文件名，如security.properties
	 * @return Properties
	 */
	public static Properties loadProperties(String name) {
		// ConcurrentHashMap rejects null keys, so a null name throws here.
		Properties properties = cache.get(name);
		if (properties == null) {
			properties = new Properties();
			InputStream in = PropertiesUtil.class.getClassLoader().getResourceAsStream(name);
			if (in == null) {
				logger.warn("properties file not found in classpath: " + name);
			} else {
				try {
					properties.load(in);
				} catch (IOException e) {
					logger.error("load properties file error: " + name, e);
				} finally {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
			// Empty results are cached too, so a missing or unreadable file is not retried until
			// putProperties replaces the entry.
			cache.put(name, properties);
		}
		return properties;
	}

	/**
	 * 以给定的属性集替换该文件名的缓存，之后的loadProperties(name)返回此属性集
	 * 
	 * @param name 属性文件名
	 * @param properties 属性集
	 */
	public static void putProperties(String name, Properties properties) {
		// A null properties value throws, since the map rejects nulls.
		cache.put(name, properties);
	}
}
