/*
 * Answers a client's request for server connection settings with one line of key=value pairs
 * joined by '&'. service looks only at the last path segment of the request URI and acts only on
 * getIpAndPort. It fetches the property configurer and navigation mapping beans from the Spring
 * web context, and reads values from the configurer's static property set. The RMI, JMS, mobile
 * and mail entries are written for every getIpAndPort request. When the multi-IP flag is "true",
 * network, local or logout mappings are added, chosen by the app_context and ip_port request
 * parameters.
 */
package com.dalritra.accredit.api.server;

import com.dalritra.pasm.app.sysconfig.util.NavMappingConfig;
import com.dalritra.pasm.common.spring.PropertyPlaceholderConfigurer;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class ServerConfigServlet extends HttpServlet {
	private static final Logger logger = Logger.getLogger(ServerConfigServlet.class);
	private static final String DEFAULT_RMI_SERVER_IP_NAME = "iam.rmi.server.ip";
	private static final String DEFAULT_JMS_IP_NAME = "iam.jms.ip";
	private static final String DEFAULT_RMI_PORT = "iam.rmiPort";
	private static final String DEFAULT_JMS_PORT = "iam.jms.port";
	private static final String DEFAULT_MULTI_IP = "pasm.multi.ip";
	private static final String DEFAULT_NETWORK_MAP = "pasm.network.map";
	private static final String DEFAULT_LOCAL_MAP = "pasm.local.map";
	private static final String MOBILE_SERVICE = "mobile.service";
	private static final String PASM = "/pasm";
	private static final String UCAS = "/ucas";
	private static final String MAIL_SERVICE="mail.service";
	private static final String DEFAULT_SERVICE_URL = "local.service.url";
	private static final String DEFAULT_SERVER_LOGOUT_IP = "iam.logout.ip";
	private PropertyPlaceholderConfigurer propertyConfigurer;
	
	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		request.setCharacterEncoding("utf-8");
		
		String url=request.getRequestURI();
		// Keeps the text from the last '/' up to the last '.', so "/ctx/getIpAndPort.do" becomes
		// "/getIpAndPort"; the leading slash stays, which is why the comparison below includes it.
		// Any other segment falls through and the response body stays empty.
		url=url.substring(url.lastIndexOf("/"),url.lastIndexOf("."));
		if(url.equals("/getIpAndPort")){
		if(logger.isInfoEnabled()){
			logger.info("PASM received Client's request about RMI and JMS's URL");
		}
		WebApplicationContext webApp = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext());
		propertyConfigurer = (PropertyPlaceholderConfigurer)webApp.getBean("propertyConfigurer");
		NavMappingConfig navMappingConfig = (NavMappingConfig)webApp.getBean("navMappingConfig");
		try{
			Properties props = PropertyPlaceholderConfigurer.props;
			PrintWriter out = response.getWriter();
			String appContext = request.getParameter("app_context");
			String ip_port = request.getParameter("ip_port");
			StringBuffer buffer = new StringBuffer();
			getPropertyConfig(buffer, props, DEFAULT_RMI_SERVER_IP_NAME);
			getPropertyConfig(buffer, props, DEFAULT_JMS_IP_NAME);
			getPropertyConfig(buffer, props, DEFAULT_RMI_PORT);
			getPropertyConfig(buffer, props, DEFAULT_JMS_PORT);
			getPropertyConfig(buffer, props, MOBILE_SERVICE);
			getPropertyConfig(buffer, props, MAIL_SERVICE);
			// The flag must be exactly the string "true"; a missing or differently cased value
			// leaves out every mapping entry.
			if("true".equals(props.getProperty(DEFAULT_MULTI_IP))){
				getPropertyConfig(buffer, props, DEFAULT_MULTI_IP);
				String localUrl = props.getProperty(DEFAULT_SERVICE_URL);
				// The "/ucas" context gets the logout mapping for this server's own service URL,
				// followed by the network map. Any other context, including a missing parameter,
				// gets the network and local maps for the caller's ip_port instead.
				if(UCAS.equals(appContext)){
					getPropertyConfig(buffer, navMappingConfig.getLogoutOther(localUrl), DEFAULT_SERVER_LOGOUT_IP);
					getPropertyConfig(buffer, navMappingConfig.getNetwork(ip_port), DEFAULT_NETWORK_MAP);
				}else{
					getPropertyConfig(buffer, navMappingConfig.getNetwork(ip_port), DEFAULT_NETWORK_MAP);
					getPropertyConfig(buffer, navMappingConfig.getLocal(ip_port), DEFAULT_LOCAL_MAP);
				}
			}
			// Each pair appends its own '&', so the line always ends with one, e.g.
			// "iam.rmiPort=1099&iam.jms.port=61616&".
			out.println(buffer.toString());
			if(logger.isInfoEnabled()){
				logger.info(buffer.toString());
			}
			out.close();
		}catch(IOException e){
			logger.error("get local PASM's RMI and JMS URL error !");
			e.printStackTrace();
		}
		}
	}
	
	/**
	 * A null value is appended as the text "null", so a missing property still shows up as
	 * "key=null&".
	 */
	private void getPropertyConfig(StringBuffer buffer, String value, String key){
		buffer.append(key).append("=").append(value).append("&");
	}
	
	private void getPropertyConfig(StringBuffer buffer, Properties props, String key){
		getPropertyConfig(buffer, props.getProperty(key), key);
	}
	
}
