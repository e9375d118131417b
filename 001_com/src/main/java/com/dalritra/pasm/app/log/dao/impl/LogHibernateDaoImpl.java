/*
 * Hibernate DAO for LogEntity with String keys, registered as the Spring bean "logHibernateDao",
 * adding counting by criteria to the inherited HibernateDao operations.
 */
package com.dalritra.pasm.app.log.dao.impl;

import com.dalritra.pasm.app.log.dao.LogHibernateDao;
import com.dalritra.pasm.app.log.value.LogEntity;
import com.dalritra.pasm.core.dao.hibernate.HibernateDao;

import org.hibernate.criterion.Criterion;
import org.springframework.stereotype.Repository;

@Repository(value = "logHibernateDao")
public class LogHibernateDaoImpl extends HibernateDao<LogEntity, String>
		implements LogHibernateDao {

	public int countLogList(Criterion[] criterions) throws Exception {
		// Builds criteria from the given criterions and hands them to the inherited count method.
		return super.countCriteriaResult(this.createCriteria(criterions), null);
	}

}
