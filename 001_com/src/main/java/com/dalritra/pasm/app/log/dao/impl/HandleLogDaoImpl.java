/*
 * Reads and deletes rows of the HANDLELOG table through a JdbcTemplate that must be set with
 * setJdbcTemplate before use. findAll maps rows by column name with getRowMapper.
 * getLevelOperateLogs goes through queryForList and converts the resulting maps in mapToLogEntity,
 * which applies its own defaults for missing values. Deletes run either as one batch keyed by id
 * or as a single statement built from an OperateLogSql constant followed by a cutoff value.
 */
package com.dalritra.pasm.app.log.dao.impl;

import com.dalritra.pasm.app.log.dao.HandleLogDao;
import com.dalritra.pasm.app.log.value.LogEntity;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

public class HandleLogDaoImpl implements HandleLogDao {

	private JdbcTemplate jdbcTemplate;
	private static final Log logger = LogFactory
			.getLog(HandleLogDaoImpl.class);
	
	/**
	 * A new mapper is built on each call. It keeps SQL nulls in string columns as null, and JDBC
	 * getInt and getLong read a null level or time as 0.
	 */
	public ParameterizedRowMapper<LogEntity> getRowMapper() {
		ParameterizedRowMapper<LogEntity> handleLogRowMapper = new ParameterizedRowMapper<LogEntity>(){			
			public LogEntity mapRow(ResultSet rs, int rowNum) throws SQLException {
				LogEntity log= new LogEntity();
				log.setHandleModule(rs.getString("HANDLEMODULE"));
				log.setDescription(rs.getString("HANDLEDEPICT"));
				log.setHost(rs.getString("HOSTNAME"));
				log.setIp(rs.getString("USERIP"));
				log.setOperateTime(rs.getLong("HANDLETIME"));
				log.setOperateType(rs.getString("HANDLETYPE"));
				log.setUserId(rs.getString("USERNAME"));
				log.setHandleLevel(rs.getInt("HANDLELEVEL"));
				log.setId(rs.getString("ID"));
				
				return log;
			}			
		};		
		return handleLogRowMapper;
	}

	public String getTableName() {
		return "HANDLELOG";
	}
	/***
	 * 批量删除操作日志 
	 * @param logList
	 * @return
	 */
	public int[] deleteBatchLog(final List<LogEntity> logList) {
		// One statement runs per entity and binds only its id; the returned array holds the update
		// count for each entry in list order.
		String sql = "delete from handleLog where id = ?";
		BatchPreparedStatementSetter bpss = new BatchPreparedStatementSetter(){

			public int getBatchSize() {
				return logList.size();
			}

			public void setValues(PreparedStatement ps, int i)
					throws SQLException {
				LogEntity le = logList.get(i);
				try {
					ps.setString(1, le.getId());					
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			
		};
		return this.getJdbcTemplate().batchUpdate(sql, bpss);
	}

	/**
	 * Rows from queryForList are maps whose keys ignore case, so lowercase keys find the columns;
	 * numeric columns are cast to BigDecimal. A null string becomes "", a null level becomes 0, and
	 * a null time becomes the current time.
	 */
	private List<LogEntity>  mapToLogEntity(List rs) {

		List<LogEntity> resultList = new ArrayList<LogEntity>();
	

		for (int i = 0; i < rs.size(); i++) {
			Map entity = (Map) rs.get(i);
			LogEntity log = new LogEntity();
			// The id has no default, so a map with no id value leaves it null.
			log.setId((String)entity.get("id"));
			
		    log.setUserId((String)entity.get("username")==null?"":(String)entity.get("username"));
		    log.setOperateType((String)entity.get("handletype")==null?"": (String)entity.get("handletype"));
			BigDecimal operateTime = (BigDecimal)entity.get("handletime");
			// A row with no time gets the moment of conversion, not 0.
			log.setOperateTime(operateTime==null?System.currentTimeMillis():operateTime.longValue());
			log.setHost((String)entity.get("hostname")==null?"": (String)entity.get("hostname"));
			log.setIp((String)entity.get("userip")==null?"": (String)entity.get("userip"));
			log.setHandleModule((String)entity.get("handlemodule")==null?"": (String)entity.get("handlemodule"));

			BigDecimal handleLevel = (BigDecimal)entity.get("handlelevel");
			log.setHandleLevel(handleLevel==null?0:handleLevel.intValue());
			
			log.setDescription((String)entity.get("handledepict")==null?"": (String)entity.get("handledepict"));		
			resultList.add(log);
		}
	
		return resultList;
	}
	/**
	 * 删除过期的操作日志
	 */
	public int deleteHandleLogForExpire(long time) throws Exception{
		// The cutoff is appended to the constant's text, so the constant must end where a number
		// can follow; the result is the number of rows deleted.
		return this.getJdbcTemplate().update(OperateLogSql.SECURITYNEW_LOG_DELETE_BY_TIME + time);		
	}
	
	/**
	 * 根据日志等级查询日志
	 */
	public List<LogEntity> getLevelOperateLogs(int[] levels) throws Exception{
		// One placeholder per level in place of the single "?" after IN.
		StringBuilder marks = new StringBuilder("(");
		// Example: levels {1, 3} give "(?,?)" and params [1, 3]; an empty array gives "()" with no
		// params.
		Object[] params = new Object[levels.length];
		for (int i = 0; i < levels.length; i++) {
			marks.append(i == 0 ? "?" : ",?");
			params[i] = levels[i];
		}
		// replace changes every question mark in the constant, not only the first, so any other
		// placeholder there would also become the list.
		String sql = OperateLogSql.SECURITYNEW_LOG_SELECT_BY_LEVEL.replace("?", marks.append(")"));
		List rs = this.getJdbcTemplate().queryForList(sql, params);
		return mapToLogEntity(rs);
	}
	

	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}
	
	public List<LogEntity> findAll() {
		String sql = "select * from " + this.getTableName();
		// Rows here pass through getRowMapper, so the id comes from the ID column and nulls get
		// none of mapToLogEntity's defaults.
		return (List) this.getJdbcTemplate().query(sql, this.getRowMapper());
	}
	
	
	
	public long getExpireOperateLog(String sql, Object[] params)
			throws Exception {
		// Runs the caller's SQL with its parameters and returns the single number from a one-row,
		// one-column result; any other result size makes queryForLong throw.
		return this.getJdbcTemplate().queryForLong(sql, params);
	}
}
