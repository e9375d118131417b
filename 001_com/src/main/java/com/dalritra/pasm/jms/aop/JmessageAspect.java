/*
 * Spring AOP after-returning advice for methods carrying Jmessage. It builds one message per
 * annotated type and fills each with the return value or the first argument, wrapped as a list. It
 * then prepares each message through JmessageFactory and hands it to JmsExecutorPool. The parser
 * must be injected through the setter before advice runs, and the target's own declared method is
 * resolved first so that its annotation is the one read.
 */
package com.dalritra.pasm.jms.aop;

import com.dalritra.pasm.jms.JmessageException;
import com.dalritra.pasm.jms.JmsExecutorPool;
import com.dalritra.pasm.jms.annotation.Jmessage;
import com.dalritra.pasm.jms.annotation.JmessageAnnotationParser;
import com.dalritra.pasm.jms.message.factory.JmessageFactory;
import com.dalritra.pasm.jms.po.PASMMessage;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 点：切点通过注解方式来注入 ，可以根据不同注解拦截不同的切点
 * 面：通知方式为后置返回通知，及 after-returning .
 * 异常通知 after-throwing 没有处理
 * 
 *
 */
@SuppressWarnings("unchecked")
public class JmessageAspect  {
	
	private static Log logger = LogFactory.getLog(JmessageAspect.class);
	
	private JmessageAnnotationParser jmessageAnnotationParser;
	
	// 配置pointcut 
	// 配置jms 根据不同的注解来自动发送jms
	// 但是好像在spring aop 中只支持 public 方法 的 拦截~
	
	@SuppressWarnings("rawtypes")
	public void afterReturning(JoinPoint joinPoint, Object retVal) {
		long t = System.currentTimeMillis();
		// 获取方法
		Method method = getProceedingMethod(joinPoint);
		//获取对象
		Object obj = joinPoint.getTarget();
		PASMMessage[] messages = null;
		int type = 0;
		try {
			// A missing annotation surfaces here as JmessageException, so the advice logs at debug
			// and sends nothing.
			messages = getJmessageAnnotationParser().parserMessageAnnotation(method ,obj);
			type = getJmessageAnnotationParser().parserMessageEntityTypeAnnotation(method);
		} catch (JmessageException e) {
			logger.debug(" no mesasge ", e);
			return ;
		}
		Object data = null;
		// Any entity code other than 1 falls back to the return value, just as 0 does.
		switch (type) {
		case Jmessage.MESSAGE_ENTITY_RETURN :
			data = retVal;
			break;
		case Jmessage.MESSAGE_ENTITY_PARAMS :
			data = joinPoint.getArgs()[0];
			break;
		default :
			data = retVal;
			break;
		}
		for (PASMMessage message : messages ) {
			// Lists pass through as they are, and String arrays become a fixed-size list view. Any
			// other value, null included, becomes a one-element list.
			if (data instanceof List) {
				message.setList((List<Object>)data);
			} else if(data instanceof String[]){
				List<String> list = Arrays.asList((String[])data);
				message.setList(list);
			} else {
				List<Object> objs = new ArrayList<Object>();
				objs.add(data);
				message.setList(objs);
			}
			try {
				// 生成jms 中所需的数据
				JmessageFactory.getMessage(message);
			} catch (JmessageException e) {
				// if error then ex
				e.printStackTrace();
				// A preparation failure ends the whole loop, so messages for the remaining types
				// are neither prepared nor sent, and the timing is not logged.
				return ;
			}
			//jms 发送的线程池 执行
			JmsExecutorPool.execute(message);
		}
		long t2 = System.currentTimeMillis();
		// 每次执行耗时用debug方式打印
		if (logger .isDebugEnabled())
			logger.debug(" jms aop proceding time " + (t2 - t) + "ms");
	}


	public void afterThrowing(JoinPoint joinPoint, Throwable error) {
		return;
	}
	
	private Method getProceedingMethod(JoinPoint joinPoint) {
		final Object target = joinPoint.getTarget();
		MethodSignature ms = (MethodSignature) joinPoint.getSignature();
		final String name = ms.getName();
		Method method = ms.getMethod();
		Class<?> params[] = method.getParameterTypes();
		try {
			// Looks the method up on the runtime class so that annotations on the implementation
			// are found. If that class does not declare it, the method from the signature is kept.
			method = target.getClass().getDeclaredMethod(name, params);
		} catch (SecurityException e1) {
			e1.printStackTrace();
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		}
		return method;
	}


	public JmessageAnnotationParser getJmessageAnnotationParser() {
		return jmessageAnnotationParser;
	}

	public void setJmessageAnnotationParser(
			JmessageAnnotationParser jmessageAnnotationParser) {
		this.jmessageAnnotationParser = jmessageAnnotationParser;
	}
}
