/*
 * Maps an SSO account to the local account by running the supplied SQL with the account as its
 * single bind parameter.
 */
package com.dalritra.pasm.integration.sso.manager.impl;

import com.dalritra.pasm.integration.sso.manager.UserAccountService;

import java.util.List;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * 用配置的SQL（CommonSSOConfiguration.sql，参数为传入的用户名）查出本系统的帐号，查不到时返回null
 */
public class DefaultUserAccountServiceImpl extends JdbcDaoSupport implements UserAccountService {

	@Override
	public String loadUserByAccount(String account, String sql) throws Exception {
		List<String> accounts = getJdbcTemplate().queryForList(sql, String.class, account);
		// When the SQL returns several rows, only the first is used. No rows gives null. A
		// DataSource must be set on the JdbcDaoSupport before the first call.
		return accounts.isEmpty() ? null : accounts.get(0);
	}

}
