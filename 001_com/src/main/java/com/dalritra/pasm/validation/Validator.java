package com.dalritra.pasm.validation;

/**
 * 校验器
 */
public interface Validator {

	/**
	 * 是否能校验该类的对象
	 * 
	 * @param clazz
	 * @return boolean
	 */
	public boolean supports(Class clazz);

	/**
	 * 校验目标对象，错误记入errors
	 * 
	 * @param target
	 * @param errors
	 */
	public void validate(Object target, Errors errors);
}
