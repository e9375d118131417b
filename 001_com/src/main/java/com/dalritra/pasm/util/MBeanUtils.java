/*
 * Looks up MBeanServers registered with MBeanServerFactory by agent id; per JMX, a null id matches
 * every registered server.
 */
package com.dalritra.pasm.util;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;

public class MBeanUtils {

	/**
	 * 按agentId查找第一个MBeanServer，未找到时返回null
	 * @param type
	 * @return
	 */
	public static MBeanServer findMBeanServer(String type) {
		MBeanServer mBeanServer = null;
		// With several matches, the first in the returned list is used.
		if( MBeanServerFactory.findMBeanServer(type).size() > 0 ) {  
			 mBeanServer = MBeanServerFactory.findMBeanServer( 
					 type).get(0);  
		}		
		return mBeanServer;
    }
	
	
}
