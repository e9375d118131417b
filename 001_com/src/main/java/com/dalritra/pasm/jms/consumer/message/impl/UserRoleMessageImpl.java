/*
 * Keeps user-role assignments in step with incoming messages through the role manager. Save stores
 * each UserRole pair with one call per entry, delete removes the whole list in one call, and
 * update runs delete followed by save.
 */
package com.dalritra.pasm.jms.consumer.message.impl;

import com.dalritra.accredit.common.value.UserRole;
import com.dalritra.pasm.app.permission.manager.RoleManagerHandler;
import com.dalritra.pasm.core.listener.SpringBeansListener;
import com.dalritra.pasm.jms.consumer.message.PASMMessageOperable;

import java.util.List;

import org.springframework.context.ApplicationContext;

public class UserRoleMessageImpl   implements PASMMessageOperable{
	private RoleManagerHandler roleManagerHandler;
	public UserRoleMessageImpl() {
		ApplicationContext appContext = SpringBeansListener.getApplicationContext();
		roleManagerHandler = (RoleManagerHandler) appContext.getBean("roleManagerHandler");		
		
	}

	@Override
	public void save(List<?> list) throws Exception {
		for(UserRole userRole:(List<UserRole>)list){
			// Each element must be a UserRole, and a null list throws a NullPointerException at
			// the loop.
			roleManagerHandler.saveUserRole(userRole.getUserId(), userRole.getRoleId());
		}

	}

	@Override
	public void delete(List<?> list) throws Exception {
		roleManagerHandler.deleteUserRoleByUserRoles(list);

	}

	@Override
	public void update(List<?> list) throws Exception {
		// Delete must run first; in the reverse order, the pairs just saved would be removed
		// again.
		delete(list);
		save(list);

	}

	public RoleManagerHandler getRoleManagerHandler() {
		return roleManagerHandler;
	}

	public void setRoleManagerHandler(RoleManagerHandler roleManagerHandler) {
		this.roleManagerHandler = roleManagerHandler;
	}


}
