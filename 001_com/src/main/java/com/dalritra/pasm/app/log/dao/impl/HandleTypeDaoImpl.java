/*
 * Maintains the HANDLELOGTYPE table of operation types, where each row holds a type code with its
 * project, module and operation names. Rows can be cleared all at once or by project, inserted as
 * one batch, and read back through getRowMapper. Each statement runs through the JdbcTemplate set
 * with setJdbcTemplate.
 */
package com.dalritra.pasm.app.log.dao.impl;

import com.dalritra.pasm.app.log.dao.HandleTypeDao;
import com.dalritra.pasm.app.log.value.LogType;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

public class HandleTypeDaoImpl implements HandleTypeDao{
	
	private Logger logger = Logger.getLogger(this.getClass());
	private JdbcTemplate jdbcTemplate;
	
	/**
	 * Deletes every row and returns the number removed.
	 */
	public int deleteAll() {
		StringBuilder sb = new StringBuilder();
		sb.append("delete from ");
		sb.append(this.getTableName());
		return this.getJdbcTemplate().update(sb.toString());
	}
	
	
	/**
	 * 根据项目删除操作类型表
	 * @param projectName
	 * @return
	 */
	public int deleteByProject(String projectName){
		StringBuilder sb = new StringBuilder();
		sb.append("delete from ");
		sb.append(this.getTableName());
		// A project's rows are those whose HANDLETYPE starts with its name. The parameter gets a
		// trailing "%", so "abc" matches both "abc" and "abc.x", and any "%" or "_" inside the
		// name also acts as a wildcard.
		sb.append(" where HANDLETYPE like (?)");
		
		// Logs only the SQL text, not the bound project name.
		logger.info("deleteByProject : " + sb);
		return this.getJdbcTemplate().update(sb.toString(), new Object[]{ projectName + "%" });
	}
	
	
 /***
  * 批量插入操作类型 
  * @param logTypes
  * @return
  */
	public int[] insertBatchHandleType(final List<LogType> logTypes) {
		// Values are bound in the column order named here, one statement per entry, and the
		// returned array has one count per entry.
		String sql = "INSERT INTO HANDLELOGTYPE(HANDLETYPE,PROJECT,MODULE,OPERATE) values(?,?,?,?) ";
		BatchPreparedStatementSetter bpss = new BatchPreparedStatementSetter(){

			public int getBatchSize() {
				return logTypes.size();
			}

			public void setValues(PreparedStatement ps, int i)
					throws SQLException {
				LogType le = logTypes.get(i);
				try {
					ps.setString(1, le.getHandleType());
					ps.setString(2, le.getProjectName());
					ps.setString(3, le.getModuleName());
					ps.setString(4, le.getOperateName());
				} catch (SQLException e) {
					e.printStackTrace();
				}			
		}
			
		};
		return this.getJdbcTemplate().batchUpdate(sql,bpss);
	}	
	
	
	public ParameterizedRowMapper<LogType> getRowMapper() {
		
		ParameterizedRowMapper<LogType> handleTypeRowMapper = new ParameterizedRowMapper<LogType>(){			
			public LogType mapRow(ResultSet rs, int rowNum) throws SQLException {
				LogType le = new LogType();
				le.setHandleType(rs.getString("HANDLETYPE"));
				le.setProjectName(rs.getString("PROJECT"));
				le.setModuleName(rs.getString("MODULE"));
				le.setOperateName(rs.getString("OPERATE"));
				return le;
			}			
		};		
		return handleTypeRowMapper;
	}
	
	public String getTableName() {
		return "HANDLELOGTYPE";
	}


	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}


	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}
}
