/*
 * Builds one shared Commons DBCP connection pool when the class loads and hands out connections
 * from it. The static block first loads security.properties, then loads the driver class and calls
 * setupDataSource with the driver, user, password and URL from DBParams. setupDataSource reads the
 * pool limits and validation query from those loaded properties, so the loading must come first.
 * If any step throws, the error is kept and reported by getConnection in place of a connection.
 */
package com.dalritra.pasm.util;

import com.dalritra.pasm.app.log.util.DBParams;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * 获取数据库连接
 * 
 */
public class DBConnect {

	private static final String PARAM_DRIVER = "iam.jdbc.driverClassName";
	private static final String PARAM_URL = "iam.jdbc.url";
	private static final String PARAM_USERNAME = "iam.jdbc.username";
	private static final String PARAM_PASSWORD = "iam.jdbc.password";
	private static final String PARAM_MAXACTIVE = "iam.jdbc.maxActive";
	private static final String PARAM_INITIALSIZE = "iam.jdbc.initialSize";

	private static final String PARAM_FILENAME = "security.properties";

	private static final String PARAM_VALIDATION_QUERY = "iam.jdbc.validationQuery";
	static DataSource dataSource = null;
	static Properties properties = null;
	private static Exception initError = null;

	static{
		// Must run before setupDataSource, which reads properties for its pool settings.
		properties = PropertiesUtil.loadProperties(PARAM_FILENAME);
		try {			
			// A driver class that cannot be found throws here and is caught below, so no pool is
			// built.
			Class.forName(DBParams.getDriver());			
			dataSource = setupDataSource(DBParams.getDriver(), DBParams.getUsername(),			
					DBParams.getPassword(), DBParams.getUrl());		
		} catch (Exception e) {
			// Failure is printed and kept: dataSource stays null and every getConnection call then
			// throws SQLException carrying this cause.
			initError = e;
			e.printStackTrace();
		}
	}

	/**
	 * 初始化数据库数据源dataSource
	 * @param driverClassName 驱动名称
	 * @param username 用户名
	 * @param password 密码
	 * @param url jdbcurl	 
	 */
	public static DataSource setupDataSource(String driverClassName, String username, String password, String url) {
		// A missing maxActive key gives 10 connections and a missing initialSize key gives 3. A
		// non-numeric value throws NumberFormatException out of this method.
		BasicDataSource ds = new BasicDataSource();
		// 设置数据库连接驱动名称
		ds.setDriverClassName(driverClassName);
		// 设置数据库用户名
		ds.setUsername(username);
		// 设置数据库密码
		ds.setPassword(password);
		// 设置数据库的连接URL
		ds.setUrl(url);
		// 设置连接池中允许的最大连接数量
		ds.setMaxActive(Integer.parseInt(properties.getProperty(PARAM_MAXACTIVE) == null ? "10" : properties.getProperty(PARAM_MAXACTIVE)));
		// 设置连接池中的最大等待时间10秒
		ds.setMaxWait(10000);
		// 设置连接池启动时创建的初始化连接数量
		ds.setInitialSize(Integer.parseInt(properties.getProperty(PARAM_INITIALSIZE) == null ? "3" : properties.getProperty(PARAM_INITIALSIZE)));
		// 设置连接池借出和归还连接时执行测试的SQL语句
		
		ds.setTestOnBorrow(true);
		ds.setTestOnReturn(true);
		// With testing on borrow and return, this query runs on every checkout and check-in, and
		// it falls back to select 1 from dual when the key is absent.
		ds.setValidationQuery((properties.getProperty(PARAM_VALIDATION_QUERY) == null ? "select 1 from dual" : properties.getProperty(PARAM_VALIDATION_QUERY)));
		return ds;
	}

	public static Connection getConnection() throws SQLException {
		if (dataSource == null) {
			throw new SQLException("DataSource initialisation failed", initError);
		}
		// When all maxActive connections are out, this waits up to the 10-second maxWait before
		// failing. Callers must close the connection to give it back to the pool.
		return dataSource.getConnection();
	}

}
