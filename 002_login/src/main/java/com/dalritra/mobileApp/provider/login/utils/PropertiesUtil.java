/*
 * Holds the login.* settings bound by Spring Boot, with Lombok @Data generating the getters and
 * setters that LoginUtils and PasmRmiUtil read; for example, login.pasmRmiPort binds to
 * pasmRmiPort.
 */
package com.dalritra.mobileApp.provider.login.utils;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * @Description: 配置文件数据类
 */
@Component
@ConfigurationProperties(prefix = "login")
@Data
public class PropertiesUtil {
	/** LOGIN配置. */
	private String plistUrl;
	private String provinces;
	private String androidHash;
	private String appDBType;
	private String leaderName;
	private String adapterServerName;
	private String adapterServerIp;
	private String adapterServerPort;
	private String sendSmsAddress;
	private String sendSmsTitle;
	private String pasmRmiIp;
	private String pasmRmiPort;
	
	public static void main(String[] args) {
		System.out.println(true);
	}
}
