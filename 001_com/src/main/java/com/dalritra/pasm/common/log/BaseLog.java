/*
 * Builds one log entry from the request and a log definition through LogUtil.getLog. Parameter 0
 * is the current user from GetUserUtil, and the second overload adds parameter 1, the affected
 * username. It stores a one-element list under the request attribute "logList", replacing any list
 * set earlier in the same request.
 */
package com.dalritra.pasm.common.log;

import com.dalritra.accredit.util.GetUserUtil;
import com.dalritra.pasm.app.log.util.LogDefine;
import com.dalritra.pasm.app.log.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 基础Log记录类
 *
 */
public class BaseLog {
	public void recordBaseLog(HttpServletRequest request,LogDefine logDefine){
		List logList = new ArrayList();
		Map paramValue = new HashMap();
		// Keys are autoboxed Integers 0 and 1, which index the definition's parameters.
		paramValue.put(0, GetUserUtil.getUsername());
		logList.add(LogUtil.getLog(request, logDefine
				.toString(), paramValue));
		request.setAttribute("logList", logList);
		
	}
	public void recordBaseLog(HttpServletRequest request,LogDefine logDefine,String username){
		List logList = new ArrayList();
		Map paramValue = new HashMap();
		paramValue.put(0, GetUserUtil.getUsername());
		paramValue.put(1, username);
		logList.add(LogUtil.getLog(request, logDefine
				.toString(), paramValue));
		request.setAttribute("logList", logList);
	}
	
}
