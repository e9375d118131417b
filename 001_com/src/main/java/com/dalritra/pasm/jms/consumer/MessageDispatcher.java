/*
 * Routes a permission message to a State chosen by its app name through JmsStateFactory. It then
 * calls that state's insert, delete or update according to the operator string. jmsStateFactory
 * must be set before dispatch is called.
 */
package com.dalritra.pasm.jms.consumer;

import com.dalritra.pasm.jms.consumer.state.State;
import com.dalritra.pasm.jms.po.PermissionMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 消息分发类，将消息发送到状态消费类进行消息更新
 * 
 * 从系统名获取到分发的状态
 * 
 *
 */
public class MessageDispatcher {

	private static Log logger = LogFactory.getLog(MessageDispatcher.class);
	
	private JmsStateFactory jmsStateFactory;
	
	public void dispatch(PermissionMessage message) {
		// 获取 Jms 消息内容及系统名
		String appName = message.getAppName();
		String operator = message.getOperator();
		if (logger.isInfoEnabled()) {
			logger.info(" Jms Message's appName is " + appName);
			logger.info(" Jms Message's operator is " + operator);
		}
		// 获取消息消费状态
		State state = jmsStateFactory.getInstance(appName);
		// 如果不存在 不进行处理
		if(null == state){
			logger.warn(" state is null , don't deal with the jms ");
			return ;
		}
		// 消息操作
		consumeMessage(state, operator);
		if (logger.isInfoEnabled())
			logger.info(" received Jms Messages, then refresh the cache .");
	}
	
	protected void consumeMessage(State state, String operand) {
		logger.info("the messageType is:" + operand);
		// Matching is exact and case-sensitive, and any other operator is ignored after it is
		// logged.
		if(operand.equals("insert")){
			state.insert();
		}else if(operand.equals("delete")){
			state.delete();
		}else if(operand.equals("update")){
			state.update();
		}
	}

	public JmsStateFactory getJmsStateFactory() {
		return jmsStateFactory;
	}

	public void setJmsStateFactory(JmsStateFactory jmsStateFactory) {
		this.jmsStateFactory = jmsStateFactory;
	}

}
