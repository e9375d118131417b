/*
 * Turns organisation change messages into resource operations. Save and update first convert the
 * Organise list into Resource objects through MessageContentParserUtil, then add them as a batch
 * or update them. Delete skips conversion and hands the received list straight to removeResources.
 */
package com.dalritra.pasm.jms.consumer.message.impl;

import com.dalritra.accredit.common.value.Organise;
import com.dalritra.accredit.common.value.Resource;
import com.dalritra.pasm.app.permission.manager.ResourceManagerHandler;
import com.dalritra.pasm.core.listener.SpringBeansListener;
import com.dalritra.pasm.jms.consumer.message.PASMMessageOperable;
import com.dalritra.pasm.jms.consumer.util.MessageContentParserUtil;

import java.util.List;

import org.springframework.context.ApplicationContext;

public class OrganizationMessageImpl   implements PASMMessageOperable{
	private ResourceManagerHandler  resourceManager;
	
	public OrganizationMessageImpl() {
		ApplicationContext appContext = SpringBeansListener.getApplicationContext();
		// Taken from the static Spring context when constructed, so the context must be up by
		// then.
		resourceManager = (ResourceManagerHandler) appContext.getBean("resourceManagerHandlerImpl");		
		
	}

	@Override
	public void save(List<?> list) throws Exception {
		// Because the cast is unchecked, a wrong element type surfaces inside the converter as a
		// ClassCastException.
		List<Resource>resList=MessageContentParserUtil.convertOrganiseToResource((List<Organise>)list);
		resourceManager.addBatchResources(resList);
	}

	@Override
	public void delete(List<?> list) throws Exception {
		resourceManager.removeResources(list);

	}

	@Override
	public void update(List<?> list) throws Exception {
		List<Resource>resList=MessageContentParserUtil.convertOrganiseToResource((List<Organise>)list);
		resourceManager.updateResources(resList);

	}

}
