/*
 * Stand-in for the permission server's business layer (not part of this project): the manager
 * that loads the stored dimension rules into the rule engine. The stand-in has no rule engine:
 * the dimension AuthenticationManager reads the rules from the in-memory store on every check, so
 * a reload only takes the rules the store holds at that time (getRules) and reports how many.
 */
package com.dalritra.pasm.app.dimensionacl.drools;

import com.dalritra.pasm.app.common.dao.MemoryStore;
import com.dalritra.pasm.app.dimensionacl.dao.RuleDao;
import com.dalritra.pasm.app.dimensionacl.model.Rule;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DroolsRuleManager {

	private static Log log = LogFactory.getLog(DroolsRuleManager.class);

	private List<Rule> rules = new ArrayList<Rule>();

	/**
	 * 重新加载规则
	 */
	public void initRule() {
		rules = new ArrayList<Rule>(MemoryStore.<Rule>table(RuleDao.TABLE).values());
		if (log.isInfoEnabled()) {
			log.info("initRule(),rules:" + rules.size());
		}
	}

	/**
	 * 最近一次加载的规则
	 */
	public List<Rule> getRules() {
		return rules;
	}
}
