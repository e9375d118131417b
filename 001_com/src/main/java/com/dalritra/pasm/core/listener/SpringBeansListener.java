/*
 * Keeps the web application's root Spring context in a static field from servlet-context start to
 * shutdown, so code outside Spring can fetch beans through the static getter.
 */
package com.dalritra.pasm.core.listener;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 保存Web应用的根ApplicationContext，供非Spring管理的类取Bean。
 * 在web.xml中须配置在ContextLoaderListener之后。
 */
public class SpringBeansListener implements ServletContextListener {

	private static ApplicationContext applicationContext;

	public void contextInitialized(ServletContextEvent event) {
		// Reads the context that ContextLoaderListener stored in the servlet context. If that
		// listener has not run yet, this yields null.
		applicationContext = WebApplicationContextUtils.getWebApplicationContext(event.getServletContext());
	}

	public void contextDestroyed(ServletContextEvent event) {
		// Clearing the field drops the reference to the closed context and makes the getter return
		// null after shutdown.
		applicationContext = null;
	}

	/**
	 * 根ApplicationContext，应用启动前及关闭后为null
	 * 
	 * @return ApplicationContext
	 */
	public static ApplicationContext getApplicationContext() {
		return applicationContext;
	}
}
