/*
 * Acegi UserDetailsService that reads an account row from SECURITY_ULTRA_USER through Spring JDBC
 * and gets the user's roles from a remote security service. It then rejects accounts whose end
 * time has passed or whose password is older than its allowed number of months. If the account
 * passes, it returns a UserDetailsImpl with the roles as granted authorities. JdbcDaoSupport needs
 * a DataSource or JdbcTemplate set before the first call.
 */
package com.dalritra.accredit.common.acegi;

import com.dalritra.accredit.common.value.Role;
import com.dalritra.accredit.rmiclient.RmiClientApplication;
import com.dalritra.accredit.util.WebTool;
import com.dalritra.accredit.value.acegi.UserDetailsImpl;

import java.sql.Types;
import java.util.ArrayList;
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

public class JdbcDaoImplU extends JdbcDaoSupport implements UserDetailsService {

	// ~ Static fields/initializers
	// =============================================

	private static final Log logger = LogFactory.getLog(JdbcDaoImplU.class);

	// ~ Methods
	// ========================================================================================

	@Override
	public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException, DataAccessException {
		// 去除多于的空格
		if (username == null || username.equals("")) {
			throw new UsernameNotFoundException(username + "\u4e0d\u5b58\u5728!");
		}
		// A whitespace-only name passes the check above and trims to "", which matches no row and
		// is rejected later by the empty-password check.
		UserDetails details = loadUseDetailsByUsername(username.trim());
		return details;
	}

	private UserDetails loadUseDetailsByUsername(String username) throws UsernameNotFoundException {
		if (logger.isDebugEnabled()) {
			logger.debug("Loading user details from database....");
		}

		StringBuffer buff = new StringBuffer();
		buff.append("select t.account,t.pass,t.user_name,t.effctive_date,t.lastmodifypasstime,t.passtype ");
		buff.append("from SECURITY_ULTRA_USER t where t.account = ?");
		String queryRolesSql = "select tt.role_id from SECURITY_PARTY_ROLE_REL tt where party_id = ?";

		// 查找用户
		SqlRowSet srs = getJdbcTemplate().queryForRowSet(buff.toString(), new Object[] { username }, new int[] { Types.VARCHAR });

		// 获取用户生效时间，状态，密码过期时间
		String password = "";
		String password_name = "";
		long effectivedate = 0;
		long lasttime = 0;
		int passtype = 0;
		String customerID = "";
		// With no matching row, every field keeps its default, for example an empty password. If
		// several rows match, the values of the last one win.
		while (srs.next()) {
			password = srs.getString("pass");
			effectivedate = srs.getLong("effctive_date");
			password_name = srs.getString("user_name");
			lasttime = srs.getLong("lastmodifypasstime");
			passtype = srs.getInt("passtype");
		}

		/** 通过远程接口获取用户所有角色加入到权限List中 */
		List<Role> list = RmiClientApplication.getInstance().getSecurityService().getRolesByLogin(username);
		// The roles are fetched before the expiry checks, so the remote call happens even for
		// accounts that are then rejected. A null list gives no authorities, and each Role's id
		// becomes an authority name.
		List<GrantedAuthorityImpl> cacheRoles = new ArrayList<GrantedAuthorityImpl>();
		for (int i = 0; list != null && i < list.size(); i++) {
			String role = list.get(i).getId();
			cacheRoles.add(new GrantedAuthorityImpl(role));
		}
		if (logger.isDebugEnabled()) {
			logger.debug(password_name + "'s roles :------------> " + list);
		}
		boolean accountActive = true;
		// Zero means no end time. Otherwise, if WebTool.nowLong() is past the stored value, the
		// account is rejected.
		if (effectivedate == 0) {
			accountActive = true;
		} else {
			long now = WebTool.nowLong();
			if (now > effectivedate) {
				accountActive = false;
				throw new UsernameNotFoundException("\u8d26\u6237\u8fc7\u671f!");
			} else {
				accountActive = true;
			}
		}

		// passtype is the number of months a password stays valid, counted from lasttime. Example:
		// lasttime on 31 January with passtype 1 gives a limit at the end of February, because
		// GregorianCalendar clamps the day.
		if (passtype == 0) {
			accountActive = true;
		} else {
			GregorianCalendar g = new GregorianCalendar();
			g.setTimeInMillis(lasttime);
			g.add(GregorianCalendar.MONTH, passtype);
			accountActive = WebTool.nowLong() > g.getTimeInMillis() ? false : true;
			if (!accountActive)
				throw new UsernameNotFoundException("\u5bc6\u7801\u8fc7\u671f!");
		}

		// accountActive is always true here, since each inactive path has already thrown.
		// customerID stays "".
		UserDetails userdetail = new UserDetailsImpl(username, password, password_name, accountActive, true, true, true, (GrantedAuthority[]) cacheRoles.toArray(new GrantedAuthorityImpl[0]), customerID /* ID */);
		// An empty password is how a missing account row shows up at this point.
		if (userdetail.getPassword().equals(""))
			throw new UsernameNotFoundException("\u65e0\u6b64\u5e10\u6237!");
		if (logger.isDebugEnabled()) {
			logger.debug("details of user is " + userdetail);
		}
		return userdetail;
	}
}
