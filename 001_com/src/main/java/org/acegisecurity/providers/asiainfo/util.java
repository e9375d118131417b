/*
 * Supplies a fixed service identifier and a static key-to-property-name map that is filled once
 * when the class loads.
 */
package org.acegisecurity.providers.asiainfo;

import java.util.HashMap;
import java.util.Map;

public class util {
	public static final String SERVICEID="CQNGBOMC";

	/**
	 * The map is public and non-final, so any caller can add, change or reassign entries, and
	 * every other user of the map sees the change.
	 */
	public static Map<String,String> userPropertyMap = new HashMap<String,String>();
	
	static {
		
		userPropertyMap.put("USERID", "userID");
		userPropertyMap.put("LOGINNO", "userAccount");
		userPropertyMap.put("USERNAME", "userName");
		userPropertyMap.put("ORGID", "deptID");
		userPropertyMap.put("EMAIL", "email");
		userPropertyMap.put("MOBILE", "mobile");
		userPropertyMap.put("PASSWORD", "pass");
		userPropertyMap.put("STATUS", "userStatus");
		userPropertyMap.put("EFFECTDATE", "effctiveDate");
		userPropertyMap.put("EXPIREDATE", "effcitiveTime");
		userPropertyMap.put("REMARK", "note");
		userPropertyMap.put("ISMANAGER", "sysUser");
		userPropertyMap.put("USERTYPE","userType_id");		
		userPropertyMap.put("DUTY", "duty_id");
	}

}
