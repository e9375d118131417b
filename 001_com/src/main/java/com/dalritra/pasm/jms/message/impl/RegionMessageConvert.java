/*
 * Copies a sid-model Region into the accredit Region value via RegionUtil.copyRegion. The cast in
 * generate is unchecked, so callers check supports first; it passes only non-null Region objects
 * or subclasses.
 */
package com.dalritra.pasm.jms.message.impl;

import com.dalritra.pasm.app.sid.model.Region;
import com.dalritra.pasm.app.sid.util.RegionUtil;
import com.dalritra.pasm.jms.message.MessageConvert;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 区域数据转换
 */
public class RegionMessageConvert implements MessageConvert {
	private static Log logger = LogFactory.getLog(RegionMessageConvert.class);

	public Object generate(Object obj) {
		Region region = (Region) obj;
		com.dalritra.accredit.common.value.Region result = new com.dalritra.accredit.common.value.Region();
		// A failed copy is logged and rethrown to the caller.
		try {
			result = RegionUtil.copyRegion(region);
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
			// Wrapping keeps the original error as the cause and lets checked exceptions leave
			// generate, which declares none.
			throw new RuntimeException(e);
		}
		return result;
	}

	public boolean supports(Object obj) {
		return obj != null && Region.class.isAssignableFrom(obj.getClass());
	}

}
