/*
 * Returns the single configured State only when the requested type is among the names AppNameUtil
 * splits out of appName, and counts each such hit in JmsPermissionTimesClient. Otherwise it
 * returns null.
 */
package com.dalritra.pasm.jms.consumer;

import com.dalritra.pasm.jms.consumer.state.State;
import com.dalritra.pasm.jms.util.AppNameUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JMS status factory , it used for reflash one system cache , such as bureau, management, organization, room and so on.
 * 
 *
 */
public class JmsStateFactory {

	private static Log logger = LogFactory.getLog(JmsStateFactory.class);
	
	private String appName;
	
	private State state;
	
	/**
	 * Every matching type gets the same State object. A null result tells MessageDispatcher to
	 * skip the message.
	 */
	public State getInstance(String type) {
		State state = null;
		String[] appNameArr = AppNameUtil.getAppNameArr(appName);
		if (AppNameUtil.contain(appNameArr, type)) {
			logger.info("the state is "+this.state);
			state = this.state;
			JmsPermissionTimesClient.increment();
		}
		if (logger.isInfoEnabled())
			logger.info("the system name is " + appName + " and the state is " + type + " style .");
		return state;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public State getState() {
		return state;
	}

	public void setState(State state) {
		this.state = state;
	}
}
