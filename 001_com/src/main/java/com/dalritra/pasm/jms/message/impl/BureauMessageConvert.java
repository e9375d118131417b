/*
 * Converts a sid-model Bureau into the accredit Bureau value for messaging through
 * BureauUtil.convertBureau. supports accepts only non-null Bureau objects, including subclasses,
 * and generate relies on that because it casts without checking.
 */
package com.dalritra.pasm.jms.message.impl;

import com.dalritra.pasm.app.sid.model.Bureau;
import com.dalritra.pasm.app.sid.util.BureauUtil;
import com.dalritra.pasm.jms.message.MessageConvert;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 局所数据转换
 */
public class BureauMessageConvert implements MessageConvert {
	private static Log logger = LogFactory.getLog(BureauMessageConvert.class);

	public Object generate(Object obj) {
		Bureau bureau = (Bureau) obj;
		com.dalritra.accredit.common.value.Bureau bur = new com.dalritra.accredit.common.value.Bureau();
		// A failed conversion is logged and rethrown, so no empty Bureau is sent onward.
		try {
			bur = BureauUtil.convertBureau(bureau);
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
			// Failures reach the caller as an IllegalStateException with the original exception
			// kept as its cause.
			throw new IllegalStateException("Bureau conversion failed", e);
		}
		return bur;
	}

	public boolean supports(Object obj) {
		return obj != null && Bureau.class.isAssignableFrom(obj.getClass());
	}

}
