/*
 * Reports this host's default address, the fixed name "tomcat" and the HTTP port, which it reads
 * from Tomcat's connector MBeans through JMX. getPort calls parserTomcatPort with a pattern that
 * matches every Catalina connector, and turns any failure into a port of 0.
 */
package com.dalritra.pasm.core.conf.impl;

import com.dalritra.pasm.app.common.util.IPUtil;
import com.dalritra.pasm.core.conf.Server;

import java.util.Iterator;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectInstance;
import javax.management.ObjectName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Tomcat Server
 * <p>
 * 应用服务器参数-Tomcat
 * </p>
 */
public class TomcatServer implements Server {
	private static Log logger = LogFactory.getLog(TomcatServer.class);

	@Override
	public String getIp() {
		return IPUtil.getDefaultHostAddress();
	}

	@Override
	public int getPort() {
		try {
			return parserTomcatPort(null, "Catalina:type=Connector,*");
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 获取Tomcat端口号
	 * 
	 * @param servername
	 *            Servername
	 * @param objname
	 *            MBean ObjectName pattern
	 * @return
	 * @throws Exception
	 */
	public int parserTomcatPort(String servername, String objname)
			throws Exception {

		MBeanServer mBeanServer = null;
		// The lookup by servername only decides whether any MBean server exists; the server used
		// is always the first one returned for a null agent id.
		if (MBeanServerFactory.findMBeanServer(servername).size() > 0) {
			mBeanServer = MBeanServerFactory
					.findMBeanServer(null).get(0);

			Set names = null;
			try {
				names = mBeanServer.queryMBeans(new ObjectName(objname), null);
			} catch (Exception e) {
				throw new Exception("cann't find " + objname + " in tomcat "
						+ e.getMessage());
			}
			// An empty result is only logged, so the loop below runs zero times and the method
			// returns 0.
			if (names == null || names.size() == 0) {
				logger.debug("can't find " + objname + " int tomcat server !");
			}
			ObjectInstance oinstance = null;
			Iterator it = names.iterator();
			while (it.hasNext()) {
				oinstance = (ObjectInstance) it.next();
				ObjectName oname = oinstance.getObjectName();
				Object protocol = mBeanServer.getAttribute(oname, "protocol");
				// Connectors are checked in set order and the first HTTP one wins, so a connector
				// with protocol "HTTP/1.1" is chosen over one with "AJP/1.3".
				if (protocol.toString().startsWith("HTTP/")) {
					Object obj = mBeanServer.getAttribute(oname, "port");
					return ((Integer) obj).intValue();
				}
			}
		} else {
			throw new Exception("cann't find catalina MBeanServer");
		}
		// Reached when no connector reports an HTTP protocol.
		return 0;

	}

	@Override
	public String getName() {
		return "tomcat";
	}

}
