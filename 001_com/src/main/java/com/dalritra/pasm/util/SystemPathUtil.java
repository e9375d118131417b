/*
 * Resolves file-system paths through this class's class loader: the classpath root, its parent
 * (WEB-INF in a web app), the working directory, and single classpath files. toFilePath converts
 * only file: URLs. Resources inside jars therefore fall back to the working directory or to a path
 * under the classes directory.
 */
package com.dalritra.pasm.util;

import java.io.File;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * 系统路径工具类：取classes目录、WEB-INF目录、项目根目录及classpath下的文件
 */
public class SystemPathUtil {

	/**
	 * 获取classes目录(classpath根目录)的路径，以路径分隔符结尾；
	 * classpath根不是目录时(如在jar中运行)返回项目根路径
	 * 
	 * @return String
	 */
	public static String getSystemPath() {
		// getResource("") gives the URL of the classpath root. When that URL is null or not a
		// file: URL, the working directory is used instead.
		String path = toFilePath(getClassLoader().getResource(""));
		if (path == null) {
			path = getRootPath();
		}
		return path + File.separator;
	}

	/**
	 * 获取WEB-INF目录的路径(classes目录的上一级)，以路径分隔符结尾
	 * 
	 * @return String
	 */
	public static String getWebinfPath() {
		// File drops the trailing separator before taking the parent, so "/app/WEB-INF/classes/"
		// gives "/app/WEB-INF". In the fallback case the result is the working directory's parent.
		return new File(getSystemPath()).getParent() + File.separator;
	}

	/**
	 * 获取项目根路径(当前工作目录)
	 * 
	 * @return String
	 */
	public static String getRootPath() {
		return System.getProperty("user.dir");
	}

	/**
	 * 以流的方式读取classpath(含jar包)中的文件，找不到时返回null
	 * 
	 * @param name 相对classpath根的文件名
	 * @return InputStream
	 */
	public static InputStream getInputStreamByJar(String name) {
		return getClassLoader().getResourceAsStream(name);
	}

	/**
	 * 获取classpath下文件的完整路径；找不到该文件时返回classes目录下的同名路径
	 * 
	 * @param name 相对classpath根的文件名
	 * @return String
	 */
	public static String getFileFullPath(String name) {
		String path = toFilePath(getClassLoader().getResource(name));
		// The fallback path is built even when no such file exists, so callers must check that it
		// exists.
		return path != null ? path : getSystemPath() + name;
	}

	private static ClassLoader getClassLoader() {
		return SystemPathUtil.class.getClassLoader();
	}

	/**
	 * 文件系统中的URL转为路径，其余(null、jar中的资源)返回null
	 */
	private static String toFilePath(URL url) {
		if (url == null || !"file".equals(url.getProtocol())) {
			return null;
		}
		try {
			// toURI decodes escapes such as %20 in the path. The catch uses the raw URL path,
			// which is still encoded, for URLs that are not valid URIs.
			return new File(url.toURI()).getAbsolutePath();
		} catch (URISyntaxException e) {
			return new File(url.getPath()).getAbsolutePath();
		}
	}
}
