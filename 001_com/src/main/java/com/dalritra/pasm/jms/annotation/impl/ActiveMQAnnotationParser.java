/*
 * Reads the Jmessage annotation from a reflected element and turns it into message objects or into
 * its entity code. Both methods throw JmessageException when the annotation is absent, and the
 * aspect treats that as nothing to send.
 */
package com.dalritra.pasm.jms.annotation.impl;

import com.dalritra.pasm.jms.JmessageException;
import com.dalritra.pasm.jms.annotation.Jmessage;
import com.dalritra.pasm.jms.annotation.JmessageAnnotationParser;
import com.dalritra.pasm.jms.po.PASMMessage;

import java.lang.reflect.AnnotatedElement;

public class ActiveMQAnnotationParser implements JmessageAnnotationParser {

	/*
	 * (non-Javadoc)
	 * @see com.dalritra.pasm.jms.annotation.JmessageAnnotationParser#parserMessageAnnotation(java.lang.reflect.AnnotatedElement, java.lang.Object)
	 */
	@Override
	public PASMMessage[] parserMessageAnnotation(AnnotatedElement ae, Object obj) throws JmessageException {
		Jmessage message = ae.getAnnotation(Jmessage.class);
		if (null == message) {
			throw new JmessageException(" jmessage is not inject ");
		}
		String[] type = message.type();
		// Builds one PASMMessage per type entry, in order. With the default type of a single empty
		// string, this yields one message whose operator type is empty. The obj argument is not
		// read.
		PASMMessage[] messages = new PASMMessage[type.length];
		for (int i = 0; i < type.length; i++) {
			PASMMessage pasmmessage = new PASMMessage();
			pasmmessage.setOpertaorType(type[i]);
			messages[i] = pasmmessage;
		}
		return messages;
	}

	/* 
	 * (non-Javadoc)
	 * @see com.dalritra.pasm.jms.annotation.JmessageAnnotationParser#parserMessageEntityTypeAnnotation(java.lang.reflect.AnnotatedElement)
	 */
	@Override
	public int parserMessageEntityTypeAnnotation(AnnotatedElement ae) throws JmessageException {
		Jmessage message = ae.getAnnotation(Jmessage.class);
		if (null == message) {
			throw new JmessageException(" jmessage is not inject ");
		}
		return message.entity();
	}

}
