/*
 * Extends GenericDao for LogEntity with String ids, adding an int-returning countLogList over an
 * array of Hibernate Criterion objects.
 */
package com.dalritra.pasm.app.log.dao;

import com.dalritra.pasm.app.log.value.LogEntity;
import com.dalritra.pasm.core.dao.GenericDao;

import org.hibernate.criterion.Criterion;

public interface LogHibernateDao extends GenericDao<LogEntity,String> {
    public int countLogList(Criterion[] criterions) throws Exception;
}
