/*
 * Runtime-visible marker for methods or types. Each type value becomes one outgoing message, and
 * entity chooses whether the return value or the first argument becomes the payload.
 */
package com.dalritra.pasm.jms.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * jmessage split annotation
 * 
 */
@Target({ ElementType.METHOD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface Jmessage {
	
	String[] type() default {""};
	
	String method() default "";
	
	int entity() default Jmessage.MESSAGE_ENTITY_RETURN;
	
	boolean isType() default true;
	
	int MESSAGE_ENTITY_RETURN = 0;
	
	int MESSAGE_ENTITY_PARAMS = 1;
	
}
