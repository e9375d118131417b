/*
 * log4j JDBC appender that sends all buffered events in one JDBC batch per flush, over a
 * connection from DBConnect. Each statement comes from the appender's layout through
 * getLogStatement. Every execute call opens and closes its own connection and statement.
 */
package com.dalritra.pasm.log.core.extending;

import com.dalritra.pasm.util.DBConnect;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.jdbc.JDBCAppender;
import org.apache.log4j.spi.ErrorCode;
import org.apache.log4j.spi.LoggingEvent;

/**
 * 支持批量插入的JDBCAppender
 * 
 * 
 */
public class BatchJDBCAppender extends JDBCAppender {
	
	@Override
	public void flushBuffer() {
		// buffer and removes are inherited from JDBCAppender; removes collects what to drop from
		// buffer after the flush.
		removes.ensureCapacity(buffer.size());
		List<String> statements = new ArrayList<String>();
		for (Object element : buffer) {
			LoggingEvent logEvent = (LoggingEvent) element;
			statements.add(this.getLogStatement(logEvent));
			removes.add(logEvent);
		}
		// Failures go only to the error handler and the console, and the events are removed below
		// regardless, so a failed batch is dropped rather than retried.
		try {
			execute(statements);
		} catch (Exception e) {
			errorHandler.error("Failed to excute sql", e,
					ErrorCode.FLUSH_FAILURE);
			e.printStackTrace();
		}
		buffer.removeAll(removes);
		removes.clear();
	}

	/**
	 * Single-statement form, opening and closing a connection for each call.
	 */
	protected void execute(String sql) throws SQLException {
		Connection con = null;
		Statement stmt = null;
		try {
			con = DBConnect.getConnection();
			stmt = con.createStatement();
			stmt.executeUpdate(sql);
		} catch (SQLException e) {
			// resources are closed in the finally block
			throw e;
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			// The connection is closed only if still open; a close failure propagates as
			// SQLException.
			if (con != null && !con.isClosed()) {
				con.close();
			}
		}
	}
	 
	protected void execute(List<String> statements) throws SQLException {
		if (statements == null) {
			return;
		}
		Connection con = null;
		Statement stmt = null;
		try {
			con = DBConnect.getConnection();
			stmt = con.createStatement();
			for (String sql : statements) {
				stmt.addBatch(sql);
			}
			// The caller's list is emptied once batched, so it is empty on return even if
			// executeBatch then fails.
			statements.clear();
			stmt.executeBatch();
		} catch (SQLException e) {
			throw e;
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			if (con != null && !con.isClosed()) {
				con.close();
			}
		}
	}
}
