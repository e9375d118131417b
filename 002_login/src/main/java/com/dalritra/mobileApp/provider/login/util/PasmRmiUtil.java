/*
 * Builds a client proxy for the remote SecurityService bound under the name securityManager over
 * RMI, using the host and port from the login configuration. Each call to connectionServer creates
 * a new proxy. Any setup failure is logged and returned as null, so callers must check for null.
 */
package com.dalritra.mobileApp.provider.login.util;

import com.dalritra.accredit.api.SecurityService;
import com.dalritra.mobileApp.provider.login.utils.PropertiesUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.remoting.rmi.RmiProxyFactoryBean;
import org.springframework.stereotype.Service;

@Service
public class PasmRmiUtil {
	private static final Logger LOGGER = LoggerFactory.getLogger(PasmRmiUtil.class);

	@Autowired
	private PropertiesUtil propertiesUtil;
	
	/**
	 * 连接服务端，失败时返回null.
	 */
	public SecurityService connectionServer(){
		SecurityService service = null;
		try {			
			String host = propertiesUtil.getPasmRmiIp();
			String port = propertiesUtil.getPasmRmiPort();
			RmiProxyFactoryBean factory = new RmiProxyFactoryBean();
			LOGGER.info("打印PASM地址:rmi://{}:{}/{}",host,port,"securityManager");
			factory.setServiceUrl("rmi://"+host+":"+port+"/securityManager");
			factory.setServiceInterface(SecurityService.class);
			// Builds the proxy from the URL and interface set above, so it must run after them and
			// before getObject.
			factory.afterPropertiesSet();
			service = (SecurityService) factory.getObject();
		}catch (Exception e) {
			LOGGER.error("连接PASM服务失败", e);
			service = null;
		}
		return service;
	}
}
