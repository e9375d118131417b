package com.dalritra.pasm.validation;

import java.util.List;

/**
 * 校验错误集合
 */
public interface Errors {

	/**
	 * 是否有错误
	 * 
	 * @return boolean
	 */
	public boolean hasErrors();

	/**
	 * 所有错误
	 * 
	 * @return ObjectError列表
	 */
	public List<ObjectError> getAllErrors();
}
