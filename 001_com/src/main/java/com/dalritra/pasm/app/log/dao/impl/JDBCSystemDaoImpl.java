/*
 * Reads system descriptions from the security_system table over plain JDBC. The constructor stores
 * the connection settings. Each getAllSystem call opens a new connection via createConnection,
 * maps every row to a SysDesc, then closes the result set, statement and connection.
 */
package com.dalritra.pasm.app.log.dao.impl;

import com.dalritra.accredit.common.value.SysDesc;
import com.dalritra.pasm.app.log.dao.SystemDao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class JDBCSystemDaoImpl implements SystemDao {
	private String driver;
	private String url;
	private String user;
	private String password;

	/**
	 * Leaves driver null, so createConnection throws a RuntimeException.
	 */
	public JDBCSystemDaoImpl() {

	}

	public JDBCSystemDaoImpl(String driver, String url, String user,
			String password) {
		this.driver = driver;
		this.url = url;
		this.user = user;
		this.password = password;

	}

	public Connection createConnection() throws Exception {
		if (driver == null) {
			throw new RuntimeException("The DB connection is null");
		}
		// Loads the driver class so DriverManager can locate it.
		Class.forName(driver);
		return DriverManager.getConnection(url, user, password);
	}

	public List<SysDesc> getAllSystem() throws Exception {
		List list = new ArrayList();
		Connection conn = null;
		Statement stat = null;
		ResultSet rs = null;
		String sql="select system_id,system_name,system_desc,note from security_system ";
		try {
			conn = createConnection();
			stat = conn.createStatement();
			rs=stat.executeQuery(sql);
			while(rs.next()){
				SysDesc sysDesc=new SysDesc();
				// Columns are read by position, matching the select list order.
				sysDesc.setSystemId(rs.getString(1));
				sysDesc.setSystemName(rs.getString(2));
				sysDesc.setSystemDesc(rs.getString(3));
				sysDesc.setNote(rs.getString(4));
				list.add(sysDesc);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			// Closes in reverse order of opening; null checks skip resources that were never
			// created.
			if (rs != null)
				rs.close();
			if (stat != null)
				stat.close();
			if (conn != null)
				conn.close();
		}
		return list;
	}

}
