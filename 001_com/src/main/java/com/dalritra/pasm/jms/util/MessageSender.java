/*
 * Wraps any payload in a list and hands it, with its message type, to JmsExecutorPool.
 */
package com.dalritra.pasm.jms.util;

import com.dalritra.pasm.jms.JmsExecutorPool;

import java.util.ArrayList;
import java.util.List;

public class MessageSender {
	public static void sendMessage(String messageType,Object obj){
		List list = new ArrayList();
		// A List is passed on as it is; any other object, including null, becomes a one-element
		// list.
		if(obj instanceof java.util.List){
			list = (List)obj;
		}else{
			list.add(obj);
		}
		JmsExecutorPool.execute(messageType, list);
	}
}
