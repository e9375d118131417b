/*
 * Builds one shared DBCP connection pool when the class loads and hands out connections from it.
 * Driver, user, password and URL come from DBParams, while pool tuning is read from
 * security.properties. The properties field is initialized before the static block because of
 * textual order, and setupDataSource depends on that.
 */
package com.dalritra.pasm.log.util;

import com.dalritra.pasm.log.core.parser.DBParams;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;

/**
 * 
 * 
 * DBCP数据库连接池
 * 
 */
public class DBConnect {


    /** 数据库驱动 */
    private static final String PARAM_DRIVER = "iam.jdbc.driverClassName";
    /** 数据库URL */
    private static final String PARAM_URL = "iam.jdbc.url";
    /** 数据库用户 */
    private static final String PARAM_USERNAME = "iam.jdbc.username";
    /** 数据库密码 */
    private static final String PARAM_PASSWORD = "iam.jdbc.password";
    
    private static final String PARAM_MAXACTIVE = "iam.jdbc.maxActive";
    
    private static final String PARAM_INITIALSIZE = "iam.jdbc.initialSize";
    /** 配置文件名字*/
    private static final String PARAM_FILENAME = "security.properties";
    private static final String PARAM_VALIDATION_QUERY = "iam.jdbc.validationQuery";

    static DataSource dataSource = null;
    static Properties properties = PropertiesUtil.loadProperties(PARAM_FILENAME);

    static{
        try {
            Class.forName(DBParams.getDriver());
            // Any failure here, such as a missing driver or a non-numeric pool setting, is only
            // printed, leaving dataSource null for getConnection to report.
            dataSource = setupDataSource(DBParams.getDriver(),DBParams.getUsername(),DBParams.getPassword(),DBParams.getUrl());
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    
    
    /**
     * <li>描述 : 创建连接池数据源</li>
     * @param driverClassName
     * @param username
     * @param password
     * @param url
     * @return
     */
    public static DataSource setupDataSource(String driverClassName, String username, String password,String url){
    	BasicDataSource dataSource = new BasicDataSource(); 
        dataSource.setDriverClassName(driverClassName); 
        dataSource.setUsername(username); 
        dataSource.setPassword(password); 
        dataSource.setUrl(url); 
        // When the properties are absent the pool allows 10 active and starts with 3 connections;
        // callers wait up to 10000 ms for a free one.
        dataSource.setMaxActive(Integer.parseInt(((properties.getProperty(PARAM_MAXACTIVE)==null)? "10":properties.getProperty(PARAM_MAXACTIVE)))); 
        //等待连接用的最大时间
        dataSource.setMaxWait(10000); 
        // 初始化连接
        dataSource.setInitialSize(Integer.parseInt(((properties.getProperty(PARAM_INITIALSIZE)==null)? "3":properties.getProperty(PARAM_INITIALSIZE)))); 
        // 重连
        dataSource.setTestOnBorrow(true); 
        // Connections are validated both when borrowed and when returned, so broken ones are
        // discarded from the pool; the default query needs a database with a dual table.
        dataSource.setTestOnReturn(true); 
        dataSource.setValidationQuery((properties.getProperty(PARAM_VALIDATION_QUERY)==null)? "select 1 from dual":properties.getProperty(PARAM_VALIDATION_QUERY)); 
        
        return dataSource;
    }
    
    /**
     * 
     * 
     * 功能说明：获取数据库连接
     * 
     * @return
     * @throws SQLException
     * 
     */
    public static Connection getConnection() throws SQLException {
        // A null pool means the static setup failed, so callers get a checked SQLException rather
        // than a NullPointerException.
        if (dataSource == null) {
            throw new SQLException("DBCP data source was not initialized; check " + PARAM_FILENAME + " and the JDBC driver");
        }
        return dataSource.getConnection();
    }

}
