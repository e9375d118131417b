/*
 * Copies a sid-model City into the accredit City value via CityUtil.copyCity for use in a message.
 * generate casts directly, so supports, which accepts only non-null City instances and subclasses,
 * should be checked first.
 */
package com.dalritra.pasm.jms.message.impl;

import com.dalritra.pasm.app.sid.model.City;
import com.dalritra.pasm.app.sid.util.CityUtil;
import com.dalritra.pasm.jms.message.MessageConvert;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 城市数据转换
 */
public class CityMessageConvert implements MessageConvert {
	private static Log logger = LogFactory.getLog(CityMessageConvert.class);

	public Object generate(Object obj) {
		City city = (City) obj;
		com.dalritra.accredit.common.value.City result = new com.dalritra.accredit.common.value.City();
		// If copying throws, the error is logged and rethrown so no empty City is sent onward.
		try {
			result = CityUtil.copyCity(city);
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
			// Callers receive an IllegalStateException that carries the original error as its
			// cause.
			throw new IllegalStateException("City conversion failed", e);
		}
		return result;
	}

	public boolean supports(Object obj) {
		return obj != null && City.class.isAssignableFrom(obj.getClass());
	}

}
