/*
 * Converts one account-model PartyRoleRel into a message value whose shape depends on the
 * relation's type. Type 2 produces a UserRole pairing the role id with the bound id; any other
 * type produces an accredit PartyRoleRel holding the bound id as party id, the role id and the
 * type. Objects that are not a PartyRoleRel give null.
 */
package com.dalritra.pasm.jms.message.impl;

import com.dalritra.accredit.common.value.PartyRoleRel;
import com.dalritra.accredit.common.value.UserRole;
import com.dalritra.pasm.jms.message.MessageConvert;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 角色组数据
 */
public class PartyRoleMessageConvert implements MessageConvert {

	public Object generate(Object obj) {
		List<PartyRoleRel> prs=null;
		if (obj instanceof com.dalritra.pasm.app.account.model.PartyRoleRel) {
			com.dalritra.pasm.app.account.model.PartyRoleRel partyRoleRel=(com.dalritra.pasm.app.account.model.PartyRoleRel) obj;
			int type=partyRoleRel.getType();
			// For example, a type-2 relation with role id R and bound id U becomes a UserRole with
			// roleId R and userId U.
			if(type == 2){
				//是绑定用户角色
				UserRole ur=new UserRole();
				ur.setRoleId(partyRoleRel.getRole().getId());
				ur.setUserId(partyRoleRel.getBoundId());
				return ur;
			}
			return generateObject(partyRoleRel);
		}
		return null;
	}

	private List<PartyRoleRel> convert(Set<com.dalritra.pasm.app.account.model.PartyRoleRel> prs) {
		List<PartyRoleRel> converts = new ArrayList<PartyRoleRel>();
		if (prs != null && prs.size() > 0) {
			for (com.dalritra.pasm.app.account.model.PartyRoleRel pr : prs) {
				PartyRoleRel entity = generateObject(pr);
				converts.add(entity);
			}
		}
		return converts;
	}

	/**
	 * Shared by generate and convert; the bound id goes into partyId, and the type is copied
	 * unchanged.
	 */
	private PartyRoleRel generateObject(com.dalritra.pasm.app.account.model.PartyRoleRel pr) {
		PartyRoleRel entity = new PartyRoleRel();
		entity.setPartyId(pr.getBoundId());
		entity.setRoleId(pr.getRole().getId());
		entity.setType(pr.getType());
		return entity;
	}

	public boolean supports(Object obj) {
		return obj != null && com.dalritra.pasm.app.account.model.PartyRoleRel.class.isAssignableFrom(obj.getClass());
	}

}
