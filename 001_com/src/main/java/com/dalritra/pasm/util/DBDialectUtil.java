/*
 * Reads the database type once from common.properties under the key iam.jdbc.database and caches
 * it in a volatile static field. The is* checks compare it against the four dialect names,
 * ignoring case.
 */
package com.dalritra.pasm.util;

import java.util.Properties;

import org.springframework.util.StringUtils;

public class DBDialectUtil {
	public static final String ORACLE = "oracle";
	public static final String SYBASE = "Sybase";
	public static final String SQLSERVER = "SqlServer";
	public static final String MYSQL = "MySql";
	private static volatile String dialect = null;
	
	/**
	 * Double-checked locking: the outer test skips the lock once a value is cached, and the inner
	 * test stops concurrent first callers from loading the file twice. A missing or blank property
	 * leaves the cache empty, so each later call reloads the file.
	 */
	public static String getDBDialect() {
		if (!StringUtils.hasText(dialect)) {
			synchronized (DBDialectUtil.class) {
				if (!StringUtils.hasText(dialect)) {
					getDialect();
				}
			}
		}
		return dialect;
	}
	private static void getDialect() {
		Properties prop = PropertiesUtil
				.loadProperties("common.properties");

		dialect = prop.getProperty("iam.jdbc.database");
	}
	
	public static boolean isOracle(){
		// Case is ignored, so "ORACLE" or "Oracle" in the file both match.
		if (getDBDialect().equalsIgnoreCase(ORACLE)){
			return true;
		}else{
			return false;
		}
	}
	
	public static boolean isMySql(){
		if (getDBDialect().equalsIgnoreCase(MYSQL)){
			return true;
		}else{
			return false;
		}
		
	}
	
	public static boolean isSqlServer(){
		if (getDBDialect().equalsIgnoreCase(SQLSERVER)){
			return true;
		}else{
			return false;
		}
	}

	public static boolean isSybase(){
		if (getDBDialect().equalsIgnoreCase(SYBASE)){
			return true;
		}else{
			return false;
		}
	}
}
