/*
 * Publishes PASMMessage objects to the topic bean named destination through the template bean
 * named jmsTemplate; the one-argument constructor takes both from the Spring context. A producer
 * sends the message it was built with, through sendMessage() or through run on another thread, or
 * any message passed to sendMessage(PASMMessage). The no-argument constructor leaves the template
 * and topic null, so setJmsTemplate and setDestination must be called before sending.
 */
package com.dalritra.pasm.jms.producer;

import com.dalritra.pasm.core.listener.SpringBeansListener;
import com.dalritra.pasm.jms.po.PASMMessage;

import java.io.Serializable;

import javax.jms.Topic;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.jms.core.JmsTemplate;

/**
 * 发送PASM消息的操作类，将消息发送到topic中
 *
 */
public class PASMMessageProducer implements Runnable, Serializable {

	private static final long serialVersionUID = 9199595882154106931L;

	private final Log log = LogFactory.getLog(getClass());
	
	// 用来发送消息
	private JmsTemplate jmsTemplate;
	//发送消息的地址
	private Topic destination;
	//JMS消息信息
	private PASMMessage pasmMessage;
	
	public PASMMessageProducer() {}
	
	public PASMMessageProducer(PASMMessage pasmMessage) {
		ApplicationContext appContext = SpringBeansListener.getApplicationContext();
		
		//取得jmsTemplate
		jmsTemplate = (JmsTemplate) appContext.getBean("jmsTemplate");
		//取得topic地址
		destination = (Topic) appContext.getBean("destination");
		
		// The message is stored before the checks, but a failed check throws, so no producer is
		// returned with a null template or topic.
		this.pasmMessage = pasmMessage;
		
		if(null == jmsTemplate){
			throw new IllegalArgumentException("the jmsTempate is null .");
		}
		
		if(null == destination){
			throw new IllegalArgumentException("the topic is null .");
		}
	}

	public void sendMessage( final PASMMessage messasge ){
		if( log.isInfoEnabled() ){
			// The info log shows only the operation type; the list contents are written only at
			// debug level.
			log.info("send PASMMessage:"+ messasge.getOpertaorType() );
		}
		if( log.isDebugEnabled() ){
			log.debug("send message for << " + messasge.getOpertaorType() + " >>" 
					+ " and data details: << " + messasge.getList() +" >>");
		}
		jmsTemplate.convertAndSend( destination, messasge);
	}
	
	public void sendMessage(){
		if( log.isDebugEnabled() ){
			log.debug("send message for << " + pasmMessage.getOpertaorType() + " >>" 
					+ " and data information is << " + pasmMessage.getList() +" >>");
		}
		jmsTemplate.convertAndSend( destination , pasmMessage);
	}
	
	public void setJmsTemplate( JmsTemplate jmsTemplate ) {
		this.jmsTemplate = jmsTemplate;
	}

	public void setDestination(Topic destination) {
		this.destination = destination;
	}

	public void run() {
		this.sendMessage();
	}
}
