/*
 * Timer task that resyncs permissions when the server's update count for an application differs
 * from the count held on the client. The app name and State must be set before the task runs. For
 * each name that AppNameUtil derives from appName, it fetches the server count from the
 * SecurityService obtained through RmiClientApplication. On a mismatch it calls State.update and
 * stores the server count on the client.
 */
package com.dalritra.pasm.jms;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.accredit.rmiclient.RmiClientApplication;
import com.dalritra.pasm.jms.consumer.JmsPermissionTimesClient;
import com.dalritra.pasm.jms.consumer.state.State;
import com.dalritra.pasm.jms.util.AppNameUtil;

import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PermissionTimerTask extends TimerTask {
	private static  Log logger = LogFactory
			.getLog(PermissionTimerTask.class);
	private String appName;
	private State state;
	@Override
	public void run() {
		SecurityService securityService = RmiClientApplication.getInstance().getSecurityService();
		String[] appNameArr = AppNameUtil.getAppNameArr(getAppName());
		if(appNameArr!=null && appNameArr.length>0){
			for (String temAppName : appNameArr) {
					//取出
					Integer serverTimes = securityService.getUpdatePemissionTimes(temAppName);
					// The client count takes no app name, so every name is compared against one
					// shared value; after a sync, the next name is compared against the server
					// count just stored.
					Integer clientTimes=JmsPermissionTimesClient.get();
					int compare = serverTimes.compareTo(clientTimes);
					if(0 != compare){
						//同步
						state.update();
						JmsPermissionTimesClient.set(serverTimes);
						logger.info("sync the "+getAppName()+" system's permission successfully !");
					}else{
						logger.info(" the client count is same as the server . It's not sync .  ");
						continue;
					}
			}
		}
		
	}

	public String getAppName() {
		return appName;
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
