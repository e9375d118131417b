/*
 * Acegi user lookup: a login name goes to the user facade to fetch the account, then to the role
 * facade to fetch its roles, and each role id becomes a granted authority on the returned
 * UserDetailsImpl. Both facades are injected by Spring by qualifier name, and the getters and
 * setters allow wiring by hand. A missing user is reported as not found. Any facade exception is
 * instead wrapped as a data-access failure, so callers can tell the two apart.
 */
package com.dalritra.pasm.common.acegi.userdetails.jdbc;

import com.dalritra.accredit.common.value.Role;
import com.dalritra.accredit.common.value.User;
import com.dalritra.accredit.value.acegi.UserDetailsImpl;
import com.dalritra.pasm.app.account.manager.facade.UserManagerFacade;
import com.dalritra.pasm.app.permission.manager.facade.RoleManagerFacade;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.acegisecurity.GrantedAuthority;
import org.acegisecurity.GrantedAuthorityImpl;
import org.acegisecurity.userdetails.UserDetails;
import org.acegisecurity.userdetails.UserDetailsService;
import org.acegisecurity.userdetails.UsernameNotFoundException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataRetrievalFailureException;

/**
 * Implementation of {@link UserDetailsService} backed by the user and role facades.
 */
public class JdbcDaoImpl implements UserDetailsService {

	// ~ Static fields/initializers
	// =====================================================================================
	private static final Log logger = LogFactory.getLog(JdbcDaoImpl.class);

	// ~ Instance fields
	// ================================================================================================
	@Autowired
	@Qualifier("userFacade")
	private UserManagerFacade userManager;

	/**
	 * Used only after the user lookup has succeeded, so an unknown name never reaches the role
	 * facade.
	 */
	@Autowired
	@Qualifier("roleManagerFacade")
	private RoleManagerFacade roleManager;

	public RoleManagerFacade getRoleManager() {
		return roleManager;
	}

	public void setRoleManager(RoleManagerFacade roleManager) {
		this.roleManager = roleManager;
	}

	// ~ Methods
	// ========================================================================================================
	public UserDetails loadUserByUsername(String username)
			throws UsernameNotFoundException, DataAccessException {
		// Exists so the interface method stays a thin pass-through to the private loader.
		return loadUseDetailsByUsername(username);

	}

	private UserDetails loadUseDetailsByUsername(String username)
			throws UsernameNotFoundException {

		if (logger.isDebugEnabled()) {
			logger.debug("Loading user details from database....");
		}
		
		User user = null;
		// Any exception from the facade, checked or not, becomes a DataRetrievalFailureException,
		// which is a DataAccessException, with the original as cause.
		try {
			user = this.userManager.getUserByAccount(username);
		} catch (Exception e1) {
			throw new DataRetrievalFailureException("Failed to load user " + username, e1);
		}
		// A null result, not an exception, is what signals an unknown account.
		if (null == user) {
			throw new UsernameNotFoundException(username);
		}
		List roles = null;
		try {
			roles = this.roleManager.getUserRoles(username);
		} catch (Exception e) {
			throw new DataRetrievalFailureException("Failed to load roles of user " + username, e);
		}
		// A null role list is treated as empty, so the user loads with zero authorities instead of
		// failing.
		if(null == roles){
			roles = new ArrayList();
		}
		List authorities = new ArrayList();
		// Authorities follow the list order; a user with two roles gets a two-element array whose
		// strings are the two role ids.
		for (Iterator iterator = roles.iterator(); iterator.hasNext();) {
			Role role = (Role) iterator.next();
			authorities.add(new GrantedAuthorityImpl(role.getId())); 
		}
		// The principal is the name passed in, not the stored user name. The four flags are true
		// for every user, and the user's style travels as the last argument.
		UserDetails userDetails = new UserDetailsImpl(username, user.getPass(), user.getUserName(), 
				true, 
				true, 
				true, 
				true, 
				(GrantedAuthority[])authorities.toArray(new GrantedAuthorityImpl[0]), 
				user.getStyle());
		// Prints the whole user object, only when debug logging is on.
		if (logger.isDebugEnabled()) {
			logger.debug("details of user is " + user);
		}

		return userDetails;
	}
	
	

	public UserManagerFacade getUserManager() {
		return userManager;
	}

	public void setUserManager(UserManagerFacade userManager) {
		this.userManager = userManager;
	}

}
