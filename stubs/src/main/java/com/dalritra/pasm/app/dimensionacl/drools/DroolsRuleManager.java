/*
 * Stand-in for the permission server's business layer (not part of this project): the manager
 * that loads the stored dimension rules into the rule engine. The stand-in has no rule engine:
 * the dimension AuthenticationManager reads the rules from the in-memory store on every check, so
 * a reload only reports how many rules the store holds.
 */
package com.dalritra.pasm.app.dimensionacl.drools;

import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.dimensionacl.dao.RuleDao;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DroolsRuleManager {

	private static Log log = LogFactory.getLog(DroolsRuleManager.class);

	/**
	 * 重新加载规则
	 */
	public void initRule() {
		if (log.isInfoEnabled()) {
			log.info("initRule(),rules:" + MemoryStore.table(RuleDao.TABLE).size());
		}
	}
}
