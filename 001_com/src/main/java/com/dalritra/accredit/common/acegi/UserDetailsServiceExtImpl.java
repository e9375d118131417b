/*
 * Builds the Spring Security UserDetails for a login name. The account and its role ids are read
 * from a SecurityService, and each role id becomes a granted authority. Two time limits are
 * checked before a UserDetailsImpl is returned: an expired account is refused with
 * UsernameNotFoundException, while an expired password only makes the returned user disabled. The
 * service comes from the setter when one was injected, and otherwise from the RmiClientApplication
 * singleton on every call.
 */
package com.dalritra.accredit.common.acegi;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.rmiclient.RmiClientApplication;
import com.dalritra.accredit.util.WebTool;
import com.dalritra.accredit.value.UserDetails;
import com.dalritra.accredit.value.UserDetailsImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.security.authentication.AuthenticationServiceException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * 构造用于用户鉴权时的Spring Security框架支持的用户详细（UserDetails）
 */
public class UserDetailsServiceExtImpl implements UserDetailsService {

	/**
	 * Optional injected service; while it is null, getSecurityService looks one up again on each
	 * call.
	 */
	private SecurityService securityService;
	
	private static final Log logger = LogFactory.getLog(UserDetailsServiceExtImpl.class);
	
	public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException {
		// Only null and empty names are refused here. The trim happens after this check, so a name
		// made only of spaces reaches the lookup as an empty string.
		if (username != null && !username.equals("")) {
			return loadUseDetailsByUsername(username.trim());
		} else {
			throw new UsernameNotFoundException(username + "不存在!");
		}
	}

	private UserDetails loadUseDetailsByUsername(String userName) throws UsernameNotFoundException {
		if (logger.isDebugEnabled()) {
			logger.debug("Loading user details from database....");
		}
		List<String> roleIds = null;
		User loginUser = null;
		
		try {
			loginUser = getSecurityService().getUserByAccount(userName);
			//未获取到用户 的策略
			if (loginUser == null) {
				throw new UsernameNotFoundException("无此帐户!");
			}
			if(logger.isDebugEnabled()){
				logger.debug("loginUser --->" + loginUser);
			}
			roleIds = getSecurityService().getRoleIdsByAccount(userName);
		} catch (UsernameNotFoundException e) {
			logger.error(e);
			// Not-found errors, including the missing-user case above, are logged and rethrown
			// unchanged. Any other failure from the service is wrapped in
			// AuthenticationServiceException instead.
			throw e;
		} catch (Exception e) {
			logger.error(e);
			throw new AuthenticationServiceException("获取帐户失败!", e);
		}

		if (logger.isDebugEnabled()) {
			logger.debug("userRole -->" + roleIds);
		}
		String password = loginUser.getPass();
		String realname = loginUser.getUserName(); 
		long effctive_date = loginUser.getEffctiveDate(); // 账户有效期
		long lastmoditfypasstime = loginUser.getLastModifyPassTime();// 最后一次密码的修改时间
		long passtype = loginUser.getPassType(); // 密码的过期周期（月）
		List<GrantedAuthority> roles = new ArrayList<GrantedAuthority>();
		// base on userrole to build spring authority
		if (roleIds != null) {
			for (String id : roleIds) {
				roles.add(new SimpleGrantedAuthority(id));
			}
		}
		// The account branch either throws or leaves this true, and the password branch then sets
		// the final value, so enabled reflects only the password check.
		boolean enabled = true;
		if(effctive_date == 0){ // 个过期时间为0 默认为永远不过期
			enabled = true;
		}else{
			// When the current time passes a non-zero effective date, the login is refused
			// outright instead of producing a disabled user. This throw is outside the try block,
			// so it is not logged here.
			if(WebTool.nowLong() > effctive_date){ // 账户过期
				throw new UsernameNotFoundException("账户过期!");
			}
			enabled = true; // 账户未过期的情况下
		}
		if(passtype == 0){ // 账户密码的过期周期为0  默认为永远不过期
			enabled = true;
		}else{ // 判断账户密码是否过期
			GregorianCalendar calendar = new GregorianCalendar();
			calendar.setTimeInMillis(lastmoditfypasstime);
			// The deadline is the last password change plus passtype calendar months. For example,
			// passtype 3 with the change at time T gives T plus three months. A login at exactly
			// that instant is still enabled because the test is <=.
			calendar.add(Calendar.MONTH, (int)passtype);
			enabled =  WebTool.nowLong() <= calendar.getTimeInMillis() ;
			if(!enabled && logger.isDebugEnabled()){
				logger.debug("loginUser  password---> 密码过期!");
			}
		}
		// Only the enabled flag varies here; the three following flags are always passed as true.
		UserDetails user = new UserDetailsImpl(userName, password,realname, enabled,
				true,
				true,
				true,
				roles,loginUser.getStyle());
		// A stored empty password is treated as no account, even though the UserDetails has
		// already been built.
		if (user.getPassword().equals("")) {
			throw new UsernameNotFoundException("无此帐户!");
		}

		if (logger.isDebugEnabled()) {
			logger.debug("details of user is " + user);
		}
		return user;
	}

	/**
	 * Returns the injected service if one is set. Otherwise it asks the RmiClientApplication
	 * singleton each time, without storing the result.
	 */
	public SecurityService getSecurityService() {
		if (securityService == null) {
			return RmiClientApplication.getInstance().getSecurityService();
		}else{
			return securityService;
		}
	}

	public void setSecurityService(SecurityService securityService) {
		this.securityService = securityService;
	}

}
