/*
 * Lists a user's role bindings as UserRole values, one for each PartyRoleRel from
 * getPartyRoleRels, each holding the role id and the relation's bound id. A null or empty set
 * yields an empty list, never null.
 */
package com.dalritra.pasm.jms.message.impl;

import com.dalritra.accredit.common.value.UserRole;
import com.dalritra.pasm.app.account.model.PartyRoleRel;
import com.dalritra.pasm.app.account.model.User;
import com.dalritra.pasm.jms.message.MessageConvert;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 用户角色数据转换,用户绑定信息
 */
public class UserRoleMessageConvert implements MessageConvert {

	public Object generate(Object obj) {
		User user = (User) obj;
        List<UserRole> userRoles=new ArrayList<UserRole>();
        Set<PartyRoleRel> prs = user.getPartyRoleRels();
        if(null != prs && !prs.isEmpty()){
        	for(PartyRoleRel pr:prs){
        		UserRole ur=new UserRole();
        		ur.setRoleId(pr.getRole().getId());
        		// The user id comes from the relation's bound id, not from user.getId().
        		ur.setUserId(pr.getBoundId());
        		userRoles.add(ur);
        	}
        }
		return userRoles;
	}

	public boolean supports(Object obj) {
		return obj != null && User.class.isAssignableFrom(obj.getClass());
	}

}
