/*
 * Stand-in for the cluster4spring library (org.talnemex.cluster4spring, not served by any
 * registry): a proxy of the service interface over a list of RMI URLs of the same service. Each
 * call goes to the current URL through Spring's RMI client support; when it cannot connect there,
 * the call moves on to the next URL of the list, which then stays the current one.
 */
package org.talnemex.cluster4spring.rmi;

import java.util.ArrayList;
import java.util.List;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.beans.factory.BeanClassLoaderAware;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.remoting.RemoteConnectFailureException;
import org.springframework.remoting.RemoteLookupFailureException;
import org.springframework.remoting.rmi.RmiClientInterceptor;
import org.springframework.util.Assert;
import org.springframework.util.ClassUtils;
import org.talnemex.cluster4spring.support.ServiceMoniker;

public class RmiUrlListProxyFactoryBean<SI extends ServiceMoniker> implements FactoryBean<Object>, InitializingBean,
		BeanClassLoaderAware, MethodInterceptor {

	private static Log logger = LogFactory.getLog(RmiUrlListProxyFactoryBean.class);

	private Class<?> serviceInterface;

	private List<SI> serviceURLs;

	private ClassLoader beanClassLoader = ClassUtils.getDefaultClassLoader();

	/**
	 * one RMI client per URL, in the order of serviceURLs
	 */
	private List<RmiClientInterceptor> clients;

	/**
	 * index of the URL the calls go to
	 */
	private volatile int current;

	private Object serviceProxy;

	public void setServiceInterface(Class<?> serviceInterface) {
		this.serviceInterface = serviceInterface;
	}

	public void setServiceURLs(List<SI> serviceURLs) {
		this.serviceURLs = serviceURLs;
	}

	public void setBeanClassLoader(ClassLoader classLoader) {
		this.beanClassLoader = classLoader;
	}

	public void afterPropertiesSet() throws Exception {
		Assert.notNull(serviceInterface, "Property 'serviceInterface' is required");
		Assert.notEmpty(serviceURLs, "Property 'serviceURLs' is required");
		List<RmiClientInterceptor> list = new ArrayList<RmiClientInterceptor>();
		for (SI moniker : serviceURLs) {
			RmiClientInterceptor client = new RmiClientInterceptor();
			client.setServiceUrl(moniker.getServiceURL());
			client.setServiceInterface(serviceInterface);
			client.setBeanClassLoader(beanClassLoader);
			// a URL that is down at start-up is looked up again on use
			client.setLookupStubOnStartup(false);
			client.setRefreshStubOnConnectFailure(true);
			client.afterPropertiesSet();
			list.add(client);
		}
		clients = list;
		serviceProxy = new ProxyFactory(serviceInterface, this).getProxy(beanClassLoader);
	}

	/**
	 * Calls the current URL; on a failure to reach it, the next ones in turn. Throws the last
	 * failure when none is reachable.
	 */
	public Object invoke(MethodInvocation invocation) throws Throwable {
		RemoteAccessException failure = null;
		for (int i = 0; i < clients.size(); i++) {
			int index = current;
			try {
				return clients.get(index).invoke(invocation);
			} catch (RemoteConnectFailureException e) {
				failure = e;
			} catch (RemoteLookupFailureException e) {
				failure = e;
			}
			logger.warn("cannot reach " + serviceURLs.get(index).getServiceURL() + ": " + failure.getMessage());
			current = (index + 1) % clients.size();
		}
		throw failure;
	}

	public Object getObject() {
		return serviceProxy;
	}

	public Class<?> getObjectType() {
		return serviceInterface;
	}

	public boolean isSingleton() {
		return true;
	}
}
