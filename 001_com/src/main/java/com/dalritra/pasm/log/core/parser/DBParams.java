/*
 * Holds the JDBC driver, URL, user and password fetched once from the remote security service when
 * the class loads. If any of the four lacks text, the static initializer throws
 * IllegalStateException and class initialization fails. Every getter then sees the class as
 * unusable.
 */
package com.dalritra.pasm.log.core.parser;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.rmiclient.RmiClientApplication;

import org.springframework.util.StringUtils;

/**
 * 提供获取Jdbc参数的接口
 * 
 * 
 */

public final class DBParams {
    /**
     * Set only after a complete, all-non-blank parameter set has been read.
     */
    private static boolean init = false;
	private static String driver = null;
	private static String url = null;
	private static String username  = null;
	private static String password  = null;
	
	// returns true when all jdbc params are present
	private static boolean isParamsBlank(){
		if(StringUtils.hasText(driver) && StringUtils.hasText(url)
				&& StringUtils.hasText(username) && StringUtils.hasText(password)){
			return true;
		}
		return false;
	}
	
	private static void init(){
		if(init==true) return;
		SecurityService securityService = RmiClientApplication.getInstance().getSecurityService();
		driver = securityService.getJdbcDriverClassName();
		url = securityService.getJdbcUrl();
		username = securityService.getJdbcUsername();
		password = securityService.getJdbcPassword();
		
		// Reached when any one of the four values is null, empty or whitespace.
		if(!isParamsBlank()){
			try {
				// Thrown and caught locally so a stack trace is printed before the message and
				// cause are rethrown as IllegalStateException.
				throw new Exception(" jdbc params is null ,make sure rmi interface is initialized ");
			} catch (Exception e) {
				e.printStackTrace();
				throw new IllegalStateException(e.getMessage(), e);
			}
		}else{
			init = true;
		}
	}

	static{
		// Runs on first use of the class, so the first getter call triggers the remote fetch.
		init();
	}

	public static String getDriver(){
		return driver;
	}
	 
	public static String getPassword(){
		return password;
	}
	
	public static String getUrl(){
		return url;
	}
	
	public static String getUsername(){
		return username;
	}
}
