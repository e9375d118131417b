/*
 * Copies a sid-model Country into the accredit Country value with CountryUtil.copyCountry so it
 * can go into a message. The unchecked cast in generate depends on supports, which passes only
 * non-null Country objects or subclasses.
 */
package com.dalritra.pasm.jms.message.impl;

import com.dalritra.pasm.app.sid.model.Country;
import com.dalritra.pasm.app.sid.util.CountryUtil;
import com.dalritra.pasm.jms.message.MessageConvert;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 国家数据转换
 */
public class CountryMessageConvert implements MessageConvert {
	private static Log logger = LogFactory.getLog(CountryMessageConvert.class);

	public Object generate(Object obj) {
		Country country = (Country) obj;
		com.dalritra.accredit.common.value.Country result = new com.dalritra.accredit.common.value.Country();
		// If copying throws, the error is logged and rethrown so no empty Country is sent onward.
		try {
			result = CountryUtil.copyCountry(country);
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
			// The original exception stays attached as the cause of the IllegalStateException
			// thrown here, so its stack survives the logging.
			throw new IllegalStateException("Country conversion failed", e);
		}
		return result;
	}

	public boolean supports(Object obj) {
		return obj != null && Country.class.isAssignableFrom(obj.getClass());
	}

}
