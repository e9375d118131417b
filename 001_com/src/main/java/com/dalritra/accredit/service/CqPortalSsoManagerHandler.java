/*
 * Stores, reads and deletes portal sign-on tokens in one table through a JdbcTemplate built by
 * setDataSource, which must be called before any other method; otherwise the template field is
 * null and each call throws NullPointerException.
 */
package com.dalritra.accredit.service;

import com.dalritra.accredit.common.value.TokenInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.collections.map.ListOrderedMap;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The portal single sign-on tokens (table CQPORTAL_TOKEN). A loaded token is a row map keyed by
 * the upper-case column names, CREATETIME in milliseconds, newest first.
 */
public class CqPortalSsoManagerHandler {

	private JdbcTemplate jdbcTemplate;

	public void setDataSource(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	/**
	 * 保存令牌
	 */
	public int addTokenInfo(TokenInfo tokenInfo) {
		return jdbcTemplate.update("insert into CQPORTAL_TOKEN (PORTALUSER, PORTALTOKEN, CREATETIME) values (?, ?, ?)",
				tokenInfo.getPortalUser(), tokenInfo.getPortalToken(), tokenInfo.getCreateTime());
	}

	/**
	 * 用户的令牌
	 */
	public List loadTokenInfo(String portalUser) {
		// One map per row; an unknown user yields an empty list, not null.
		return jdbcTemplate.query("select PORTALUSER, PORTALTOKEN, CREATETIME from CQPORTAL_TOKEN where PORTALUSER = ? order by CREATETIME desc",
				new ColumnMapRowMapper() {
					@SuppressWarnings("unchecked")
					protected Map<String, Object> createColumnMap(int columnCount) {
						// Replaces the default column map with a ListOrderedMap over a HashMap, so
						// keys keep the select's column order but are matched case-sensitively.
						return ListOrderedMap.decorate(new HashMap<String, Object>(columnCount));
					}
				}, portalUser);
	}

	/**
	 * 删除用户的令牌，返回删除的条数
	 */
	public int deleteTokenInfo(String portalUser) {
		return jdbcTemplate.update("delete from CQPORTAL_TOKEN where PORTALUSER = ?", portalUser);
	}
}
