/*
 * Converts a sid-model Address into the accredit common-value Address carried in JMS messages,
 * handing the field mapping to AddressUtil.convertAddress. generate casts without a check, so
 * callers should gate it with supports, which accepts only non-null Address instances or
 * subclasses.
 */
package com.dalritra.pasm.jms.message.impl;

import com.dalritra.pasm.app.sid.model.Address;
import com.dalritra.pasm.app.sid.util.AddressUtil;
import com.dalritra.pasm.jms.message.MessageConvert;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AddressMessageConvert implements MessageConvert {
	private static Log logger = LogFactory.getLog(AddressMessageConvert.class);

	public Object generate(Object obj) {
		Address address = (Address) obj;

		com.dalritra.accredit.common.value.Address result = new com.dalritra.accredit.common.value.Address();

		// If conversion throws, the error is logged and rethrown so that no blank Address
		// goes into a message.
		try {
			result = AddressUtil.convertAddress(address);
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
			// Callers see a RuntimeException that wraps the original error as its cause.
			throw new RuntimeException("Address conversion failed", e);
		}
		return result;
	}

	public boolean supports(Object obj) {
		return obj != null && Address.class.isAssignableFrom(obj.getClass());
	}

}
