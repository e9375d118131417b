/*
 * Returns a TomcatServer when the name is exactly "tomcat" (case-sensitive) and a NullServer for
 * any other name.
 */
package com.dalritra.pasm.core.conf;

import com.dalritra.pasm.core.conf.impl.NullServer;
import com.dalritra.pasm.core.conf.impl.TomcatServer;

public class ServerFactory {
	public static Server getInstance(String server) {
		if (server.equals("tomcat")) {
			return new TomcatServer();
		} else {
			return new NullServer();
		}
	}
}
