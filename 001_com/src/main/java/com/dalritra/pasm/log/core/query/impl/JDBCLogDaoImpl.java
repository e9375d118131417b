/*
 * Answers operate-log queries from the HANDLELOG table over plain JDBC. queryOperateLog opens a
 * new connection through createConnection and adds a WHERE condition only for each criterion that
 * is set. It binds the string criteria, maps each row with getOperateLogByResultSet, and closes
 * the result set, statement and connection in its finally block.
 */
package com.dalritra.pasm.log.core.query.impl;

import com.dalritra.pasm.log.core.query.LogDao;
import com.dalritra.pasm.log.value.LogEntity;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 从数据库读取日志信息
 * 
 */
public class JDBCLogDaoImpl implements LogDao {

	
	private String driver;
	private String url;
	private String user;
	private String password;
	
	public JDBCLogDaoImpl(){
		
	}
	
	public JDBCLogDaoImpl(String driver,String url,String userName,String password){
		this.driver = driver;
		this.url = url;
		this.user = userName;
		this.password = password;
	}
	
	public Connection createConnection() throws Exception{
		Connection connection = null;
		// Without a driver class no connection can be made, so this fails before any JDBC call;
		// otherwise the driver is loaded by name before DriverManager is asked for the connection.
		if(this.driver == null){
			throw new RuntimeException("The DB connection is null");
		}else{
			Class.forName(this.driver);
			connection = DriverManager.getConnection(this.url, this.user, this.password);
		}
		return connection;
	}
	
	public List queryOperateLog(String operateType,long startTime,long endTime,String userId,String host,String ip,String description) throws Exception{
		Connection connection = this.createConnection();
		PreparedStatement pst = null;
		ResultSet rs = null;
		List<LogEntity> logList = new ArrayList();
		try{
			// 查询条件的参数值，按占位符顺序绑定
			List<String> params = new ArrayList<String>();
			String sql = "select HANDLEMODULE,HANDLETYPE,USERNAME,HOSTNAME,USERIP,HANDLETIME,HANDLEDEPICT,HANDLELEVEL from HANDLELOG where 1=1 ";
			if(operateType != null && operateType.trim().length() > 0){
				// The trailing % makes operateType match as a prefix, as in the file-based query.
				sql = sql + " and HANDLETYPE like ?";
				params.add(operateType+"%");
			}
			// Time bounds are longs appended as literals, so they take no entry in params; either
			// bound alone still filters, and 0 leaves it unset.
			if(startTime > 0){
				sql = sql + " and HANDLETIME >= "+startTime;
			}
			if(endTime > 0){
				sql = sql + " and HANDLETIME <= "+endTime;
			}
			if(userId != null && userId.trim().length() > 0){
				sql = sql + " and USERNAME = ?";
				params.add(userId);
			}
			if(host != null && host.trim().length() > 0){
				sql = sql + " and HOSTNAME = ?";
				params.add(host);
			}
			if(ip != null && ip.trim().length() > 0){
				sql = sql + " and USERIP = ?";
				params.add(ip);
			}
			if(description != null && description.trim().length() > 0){
				sql = sql + " and HANDLEDEPICT like ?";
				params.add("%"+description+"%");
			}
			sql = sql + " order by HANDLETIME desc ";

			System.out.println("sql : " + sql);

			pst = connection.prepareStatement(sql);
			for(int i=0;i<params.size();i++){
				pst.setString(i+1, params.get(i));
			}
			rs = pst.executeQuery();
			int totalCnt = 0;
			while(rs.next()){
				// Checked before each row, so at most 2001 rows are returned; returning here still
				// runs the finally block that closes everything.
				if (totalCnt > 2000) return logList;
				
				LogEntity operateLog = this.getOperateLogByResultSet(rs);
				logList.add(operateLog);
				totalCnt++;
			}
		}catch (Exception ex){
			throw ex;
		}finally{
			if(rs != null){
				rs.close();
			}
			if(pst != null){
				pst.close();
			}
			if(connection != null){
				connection.close();
			}
		}
		return logList;
	}
	
	private LogEntity getOperateLogByResultSet(ResultSet rs) throws Exception{
		LogEntity operateLog = new LogEntity();
		try{

			operateLog.setHandleModule(rs.getString("HANDLEMODULE"));

			operateLog.setDescription(rs.getString("HANDLEDEPICT"));
			operateLog.setHost(rs.getString("HOSTNAME"));
			operateLog.setIp(rs.getString("USERIP"));
			// HANDLETIME is read as text and parsed, so a NULL or non-numeric value throws and
			// aborts the whole query.
			long time = Long.parseLong(rs.getString("HANDLETIME"));
			operateLog.setOperateTime(time);
			operateLog.setOperateType(rs.getString("HANDLETYPE"));
			operateLog.setUserId(rs.getString("USERNAME"));
			// A NULL HANDLELEVEL arrives from getLong as 0.
			operateLog.setHandleLevel(new Long(rs.getLong("HANDLELEVEL")).intValue());
		}catch(Exception ex){
			throw ex;
		}
		return operateLog;
	}
	

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}
	
	
}
