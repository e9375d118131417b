/*
 * Entry point for incoming PASMMessage objects. It proceeds only when security.properties loads
 * and its app name is absent or PASM. It passes the message to JmsManagerImpl, parses type,
 * operator and object list with MessageTypeParserUtil, and hands them to the handler that
 * MessageOperateFactory gives for the type. A type without a handler is logged and dropped, and a
 * handler exception is logged and rethrown to the caller.
 */
package com.dalritra.pasm.jms.consumer;

import com.dalritra.accredit.common.value.GroupUser;
import com.dalritra.pasm.jms.consumer.message.PASMMessageOperable;
import com.dalritra.pasm.jms.consumer.message.impl.JmsManagerImpl;
import com.dalritra.pasm.jms.consumer.util.MessageTypeParserUtil;
import com.dalritra.pasm.jms.po.PASMMessage;
import com.dalritra.pasm.util.PropertiesUtil;

import java.util.List;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * message receiverr
 * 
 *
 */

public class PASMMessageConsumer  {
    private static Log log=LogFactory.getLog(PASMMessageConsumer.class);	
 
	/**
	 * receive the message from UMP
	 **/
	public  void receiveMessage(PASMMessage message) throws Exception{
		if(message==null)
			throw new IllegalArgumentException("message can not be null");
		//过滤掉UMP和其他模块 只保留pasm模块
		Properties properties = PropertiesUtil.loadProperties("security.properties");
		if(null!=properties){
			String appname = properties.getProperty("iam.security.resource.appname");
			// The comparison ignores case, so pasm also passes. A missing property does not filter
			// the message.
			if(null!=appname&&!appname.equalsIgnoreCase("PASM")){
				if(log.isDebugEnabled())
				   log.debug("current system is:"+appname+",exit for system is not:"+"PASM");
				return ;
			}
			JmsManagerImpl jmsManager = new JmsManagerImpl();
			// JmsManagerImpl sees every message that passes the app-name check, before the type
			// filtering below and even when no handler exists for it.
			jmsManager.receiveMessage(message);
			String type=MessageTypeParserUtil.getMessageObject(message);
			String operatorType=MessageTypeParserUtil.getMessageOperand(message);
			List<?> objects=MessageTypeParserUtil.getMessageObjectList(message);
	                // for test
	                if(null!=objects){
	                    for (Object obj : objects) {
			         if(obj instanceof GroupUser){
			           GroupUser gu = (GroupUser)obj;
			           System.out.println(gu.getDept_id()+":"+gu.getUserAccount()+":"+gu.getType());
			        }		
	                    }
	                }
	                // A type without an operand (no "_") has no operable consumer.
	                if(null==type)return;
			// Only one handler per type is possible here, since the factory returns a single
			// instance.
			PASMMessageOperable operate=MessageOperateFactory.getInstance(type);
			//注意 如果一个业务对象存在多个消息消费者 不适合使用MessageOperateFactory 
			if(null==operate)
			{
				//没有业务处理单元 则不进行处理 并记录消息
				log.info("No consumer for type << "+type+" >> ,operate << "+ operatorType+" >>, size << "+(null==objects?0:objects.size()) + " >> defined in PASMMessageOperable");
				return ;
			}
			try{
				if(log.isInfoEnabled())
				     log.info("consume message:type"+type+",operateType:"+operatorType);
				consumMessage(objects,type,operatorType,operate);
			}catch (Exception e) {
				log.error("Error occured when consum pasmMessage for type <<"+type+" >> ,operate <<"+operatorType+" >>");
				throw e;
			}
		}
	}
	private void consumMessage(List<?> objects,String type,String operatorType,PASMMessageOperable operate)  throws Exception{
		//执行相关操作
		if(operatorType.equals("insert")){
			operate.save(objects);
			if(log.isDebugEnabled())
			   log.debug("Message consumed for type << "+type+" >>,operate << "+operatorType+" >>,by consumer<< "+operate.getClass().getName()+" >> success");
		}else if(operatorType.equals("update")){
			operate.update(objects);
			if(log.isDebugEnabled())
				log.debug("Message consumed for type << "+type+" >>,operate << "+operatorType+" >>,by consumer<< "+operate.getClass().getName()+">>  success");
		}else if(operatorType.equals("delete")){
			if(log.isDebugEnabled())
			   log.debug("Message operator << "+operatorType+" >> for type << "+type+" >> was executed by consumer: " +
						operate.getClass().getName());
			operate.delete(objects);
		}else{
			log.info("No operator << "+operatorType+" >> for type<< "+type+" >> is defined in "+operate.getClass().getName());
		}
	}
	
}
