/*
 * Resolves TAM logins to UserDetails. It first asks the remote service reached through
 * RmiClientApplication for the account. When that yields no account, it searches LDAP, registers
 * the LDAP user with the remote security service and uses that record instead. Roles are fetched
 * only for the user object from the first lookup. The result is always built with enabled set to
 * true, and an account found nowhere throws UsernameNotFoundException.
 */
package com.dalritra.accredit.common.acegi.providers.tam;

import com.dalritra.accredit.common.acegi.JdbcDaoImplU;
import com.dalritra.accredit.common.acegi.Md5PasswordEncoder;
import com.dalritra.accredit.common.ldap.LdapUtil;
import com.dalritra.accredit.common.value.Role;
import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.rmiclient.RmiClientApplication;
import com.dalritra.accredit.value.acegi.UserDetailsImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.GrantedAuthorityImpl;
import org.acegisecurity.userdetails.UserDetails;
import org.acegisecurity.userdetails.UserDetailsService;
import org.acegisecurity.userdetails.UsernameNotFoundException;
import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;

public class TamJdbcDaoImplU implements UserDetailsService {
	private static final Log logger = LogFactory.getLog(JdbcDaoImplU.class);
	/**
	 * Set through setLdapUtil. If it is left null, the LDAP fallback's exception is caught and the
	 * account is reported as not found.
	 */
	private LdapUtil ldapUtil;
	public UserDetails loadUserByUsername(String username)
			throws UsernameNotFoundException, DataAccessException {
		// 默认用户帐户不能为空
		if (username != null && !username.equals("")) {

		} else {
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
		
		//从本地数据库中获得用户
		User userInnerWrapper= RmiClientApplication.getInstance().getUserByAccount(username);
		
		String password = "", userName = "",account = "";
		long effectDate = 0, ontimeTime = 0;
		long passtype = 0;
		String note = "";
		// A null result leaves account empty, which sends control to the LDAP lookup below.
		if ( userInnerWrapper != null) {//本地数据库中存在用户
			account = userInnerWrapper.getUserAccount();
			password = userInnerWrapper.getPass();
			userName = userInnerWrapper.getUserName();
			effectDate= userInnerWrapper.getEffcitiveTime();
			ontimeTime = userInnerWrapper.getLastModifyPassTime();
			passtype=userInnerWrapper.getPassType();
		}
		
		// Also taken when the remote user exists but has an empty account; the LDAP values then
		// overwrite the fields read above.
		if(account == null || "".equals(account)){//验证不通过
			//从LDAP中取用户信息
			User userInLdap=getUserByLdap(username);
			if(userInLdap == null){
				throw new UsernameNotFoundException("无此帐户!");
			}
			//验证通过，初始化用户信息
			account = userInLdap.getUserAccount();
			userName = userInLdap.getUserName();
			password = userInLdap.getPass();
			effectDate = userInLdap.getEffctiveDate();
			ontimeTime = userInLdap.getLastModifyPassTime();
		}
		
		boolean enabled = true;
			
		if(account != null && !"".equals(account)){
			//从要用户中获取角色信息
			List<GrantedAuthority> roleList = getRolesByUsername(userInnerWrapper);
			// The account from the record, not the trimmed request name, becomes the username, and
			// note is always empty.
			UserDetails tempUserDetails = new UserDetailsImpl(account, password,
					userName, enabled, true, true, true,
					(GrantedAuthority[]) roleList.toArray(new GrantedAuthorityImpl[0]),note);
			
			if (logger.isDebugEnabled()) {
				logger.debug("details of user is " + tempUserDetails);
			}
			return tempUserDetails;
		}else{
			throw new UsernameNotFoundException("无此帐户!");
		}
			
	}
	
	
	
	/**
	 * Copies the first LDAP search result, a map of property names to values, onto a new User with
	 * BeanUtils.populate. A missing department id defaults to "1", and the user is added through
	 * the remote security service before being returned. Any exception from the search, the copy
	 * or the remote call is logged and turned into null, which the caller reports as an unknown
	 * account.
	 */
	public User getUserByLdap(String username){
		try {
			List ls=ldapUtil.searchDnByName("username", username);
			if(ls == null || ls.size() ==0){
				return null;
			}
			Map<String,String> map = (Map<String,String>)ls.get(0);
			User user= new User();
			BeanUtils.populate(user, map);
			//设置用户部门信息
			String deptID = user.getDeptID();
			if(deptID == null || "".equals(deptID)){
				user.setDeptID("1");
			}
			RmiClientApplication.getInstance().getSecurityService().addUser(user);
			return user;
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
		} 
		return null;
	}
	
	/**
	 * Builds one GrantedAuthorityImpl per role id the remote service returns for the user's
	 * account. A null user or a null role list yields an empty list.
	 */
	private List<GrantedAuthority> getRolesByUsername(User user){
		logger.info("user inner role: " + (user == null ? null : user.getRoles()));
		
		List<GrantedAuthority> roleList = new ArrayList<GrantedAuthority>();
		if(user != null){
			List<Role> roles =RmiClientApplication.getInstance().getSecurityService().getRolesByLogin(user.getUserAccount());
			logger.info("user's  role: " + roles);
			for(int i=0 ; roles != null && i<roles.size() ;i++){
				roleList.add(new GrantedAuthorityImpl(roles.get(i).getId()));
			}
		}
		
		return roleList;
	}
	
	/**
	 * Flattens a User into an ordered array. Null strings become empty, a zero user id becomes the
	 * current time in milliseconds, a null creator becomes "root", and the two grant flags become
	 * 1 or 0. The third slot holds the account name encoded by Md5PasswordEncoder with a null
	 * salt.
	 */
	private Object[] getParameters(User user){
		List<Object> params = new ArrayList<Object>();
		params.add(user.getUserID() == 0 ? System.currentTimeMillis():user.getUserID());
		params.add(user.getUserName() ==  null ? "" : user.getUserName());
		params.add(new Md5PasswordEncoder().encodePassword(user.getUserAccount(), null));
		params.add(user.getDeptID() ==  null ? "" : user.getDeptID());
		params.add(user.getBusiness() ==  null ? "" : user.getBusiness());
		params.add(user.getEmail() ==  null ? "" : user.getEmail());
		params.add(user.getTelephone() ==  null ? "" : user.getTelephone());
		params.add(user.getMobile() ==  null ? "" : user.getMobile());
		params.add(user.isClientGrant()  ?  1 : 0);
		params.add(user.isPortalGrant()  ?  1 : 0);
		params.add(user.getLastModifyPassTime());
		params.add(user.getPassType());
		params.add(user.getNotifyType());
		params.add(user.getNotifyTime());
		params.add(user.getNote() ==  null ? "" : user.getNote());
		params.add(user.getRegisterDate());
		params.add(user.getCreateMan() ==  null ? "root" : user.getCreateMan());
		params.add(user.getEffctiveDate());
		params.add(user.getLastDate());
		params.add(user.getUserAccount() ==  null ? "" : user.getUserAccount());
		return params.toArray();
	}

	public LdapUtil getLdapUtil() {
		return ldapUtil;
	}

	public void setLdapUtil(LdapUtil ldapUtil) {
		this.ldapUtil = ldapUtil;
	}
	
}
