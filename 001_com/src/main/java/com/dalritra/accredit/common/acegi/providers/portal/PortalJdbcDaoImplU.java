/*
 * Loads portal users over JDBC. It reads the account row from SECURITY_ULTRA_USER and the role ids
 * from SECURITY_PARTY_ROLE_REL, then refuses accounts past their effective date or whose password
 * is older than the allowed number of months. Every refusal is a UsernameNotFoundException,
 * including an unknown account, which shows up as an empty password. Failing checks throw rather
 * than clear a flag, so enabled is always true when the UserDetailsImpl is built.
 */
package com.dalritra.accredit.common.acegi.providers.portal;

import com.dalritra.accredit.util.WebTool;
import com.dalritra.accredit.value.acegi.UserDetailsImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.GrantedAuthorityImpl;
import org.acegisecurity.userdetails.UserDetails;
import org.acegisecurity.userdetails.UserDetailsService;
import org.acegisecurity.userdetails.UsernameNotFoundException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.support.JdbcDaoSupport;
import org.springframework.jdbc.support.rowset.SqlRowSet;

public class PortalJdbcDaoImplU extends JdbcDaoSupport implements
		UserDetailsService{
	private static final Log logger = LogFactory
			.getLog(PortalJdbcDaoImplU.class);

	public UserDetails loadUserByUsername(String username)
			throws UsernameNotFoundException, DataAccessException {
		// 默认用户帐户不能为空
		if (username != null && !username.equals("")) {

		} else {
			// Null and empty names fail here, while a name of only spaces passes and is trimmed to
			// empty before the query.
			throw new UsernameNotFoundException(username + "不存在!");
		}
		// 从数据库获得用户帐户信息
		UserDetails tempUserDetails = null;
		tempUserDetails = loadUseDetailsByUsername(username.trim());
		return tempUserDetails;
	}

	private UserDetails loadUseDetailsByUsername(String username)
			throws UsernameNotFoundException {
		if (logger.isDebugEnabled()) {
			logger.debug("Loading user details from database....");
		}
		// 查询用户信息
		StringBuffer sb = new StringBuffer();
		sb.append("select t.ACCOUNT,t.PASS,t.USER_NAME,t.EFFCTIVE_DATE,t.LASTMODIFYPASSTIME,t.PASSTYPE ");
		sb.append("from SECURITY_ULTRA_USER t where t.ACCOUNT = ?");
		// 查询角色信息
		String sqlRole = "select tt.role_id from SECURITY_PARTY_ROLE_REL tt where party_id = ?";
		// 查询用户信息
		SqlRowSet userRowSet = getJdbcTemplate().queryForRowSet(sb.toString(),
				new Object[] { username },
				new int[] { java.sql.Types.VARCHAR });
		String password = "", userName = "";
		long effectDate = 0, ontimeTime = 0;
		int passtype = 0;
		String note = "";
		// With several matching rows the last one wins. With none, password stays empty, so the
		// account is refused as unknown at the end.
		while (userRowSet.next()) {
			password = userRowSet.getString("pass");
			effectDate = userRowSet.getLong("effctive_date");
			userName = userRowSet.getString("user_name");
			ontimeTime = userRowSet.getLong("lastmodifypasstime");
			passtype = userRowSet.getInt("passtype");
		}
		// 查询角色信息
		SqlRowSet roleRowSet = getJdbcTemplate().queryForRowSet(sqlRole,
				new Object[] { username },
				new int[] { java.sql.Types.VARCHAR });
		List<GrantedAuthority> roleList = new ArrayList<GrantedAuthority>();
		while (roleRowSet.next()) {
			roleList.add(new GrantedAuthorityImpl(roleRowSet
					.getString("role_id")));
		}
		boolean enabled = true;
		// An effective date of 0 means no expiry; otherwise the date is compared with
		// WebTool.nowLong(), and an account past it is refused.
		if (effectDate == 0) {
			enabled = true;
		} else {
			// 如果用户帐户失效
			long now = WebTool.nowLong();
			if (now > effectDate) {
				throw new UsernameNotFoundException("账户过期!");
			} else {
				enabled = true;
			}
		}
		// passtype is the password lifetime in months, with 0 meaning unlimited. Example: a last
		// change at time T with passtype 3 allows logins up to T plus three calendar months, and
		// later logins are refused.
		if (passtype == 0) {
			enabled = true;
		} else {
			GregorianCalendar calendar = new GregorianCalendar();
			calendar.setTimeInMillis(ontimeTime);
			calendar.add(Calendar.MONTH, passtype);
			enabled = WebTool.nowLong() <= calendar.getTimeInMillis();
			if (!enabled) {
				throw new UsernameNotFoundException("密码过期!");
			}
		}
		UserDetails tempUserDetails = new UserDetailsImpl(username, password,
				userName, enabled, true, true, true,
				(GrantedAuthority[]) roleList.toArray(new GrantedAuthorityImpl[0]),note);
		if (tempUserDetails.getPassword().equals("")) {
			throw new UsernameNotFoundException("无此帐户!");
		}
		if (logger.isDebugEnabled()) {
			logger.debug("details of user is " + tempUserDetails);
		}
		return tempUserDetails;
	}
}
