/*
 * Loads a Properties object either from a resource name or from a File. Each loader opens a
 * stream, loads it and closes it quietly in finally. A failure is printed, and whatever was read,
 * possibly nothing, is returned.
 */
package org.acegisecurity.providers.asiainfo.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * 加载Properties 辅助类
 */
public class PropertiesUtil {

	/**
	 * 根据文件名加载属性文件
	 * 
	 * @param fileName
	 *            属性文件的相对路径
	 * @return Properties 属性列表
	 */
	public static Properties loadProperties(String fileName) {
		Properties properties = new Properties();
		InputStream in = null;
		try {
			// 根据相对路径，以资源的方式加载properties
			in = findFile(fileName);
			properties.load(in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(in);
		}
		return properties;
	}

	/**
	 * 根据文件加载属性文件
	 * 
	 * @param file
	 *            属性文件
	 * @return Properties 属性列表
	 */
	public static Properties loadProperties(File file) {
		Properties properties = new Properties();
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			properties.load(in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(in);
		}
		return properties;
	}

	/**
	 * Close errors are ignored, so a close failure never escapes the loaders or discards what was
	 * already loaded.
	 */
	private static void closeQuietly(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * 加载资源
	 * 
	 * @param resourceName
	 * @return InputStream
	 */
	public static InputStream findFile(String resourceName) {
		return ClassLoader.getSystemResourceAsStream(resourceName);
	}

	
	public static void main(String[] args) {
		String integrated = PropertiesUtil.loadProperties("common.properties").getProperty("pasm.asiainfo.integrated", "false");
		System.out.println(integrated);
	}
	
}
