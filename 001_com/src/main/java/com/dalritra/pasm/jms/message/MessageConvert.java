/*
 * Per-type item converter: supports chooses which items to keep, and generate returns one object
 * or a List.
 */
package com.dalritra.pasm.jms.message;

/**
 * @ClassName:MessageConvert
 * @Description:消息对象转换接口
 *
 */
public interface MessageConvert {

	public boolean supports(Object clazz);

	public Object generate(Object clazz);
}
