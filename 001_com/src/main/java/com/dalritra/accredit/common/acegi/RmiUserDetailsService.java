/*
 * Loads a user by login name from the remote service for Acegi authentication and turns each of
 * the user's roles into a granted authority. It rejects the login when the account or password has
 * expired, or when the password is empty. Every rejection is a UsernameNotFoundException, and a
 * user who passes gets enabled set to true.
 */
package com.dalritra.accredit.common.acegi;

import com.dalritra.accredit.common.value.Role;
import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.rmiclient.RmiClientApplication;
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

/**
 * 根据用户名从中间件读取用户及权限信息，并判断是否有效。
 */
public class RmiUserDetailsService implements UserDetailsService {

    private static final Log logger = LogFactory.getLog(RmiUserDetailsService.class);

    /**
     * 判断loginName是否合法，合法则取得UserDetails类.
     */
    public UserDetails loadUserByUsername(String loginName) throws UsernameNotFoundException, DataAccessException {
        // Only null and "" are rejected here; a whitespace-only name is trimmed to "" and passed
        // on to the remote lookup.
        if (loginName == null || loginName.equals("")) {
            throw new UsernameNotFoundException(loginName + "不存在!");
        }

        loginName = loginName.trim();
        return loadUseDetailsByUsername(loginName);
    }

    private UserDetails loadUseDetailsByUsername(String loginName)
            throws UsernameNotFoundException {
        if (logger.isDebugEnabled()) {
            logger.debug("Loading user details from database....");
        }
        User user = RmiClientApplication.getInstance().getUserByAccount(
                loginName);
        if (user == null)
            throw new UsernameNotFoundException("无此帐户!");

        if (logger.isDebugEnabled())
            logger.debug("loginUser --->" + user);

        List userRoles = RmiClientApplication.getInstance()
                .getSecurityService().getRolesByLogin(loginName);

        if (logger.isDebugEnabled())
            logger.debug("userRole -->" + userRoles);

        String pass = user.getPass();
        String name = user.getUserName();
        long effcDate = user.getEffctiveDate();
        long modifyPassTime = user.getLastModifyPassTime();
        // passType is used as a number of months for password validity.
        long passMonthNum = user.getPassType();

        List<GrantedAuthorityImpl> authorities = new ArrayList<GrantedAuthorityImpl>();
        // A null role list gives a user with no authorities rather than an error.
        if (userRoles != null) {
            for (Role role : (List<Role>) userRoles) {
                authorities.add(new GrantedAuthorityImpl(role.getId()));
            }
        }

        boolean enables = true;
        // An effective date of 0 means no account expiry; the password age is checked either way.
        if (effcDate == 0) {
            enables = true;
        } else {
            // Compares epoch milliseconds: the account is rejected once the current time passes
            // effcDate.
            if (WebTool.nowLong() > effcDate) {
            	 throw new UsernameNotFoundException("账户过期!");
            }
            enables = true;
        }
        // A value of 0 means the password never expires.
        if (passMonthNum == 0) {
            enables = true;
        } else {
            // password expires passMonthNum months after the last change
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(modifyPassTime);
            // Example: a change on day 10 of a month with passMonthNum 2 expires on day 10 two
            // months later, and a login after that instant is rejected.
            calendar.add(Calendar.MONTH, (int) passMonthNum);
            enables = WebTool.nowLong() > calendar.getTimeInMillis() ? false
                    : true;
            if(!enables){
            	throw new UsernameNotFoundException("密码过期!");
            }
        }
        // enables is always true here, because every failing check throws; the three flags that
        // follow are passed as true.
        UserDetails user2 = new UserDetailsImpl(loginName,
                pass, name, enables, true, true, true, (GrantedAuthority[]) authorities.toArray(new GrantedAuthorityImpl[0]),user.getStyle());

        // An empty password is treated the same as a missing account.
        if (user2.getPassword().equals("")) {
            throw new UsernameNotFoundException("无此帐户!");
        }

        if (logger.isDebugEnabled()) {
            logger.debug("details of user is " + user2);
        }
        return user2;
    }
    
   
}
