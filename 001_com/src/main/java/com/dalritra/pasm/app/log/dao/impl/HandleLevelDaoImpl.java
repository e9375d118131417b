package com.dalritra.pasm.app.log.dao.impl;

import com.dalritra.pasm.app.log.dao.HandleLevelDao;
import com.dalritra.pasm.app.log.value.LogLevel;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

/**
 * Log levels in HANDLELOGLEVEL: id is read from HANDLELEVEL and name from LEVELDESC. The inherited
 * delete, findById and update match on HANDLELEVEL, the key of the table.
 */
public class HandleLevelDaoImpl extends BaseDaoImpl<LogLevel, String> implements HandleLevelDao {
	//得到映射对象
	@Override
	public ParameterizedRowMapper<LogLevel> getRowMapper() {
		// A new mapper is built on every call.
		ParameterizedRowMapper<LogLevel> handleLevelRowMapper = new ParameterizedRowMapper<LogLevel>(){
			public LogLevel mapRow(ResultSet rs, int rowNum) throws SQLException {
				LogLevel le = new LogLevel();
				le.setId(rs.getString("HANDLELEVEL"));
				le.setName(rs.getString("LEVELDESC"));

				return le;
			}			
		};		
		return handleLevelRowMapper;
	}
	
	//表的主键
	@Override
	public String getIdName() {
		return HANDLELEVEL_P;
	}
	
	//查询表的名称：
	@Override
	public String getTableName() {
		return "HANDLELOGLEVEL";
	}

}
