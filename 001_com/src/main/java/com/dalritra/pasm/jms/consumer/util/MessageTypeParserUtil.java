/*
 * Splits a message's operator type, shaped as object_operation, on underscores and returns the
 * first piece as the object and the second as the operation. Each getter parses the string again
 * on every call. When the type is null or has no underscore, an error is logged and the getter
 * returns null.
 */
package com.dalritra.pasm.jms.consumer.util;

import com.dalritra.pasm.jms.po.PASMMessage;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * @ClassName:MessageTypeParserUtil
 * @Description:消息解析工具类，从消息类型（对象_操作）中获取对象和操作
 *
 */
public class MessageTypeParserUtil {
	private static Log logger = LogFactory.getLog(MessageTypeParserUtil.class);

	/**
	 * @return the message operand
	 */
	public static String getMessageOperand(PASMMessage message) {
		String[] types = parserMessageType(message);
		return types == null ? null : types[1];

	}

	private static String[] parserMessageType(PASMMessage message) {
		String type = getMessageType(message);
		String[] operands = type == null ? new String[0] : type.split("_");
		// "user_update" splits into ["user","update"] and passes. "user_update_x" also passes, and
		// its third piece is ignored. "user" or "user_" gives one piece, because split drops
		// trailing empty strings, so it fails here.
		if (operands.length < 2) {
			logger.error(" JMS message operands is not formate ",
					new Exception("JMS message operands is not formate"));
			return null;
		} else {
			return operands;
		}
	}

	public static String getMessageObject(PASMMessage message) {
		String[] types = parserMessageType(message);
		return types == null ? null : types[0];
	}
	
	public static List<?> getMessageObjectList(PASMMessage message){
		return message.getList();
	}

	
	protected static String getMessageType(PASMMessage message) {
		return message.getOpertaorType();
	}
	
	
}
