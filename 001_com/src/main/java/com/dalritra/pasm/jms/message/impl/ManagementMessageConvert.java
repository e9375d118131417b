/*
 * Converts a sid-model Management into the accredit Management value via
 * ManagementUtil.convertManagement for a message. generate casts with no type check, so supports,
 * which accepts only non-null Management objects or subclasses, must gate it.
 */
package com.dalritra.pasm.jms.message.impl;

import com.dalritra.pasm.app.sid.model.Management;
import com.dalritra.pasm.app.sid.util.ManagementUtil;
import com.dalritra.pasm.jms.message.MessageConvert;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 管理数据转换
 */
public class ManagementMessageConvert implements MessageConvert {
	private static Log logger = LogFactory.getLog(ManagementMessageConvert.class);

	public Object generate(Object obj) {
		Management management = (Management) obj;

		com.dalritra.accredit.common.value.Management mgt = new com.dalritra.accredit.common.value.Management();
		// If conversion throws, the error is logged and rethrown as an unchecked exception.
		try {
			mgt = ManagementUtil.convertManagement(management);
		} catch (Exception e) {
			logger.error(e);
			e.printStackTrace();
			// The thrown IllegalStateException keeps the original exception as its cause, so its
			// stack is not lost once the error has been logged.
			throw new IllegalStateException("Management conversion failed", e);
		}
		return mgt;
	}

	public boolean supports(Object obj) {
		return obj != null && Management.class.isAssignableFrom(obj.getClass());
	}

}
