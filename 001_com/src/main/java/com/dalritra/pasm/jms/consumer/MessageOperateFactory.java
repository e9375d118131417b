/*
 * Maps a message type name to a handler instance for that business object, creating a new object
 * on every call.
 */
package com.dalritra.pasm.jms.consumer;

import com.dalritra.pasm.jms.consumer.message.PASMMessageOperable;
import com.dalritra.pasm.jms.consumer.message.impl.BureauMessageImpl;
import com.dalritra.pasm.jms.consumer.message.impl.DroolsMessageImpl;
import com.dalritra.pasm.jms.consumer.message.impl.ManagementMessageImpl;
import com.dalritra.pasm.jms.consumer.message.impl.OrganizationMessageImpl;
import com.dalritra.pasm.jms.consumer.message.impl.RoomMessageImpl;
import com.dalritra.pasm.jms.consumer.message.impl.SessionMessageImpl;

/**
 * 根据不同的消息类型生成不同的消息处理类
 * 
 *
 */
public class MessageOperateFactory {
	public static PASMMessageOperable getInstance(String messageType) {
		PASMMessageOperable message = null;
		// Names are compared exactly and case-sensitively. An unlisted name returns null, which
		// PASMMessageConsumer treats as having no consumer and only logs. The name organise
		// selects the organization handler.
		if (messageType.equals("organise")) {
			message=new OrganizationMessageImpl();
		} else if (messageType.equals("management")) {
			message=new ManagementMessageImpl();
		}else if(messageType.equals("bureau")){
			message=new BureauMessageImpl();
		}else if(messageType.equals("room")){
			message=new RoomMessageImpl();
        }else if(messageType.equals("drools")){
        	message=new DroolsMessageImpl();
		}else if(messageType.equals("session")){
        	message=new SessionMessageImpl();
		}
		return message;
	}

}
