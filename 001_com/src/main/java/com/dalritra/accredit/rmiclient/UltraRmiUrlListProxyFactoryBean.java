/*
 * Supplies the cluster-mode RMI proxy with its server list: afterPropertiesSet reads a
 * comma-separated host list from security.properties, turns each non-blank entry into a
 * ServiceMoniker URL, and passes the list to the superclass before running the superclass
 * initialization.
 */
package com.dalritra.accredit.rmiclient;

import com.dalritra.pasm.util.PropertiesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.talnemex.cluster4spring.rmi.RmiUrlListProxyFactoryBean;
import org.talnemex.cluster4spring.support.ServiceMoniker;
import org.springframework.util.StringUtils;

public class UltraRmiUrlListProxyFactoryBean<SI extends ServiceMoniker> extends RmiUrlListProxyFactoryBean<SI> {
    private static Log logger = LogFactory.getLog(UltraRmiUrlListProxyFactoryBean.class);

    /**
     * Builds the service URL list from 'iam.rmi.cluster.uri' in security.properties,
     * then initializes the proxy; initialization failures are logged, not thrown.
     */
    @Override
    public void afterPropertiesSet() {
    	Properties prop = PropertiesUtil.loadProperties("security.properties");
    	String urls = prop.getProperty("iam.rmi.cluster.uri");
    	
        if (StringUtils.hasText(urls)) {
        	List aServiceInfos = new ArrayList();
        	String[] urlArray = urls.split(",");
        	for(String url : urlArray) {
        		if(StringUtils.hasText(url)) {
        			ServiceMoniker sm = new ServiceMoniker("rmi://" + url + "/securityManager");
                    aServiceInfos.add(sm);
                    if (logger.isDebugEnabled()) {
                    	logger.info("add a ServiceMoniker instance to list");
                    }
                }
        	}
        	
        	// Set before the superclass initialization below runs; when the property has no text,
        	// no list is set here.
        	this.setServiceURLs(aServiceInfos);
        }else{
        	logger.error("get RmiUrlList error : there is no 'iam.rmi.cluster.uri'");
        }
        
        try {
			super.afterPropertiesSet();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("rmi connection refuse ! ");
		}
    }
}
