/*
 * Binds GenericDao to OnlineUser entities with String ids and adds nothing else.
 */
package com.dalritra.pasm.app.log.dao;

import com.dalritra.pasm.app.log.value.OnlineUser;
import com.dalritra.pasm.core.dao.GenericDao;

public interface OnlineUserDao  extends GenericDao<OnlineUser, String> {
}
