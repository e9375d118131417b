/*
 * Loads JDBC connection settings from the SecurityService given by RmiClientApplication and
 * exposes them through static getters. The static block runs init the first time the class is
 * used. If any setting comes back without text, init prints a stack trace and leaves the flag
 * false, while the fields keep whatever was returned, so the getters can return null or blank
 * values.
 */
package com.dalritra.pasm.app.log.util;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.rmiclient.RmiClientApplication;

import org.springframework.util.StringUtils;

public final class DBParams {
	private static boolean init = false;
	private static String driver = null;
	private static String url = null;
	private static String username = null;
	private static String password = null;

	static {
		init();
	}

	/**
	 * 
	 * @Method: isParamsBlank
	 * @Description: 判断连接参数是否都有值
	 * 
	 * @return boolean
	 */
	private static boolean isParamsBlank() {
		// Returns true only when all four values contain non-whitespace text.
		if (StringUtils.hasText(driver) && StringUtils.hasText(url)
				&& StringUtils.hasText(username)
				&& StringUtils.hasText(password))
			return true;
		return false;
	}

	/**
	 * 
	 * @Method: init
	 * @Description:取出连接信息 return void
	 */
	private static void init() {
		if (init)
			return;
		SecurityService securityService = RmiClientApplication.getInstance()
				.getSecurityService();
		driver = securityService.getJdbcDriverClassName();
		url = securityService.getJdbcUrl();
		username = securityService.getJdbcUsername();
		password = securityService.getJdbcPassword();

		// The exception is thrown and caught at once, so a missing value is only printed and never
		// reaches the caller.
		if (!isParamsBlank()) {
			try {
				throw new Exception(
						" jdbc params is null ,make sure rmi interface is initialized ");
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
		init = true;
	}

	/**
	 * @return the driver
	 */
	public static String getDriver() {
		return driver;
	}

	/**
	 * @return the password
	 */
	public static String getPassword() {
		return password;
	}

	/**
	 * @return the url
	 */
	public static String getUrl() {
		return url;
	}

	/**
	 * @return the username
	 */
	public static String getUsername() {
		return username;
	}

}
