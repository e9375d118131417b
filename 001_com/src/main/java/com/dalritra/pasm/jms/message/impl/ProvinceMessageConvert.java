/*
 * Copies a sid-model Province into the accredit Province value through ProvinceUtil.copyProvince
 * for a message. supports admits only non-null Province objects or subclasses, which the unchecked
 * cast in generate needs.
 */
package com.dalritra.pasm.jms.message.impl;

import com.dalritra.pasm.app.sid.model.Province;
import com.dalritra.pasm.app.sid.util.ProvinceUtil;
import com.dalritra.pasm.jms.message.MessageConvert;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 省份数据转换
 */
public class ProvinceMessageConvert implements MessageConvert {
	private static Log logger = LogFactory.getLog(ProvinceMessageConvert.class);

	public Object generate(Object obj) {
		Province province = (Province) obj;
		com.dalritra.accredit.common.value.Province result = new com.dalritra.accredit.common.value.Province();
		// If copying throws, the error is logged and rethrown.
		try {
			result = ProvinceUtil.copyProvince(province);
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
			// The RuntimeException has no message of its own; its cause holds the original error.
			throw new RuntimeException(e);
		}
		return result;
	}

	public boolean supports(Object obj) {
		return obj != null && Province.class.isAssignableFrom(obj.getClass());
	}

}
