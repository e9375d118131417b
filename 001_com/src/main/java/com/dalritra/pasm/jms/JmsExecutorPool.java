/*
 * Sends messages asynchronously by wrapping each request in a producer task and submitting it to
 * one static pool shared by all callers. Permission changes go through JmsPermissionProducer,
 * while typed lists and ready-made messages go through PASMMessageProducer.
 */
package com.dalritra.pasm.jms;

import com.dalritra.pasm.jms.po.PASMMessage;
import com.dalritra.pasm.jms.producer.JmsPermissionProducer;
import com.dalritra.pasm.jms.producer.PASMMessageProducer;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 发送消息线程池
 */
public class JmsExecutorPool {

	/**
	 * The pool has five worker threads; further tasks wait in the pool's unbounded queue.
	 */
	static ExecutorService executorService = Executors.newFixedThreadPool(5);

	protected static void execute(Runnable command) {
		executorService.execute(command);
	}
	
	/**
	 * Shorthand that tags the permission message with the operator "update".
	 */
	public static void execute(String sid) {
		JmsPermissionProducer jmsProducer=new JmsPermissionProducer(sid,"update");
		execute(jmsProducer);
	}
	
	public static void execute(String sid,String operator) {
		JmsPermissionProducer jmsProducer=new JmsPermissionProducer(sid,operator);
		execute(jmsProducer);
	}
	
	public static void execute(String messageType,List list) {
		PASMMessage pasmMessage=new PASMMessage(messageType,list);
		PASMMessageProducer pasmProducer=new PASMMessageProducer(pasmMessage);
		execute(pasmProducer);
	}

	public static void execute(PASMMessage message) {
		PASMMessageProducer pasmProducer=new PASMMessageProducer(message);
		execute(pasmProducer);
	}
}
