/*
 * Reads operation-log rows from the HANDLELOG table over plain JDBC. createConnection loads the
 * configured driver class and opens a new connection from the four connection fields, which come
 * from the constructor or the setters. queryOperateLog opens its own connection on each call,
 * builds a filtered, newest-first query, turns each row into a LogEntity through
 * getOperateLogByResultSet, and closes the result set, statement and connection before returning.
 * The driver field must be set before any query.
 */
package com.dalritra.pasm.app.log.dao.impl;

import com.dalritra.pasm.app.log.dao.LogDao;
import com.dalritra.pasm.app.log.value.LogEntity;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class JDBCLogDaoImpl implements LogDao {
	private String driver;
	private String url;
	private String user;
	private String password;

	public JDBCLogDaoImpl() {
		super();
	}

	public JDBCLogDaoImpl(String driver, String url, String user, String password) {
		this.driver = driver;
		this.url = url;
		this.user = user;
		this.password = password;

	}

	public Connection createConnection() throws Exception {
		// A null driver fails here with a RuntimeException before any class loading; url, user and
		// password go to DriverManager without checks.
		if(driver == null)
			throw new RuntimeException("The DB connection is null");
		
		Class.forName(driver);
		
		return DriverManager.getConnection(url, user, password);
	}

	public List queryOperateLog(String operateType, long startTime, long endTime, String userName, String host, String userIp, String description) throws Exception {
		Connection connection = createConnection();
		PreparedStatement ps = null;
		ResultSet rs = null;
		List operateLogList = new ArrayList();
		// values bound to the "?" placeholders, in order
		List params = new ArrayList();

		try {
			// The "1=1" condition lets each optional filter below add itself with " and ..."
			// whichever filters come before it.
			String sql = "select HANDLEMODULE,HANDLETYPE,USERNAME,HOSTNAME,USERIP,HANDLETIME,HANDLEDEPICT,HANDLELEVEL from HANDLELOG where 1=1 ";
			if (operateType != null && operateType.trim().length() > 0) {
				sql += " and HANDLETYPE like ?";
				// The trailing % makes this a prefix match, so "DEL" matches "DELETE".
				params.add(operateType + "%");
			}
			
			// The time bounds are written into the SQL as numbers rather than bound, are
			// inclusive, and are skipped when zero or negative.
			if (startTime > 0) {
				sql += " and HANDLETIME >= " + startTime;
			}

			if (endTime > 0) {
				sql += " and HANDLETIME <= " + endTime;
			}
			
			if (userName != null && userName.trim().length() > 0) {
				sql += " and USERNAME = ?";
				params.add(userName);
			}
			
			if (host != null && host.trim().length() > 0) {
				sql += " and HOSTNAME = ?";
				params.add(host);
			}
			
			if (userIp != null && userIp.trim().length() > 0) {
				sql += " and USERIP = ?";
				params.add(userIp);
			}
			
			if (description != null && description.trim().length() > 0) {
				sql += " and HANDLEDEPICT like ?";
				// Wrapping in % matches the text anywhere in HANDLEDEPICT.
				params.add("%" + description + "%");
			}
			
			sql += " order by HANDLETIME desc ";
			System.out.println("sql : " + sql);
			ps = connection.prepareStatement(sql);
			// JDBC placeholders count from 1, and params holds values in the same order the
			// conditions were appended, so index j goes to placeholder j+1.
			for (int j = 0; j < params.size(); j++) {
				ps.setString(j + 1, (String) params.get(j));
			}
			
			rs = ps.executeQuery();
			int i = 0;
			while (rs.next()) {
				// The check runs before adding, so rows are added for i = 0 through 2000, which
				// caps the list at 2001 entries.
				if(i > 2000)
					break;
				operateLogList.add(getOperateLogByResultSet(rs));
				i++;
			}
		} catch (Exception e) {
			throw e;
		} finally {
			// Resources are closed in the reverse order of opening.
			if (rs != null)
				rs.close();
			if (ps != null)
				ps.close();
			if (connection != null)
				connection.close();
		}
		return operateLogList;
	}

	/**
	 * Reads the current row by column name; HANDLETIME is read as a string and parsed, so a null
	 * or non-numeric value throws NumberFormatException, and HANDLELEVEL is read as a long and
	 * narrowed to int.
	 */
	private LogEntity getOperateLogByResultSet(ResultSet rs) throws Exception {
		LogEntity handlelog = new LogEntity();
		try {
			handlelog.setHandleModule(rs.getString("HANDLEMODULE"));
			handlelog.setDescription(rs.getString("HANDLEDEPICT"));
			handlelog.setHost(rs.getString("HOSTNAME"));
			handlelog.setIp(rs.getString("USERIP"));
			handlelog.setOperateTime(Long.parseLong(rs.getString("HANDLETIME")));
			handlelog.setOperateType(rs.getString("HANDLETYPE"));
			handlelog.setUserId(rs.getString("USERNAME"));
			handlelog.setHandleLevel(new Long(rs.getLong("HANDLELEVEL"))
					.intValue());
			return handlelog;
		} catch (Exception e) {
			throw e;
		}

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
