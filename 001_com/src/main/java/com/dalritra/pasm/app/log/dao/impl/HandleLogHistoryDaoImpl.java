/*
 * Copies operation log entries into the HANDLELOG_HISTORY table in one JDBC batch and provides a
 * row mapper for reading them back; the JdbcTemplate must be set through setJdbcTemplate first.
 */
package com.dalritra.pasm.app.log.dao.impl;

import com.dalritra.pasm.app.log.dao.HandleLogHistroyDao;
import com.dalritra.pasm.app.log.value.LogEntity;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

public class HandleLogHistoryDaoImpl implements HandleLogHistroyDao {
	private JdbcTemplate jdbcTemplate;
	public ParameterizedRowMapper<LogEntity> getRowMapper() {
		ParameterizedRowMapper<LogEntity> handleLogRowMapper = new ParameterizedRowMapper<LogEntity>(){

			// Unlike the insert, this mapper sets no id, and JDBC reads a null level or time as 0.
			public LogEntity mapRow(ResultSet rs, int rowNum) throws SQLException {
				LogEntity log=new LogEntity();
				log.setHandleModule(rs.getString("HANDLEMODULE"));
				log.setDescription(rs.getString("HANDLEDEPICT"));
				log.setHost(rs.getString("HOSTNAME"));
				log.setIp(rs.getString("USERIP"));
				log.setOperateTime(rs.getLong("HANDLETIME"));
				log.setOperateType(rs.getString("HANDLETYPE"));
				log.setUserId(rs.getString("USERNAME"));
				log.setHandleLevel(rs.getInt("HANDLELEVEL"));
				
				return log;
			}
			
		};
		
		return handleLogRowMapper;
	}

	public String getTableName() {
		return "HANDLELOG_HISTORY";
	}
	/***
	 * 批量插入操作日志 
	 * @param logList
	 * @return
	 */
	public int[] insertBatchLog(final List<LogEntity> logList) {
		// No column list is given, so the table's columns must be in exactly this order: id, user,
		// host, ip, time, module, type, description, level.
		String sql = "insert into handleLog_history values(?,?,?,?,?,?,?,?,?)";
		BatchPreparedStatementSetter bpss = new BatchPreparedStatementSetter(){

			public int getBatchSize() {
				return logList.size();
			}

			public void setValues(PreparedStatement ps, int i)
					throws SQLException {
				LogEntity le = logList.get(i);
				try {
					ps.setString(1, le.getId());
					ps.setString(2, le.getUserId());
					ps.setString(3, le.getHost());
					ps.setString(4, le.getIp());
					ps.setLong(5, le.getOperateTime());
					ps.setString(6, le.getHandleModule());
					ps.setString(7, le.getOperateType());
					ps.setString(8, le.getDescription());	

			        // The level is unboxed, so every entity must carry one; a null level throws
			        // NullPointerException.
			        ps.setLong(9, le.getHandleLevel().intValue());					
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}			
		};
		// Returns one update count per entry, in list order.
		return this.getJdbcTemplate().batchUpdate(sql, bpss);
	}
	
	
	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

}
