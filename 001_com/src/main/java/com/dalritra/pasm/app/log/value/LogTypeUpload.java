/*
 * Carries a log-type upload request: the multipart file sent by the client, the path it is to be
 * extracted to, and the application name it belongs to, each held through plain getters and
 * setters.
 */
package com.dalritra.pasm.app.log.value;

import org.springframework.web.multipart.MultipartFile;

/**
 * 功能描述：添加日志类型对象
 */
public class LogTypeUpload {
	
	private static final long serialVersionUID = 0L;

	/**
	 * 上传文件
	 */
	private MultipartFile logTypeFile;
	
	/**
	 * 解压路径
	 */
	private String path;
	
	/**
	 * 应用名称
	 */
	private String appName;
	
	/** get and set方法 */

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public MultipartFile getLogTypeFile() {
		return logTypeFile;
	}

	public void setLogTypeFile(MultipartFile logTypeFile) {
		this.logTypeFile = logTypeFile;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
}
