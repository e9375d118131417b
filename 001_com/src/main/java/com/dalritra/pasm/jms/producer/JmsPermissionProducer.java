/*
 * Sends a PermissionMessage, built from an application name and an operator, to a JMS topic,
 * either directly through send or on a worker thread through run. The template and the topic are
 * looked up by bean name in the Spring context that SpringBeansListener exposes, so that context
 * must be ready before construction.
 */
package com.dalritra.pasm.jms.producer;

import com.dalritra.pasm.core.listener.SpringBeansListener;
import com.dalritra.pasm.jms.JmsPermissionTimesUtil;
import com.dalritra.pasm.jms.po.PermissionMessage;

import javax.jms.Topic;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jms.core.JmsTemplate;

public class JmsPermissionProducer implements Runnable {

	private static Log logger = LogFactory.getLog(JmsPermissionProducer.class);
	// 用来发送消息
	private JmsTemplate jmsTemplate;
	//发送消息的地址
	private Topic destination;
	//JMS消息信息
	private PermissionMessage permissionMessage;
	
	public JmsPermissionProducer(String appName,String operator){
		init(appName,operator);
	}
	
	public void init(String appName,String operator){
		permissionMessage = new PermissionMessage(appName,operator);
		//取得jmsTemplate
		jmsTemplate = (JmsTemplate)SpringBeansListener.getApplicationContext().getBean("permissionJmsTemplate");
		//取得topic地址
		destination =(Topic) SpringBeansListener.getApplicationContext().getBean("permissionDest");	
		// Runs before the null checks, so the application name is passed to JmsPermissionTimesUtil
		// even when construction then throws.
		JmsPermissionTimesUtil.set(appName);
		if (jmsTemplate ==null){
			throw new IllegalArgumentException("The jmsTemplate mustn't be null");
		}
		if (destination ==null){
			throw new IllegalArgumentException("The destination mustn't be null");
		}
	}
	
	public void run() {
		send();
		if (logger.isInfoEnabled()) logger.info(" send jms message ");
	}
	
	public void send(){
		// The same message object is sent on every call, so calling send or run twice publishes it
		// twice.
		jmsTemplate.convertAndSend(destination,permissionMessage);
	}

	/**
	 * @return the destination
	 */
	public Topic getDestination() {
		return destination;
	}

	/**
	 * @param destination the destination to set
	 */
	public void setDestination(Topic destination) {
		this.destination = destination;
	}

	/**
	 * @return the jmsTemplate
	 */
	public JmsTemplate getJmsTemplate() {
		return jmsTemplate;
	}

	/**
	 * @param jmsTemplate the jmsTemplate to set
	 */
	public void setJmsTemplate(JmsTemplate jmsTemplate) {
		this.jmsTemplate = jmsTemplate;
	}
}
