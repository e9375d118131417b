package com.dalritra.pasm.jms.message.impl;

import com.dalritra.pasm.app.account.model.User;
import com.dalritra.pasm.app.account.util.UserUtil;
import com.dalritra.pasm.jms.message.MessageConvert;

/**
 * 用户数据转换
 */
public class UserMessageConvert implements MessageConvert {

	public Object generate(Object obj) {
		User user = (User) obj;
		com.dalritra.accredit.common.value.User entity = new com.dalritra.accredit.common.value.User();
		// A failure in copyUser is rethrown, so a partly filled or blank entity is never returned.
		try {
			UserUtil.copyUser(user, entity);
		} catch (Exception e) {
			throw new IllegalStateException("User conversion failed", e);
		}
		return entity;
	}

	/**
	 * Subclasses of User are accepted; null is rejected.
	 */
	public boolean supports(Object obj) {
		return obj != null && User.class.isAssignableFrom(obj.getClass());
	}

}
