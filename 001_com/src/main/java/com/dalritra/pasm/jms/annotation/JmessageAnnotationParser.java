/*
 * Contract for reading a Jmessage annotation from a reflected element. One call builds the
 * messages to send, and the other reports which payload source the annotation names.
 */
package com.dalritra.pasm.jms.annotation;

import com.dalritra.pasm.jms.JmessageException;
import com.dalritra.pasm.jms.po.PASMMessage;

import java.lang.reflect.AnnotatedElement;

/**
 * parser created PASMMessage by annotation {@link Jmessage}
 * 
 *
 */
public interface JmessageAnnotationParser {

	public PASMMessage[] parserMessageAnnotation(AnnotatedElement ae, Object obj) throws JmessageException;
	
	public int parserMessageEntityTypeAnnotation(AnnotatedElement ae) throws JmessageException;
	
}
