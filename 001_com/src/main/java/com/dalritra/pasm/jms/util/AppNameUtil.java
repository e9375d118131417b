/*
 * Splits a comma-separated list of application names and tests whether a name is in it, ignoring
 * case.
 */
package com.dalritra.pasm.jms.util;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * APPName单元工具类
 *
 */
public class AppNameUtil {

	private static Log logger = LogFactory.getLog(AppNameUtil.class);
	/**
	 * A null array gives false; a null appName just never matches, since equalsIgnoreCase(null) is
	 * false.
	 */
	public static boolean contain(String[] appNameArr , String appName){
		boolean flag = false;
		if(appNameArr != null){
			for( String tmp : appNameArr ){
				if( tmp.equalsIgnoreCase( appName ) ){
					flag = true;
					break;
				}
			}
		}
		return flag;
	}
	
	public static String[] getAppNameArr(String appName){
		String[] appNameArr = null;
		// Blank input logs an error and returns null, which contain treats as no match.
		if( StringUtils.isBlank(appName) ){
			logger.error("the appName is null");
		}else{
			// Splits only on commas and keeps spaces, so "a, b" yields " b", which contain does
			// not match against "b".
			appNameArr = appName.split(",");
		}
		return appNameArr;
	}
}
