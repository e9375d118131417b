/*
 * Maps database log entities to LOG4A beans, keeping only records whose handle type is a key known
 * to PropertiesReader. Resource kind, identity name, server address and resource code come from
 * the constructor and are copied into every bean, together with a creation time captured once when
 * the instance is built.
 */
package org.acegisecurity.providers.asiainfo.log4A.controller;

import com.dalritra.accredit.util.Time;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.acegisecurity.providers.asiainfo.log4A.domain.LOG4A;
import org.acegisecurity.providers.asiainfo.log4A.domain.Log4AEntity;
import org.acegisecurity.providers.asiainfo.log4A.utils.PropertiesReader;

class Transform {

	private final String RESOURCE_KIND;
	private final String IDENTITY_NAME;
	private final String SERVER_ADDRESS;
	private final String IDR_CREATION_TIME;
	private final String RESOURCE_CODE;

	public Transform(String resourceKind, String indenityName,
			String serverAddress, String resourceCode) {
		this.RESOURCE_KIND = resourceKind;
		this.IDENTITY_NAME = indenityName;
		this.SERVER_ADDRESS = serverAddress;
		// Because the timestamp is formatted here, every bean from this instance, across all
		// transform calls, carries the same creation time.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		this.IDR_CREATION_TIME =  df.format(new Date());
		this.RESOURCE_CODE = resourceCode;
	}

	public List<LOG4A> transform(List<Log4AEntity> result) {
		List<LOG4A> list = new ArrayList<LOG4A>();
		for (int i = 0; i < result.size(); i++) {
			Log4AEntity log = result.get(i); // Log4AEntity from Database
			LOG4A log4a = new LOG4A(RESOURCE_KIND, IDR_CREATION_TIME,
					IDENTITY_NAME, RESOURCE_CODE, SERVER_ADDRESS, "0");

			String type = log.getHandletype();

			// Records with a null or unknown type are dropped, so the output can be shorter than
			// the input, and it keeps the input order.
			if (type != null && PropertiesReader.containsKey(type)) {
				log4a.setSub_account_name(log.getUsername());
				log4a.setClient_address(log.getUserip());
				log4a.setOperate_time(Time.getString(log.getHandletime()));
				log4a.setOperate_content(log.getHandledepict());
				String typeVALUE = PropertiesReader
						.getValue(type);
				// The property value must hold at least three semicolon-separated parts;
				// "11;Login;2" gives operation type id "11", type name "Login" and level id "2",
				// while fewer parts throw ArrayIndexOutOfBoundsException.
				String[] items = typeVALUE.split(";");
				log4a.setOp_type_id(items[0]);
				log4a.setOp_type_name(items[1]);
				log4a.setOp_level_id(items[2]);
				list.add(log4a);
			}
		}
		return list;
	}
}
