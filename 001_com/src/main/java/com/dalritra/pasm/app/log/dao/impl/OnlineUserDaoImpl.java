/*
 * Binds the inherited HibernateDao operations to OnlineUser entities with String keys, adding
 * nothing of its own.
 */
package com.dalritra.pasm.app.log.dao.impl;

import com.dalritra.pasm.app.log.dao.OnlineUserDao;
import com.dalritra.pasm.app.log.value.OnlineUser;
import com.dalritra.pasm.core.dao.hibernate.HibernateDao;

public class OnlineUserDaoImpl extends HibernateDao<OnlineUser, String>
		implements OnlineUserDao {

}
