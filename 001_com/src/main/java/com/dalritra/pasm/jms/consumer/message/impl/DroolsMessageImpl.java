/*
 * Reacts to any rule change message by calling initRule on the Spring-managed rule manager. Save,
 * delete and update all ignore the list's contents, so an empty or null list triggers the same
 * call.
 */
package com.dalritra.pasm.jms.consumer.message.impl;

import com.dalritra.pasm.app.dimensionacl.drools.DroolsRuleManager;
import com.dalritra.pasm.core.listener.SpringBeansListener;
import com.dalritra.pasm.jms.consumer.message.PASMMessageOperable;

import java.util.List;

import org.springframework.context.ApplicationContext;

public class DroolsMessageImpl  implements PASMMessageOperable{
	private DroolsRuleManager droolsRuleManager;
	public DroolsMessageImpl() {
		ApplicationContext appContext = SpringBeansListener.getApplicationContext();
		// Fetched once per instance from the static Spring context, which must be ready before
		// construction.
		droolsRuleManager = (DroolsRuleManager) appContext.getBean("droolsRuleManager");		
	}	

	@Override
	public void save(List<?> list) throws Exception {
		droolsRuleManager.initRule();

	}

	@Override
	public void delete(List<?> list) throws Exception {
		droolsRuleManager.initRule();

	}

	@Override
	public void update(List<?> list) throws Exception {
		droolsRuleManager.initRule();

	}
}
