/*
 * Loads bomc/log4A.properties, with the path joined by the platform separator, once when the class
 * is first initialised, and answers key lookups against it through static methods.
 */
package org.acegisecurity.providers.asiainfo.log4A.utils;

import com.dalritra.pasm.util.PropertiesUtil;

import java.io.File;
import java.util.Properties;

/**
 * <b>功能说明： log4A配置文件读取类</b>
 * <p>
 * 
 * <b>使用说明：读取log4A.properties文件的信息</b>
 * <p>
 * 
 * 
 */
@SuppressWarnings("rawtypes")
public class PropertiesReader {

	private static final String log4A_coding_file = "bomc"+File.separator+"log4A.properties";

	private static Properties reader = null;

	static {
		if (null == reader)
			reader = PropertiesUtil.loadProperties(log4A_coding_file);
	}

	public static boolean containsKey(String key) {
		return reader.containsKey(key);
	}
	
	/**
	 * Returns null when the key is absent, as Properties.getProperty does.
	 */
	public static String getValue(String key) {
		return reader.getProperty(key);
	}

}
