/*
 * Reads HANDLELOG rows whose HANDLETIME falls between two millisecond values, newest first, and
 * maps each row onto a Log4AEntity. setDataSource must be called before querying, because it is
 * what creates the SimpleJdbcTemplate.
 */
package org.acegisecurity.providers.asiainfo.log4A.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.acegisecurity.providers.asiainfo.log4A.domain.Log4AEntity;
import org.apache.log4j.Logger;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

public class JDBCLog4ADaoImpl implements Log4ADao {
	
	private static final Logger logger = Logger
			.getLogger(JDBCLog4ADaoImpl.class);
	private SimpleJdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new SimpleJdbcTemplate(dataSource);
	}


	public List<Log4AEntity> queryOperateLog(long startTime,
			long endTime) {
		// The mapper copies columns by name; per JDBC, getLong returns 0 for a SQL NULL, so a
		// missing time or level becomes 0.
		ParameterizedRowMapper<Log4AEntity> mapper = new ParameterizedRowMapper<Log4AEntity>() {

			public Log4AEntity mapRow(ResultSet rs, int rowNum)
					throws SQLException {
				Log4AEntity log = new Log4AEntity();
				log.setHandledepict(rs.getString("handledepict"));
				log.setHandlelevel(rs.getLong("handlelevel"));
				log.setHandlemodule(rs.getString("handlemodule"));
				log.setHandletime(rs.getLong("handletime"));
				log.setHandletype(rs.getString("handletype"));
				log.setHostname(rs.getString("hostname"));
				log.setUserip(rs.getString("userip"));
				log.setUsername(rs.getString("username"));
				return log;
			}
		};
		// BETWEEN is inclusive at both ends, so a record stamped exactly at startTime or endTime
		// is returned; "1=1" is always true and filters nothing.
		String sql = "select HANDLEMODULE,HANDLETYPE,USERNAME,HOSTNAME,USERIP,HANDLETIME,HANDLEDEPICT,HANDLELEVEL from HANDLELOG where 1=1 and HANDLETIME between ? and ? order by HANDLETIME desc ";
		if(logger.isDebugEnabled())
			logger.debug(sql);
		// The bounds fill the two placeholders in order, so startTime greater than endTime matches
		// no rows and yields an empty list.
		List<Log4AEntity> list = this.jdbcTemplate.query(sql, mapper,
				startTime, endTime);
		return list;
	}

}
