/*
 * Packages a user's account id and password as a one-entry map inside a single-element list, the
 * shape generate returns for a User. supports limits input to non-null User objects.
 */
package com.dalritra.pasm.jms.message.impl;

import com.dalritra.pasm.app.account.model.User;
import com.dalritra.pasm.jms.message.MessageConvert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户密码数据转换，账号到密码的映射
 */
public class UserPasswordMessageConvert implements MessageConvert {

	public Object generate(Object obj) {
		User user = (User) obj;
        Map<String,String> map=new HashMap<String,String>();
        map.put(user.getId(), user.getPass());
		List<Map<String,String>> list=new ArrayList<Map<String,String>>();
        list.add(map);
		return list;
	}

	public boolean supports(Object obj) {
		return obj != null && User.class.isAssignableFrom(obj.getClass());
	}

}
