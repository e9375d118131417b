/*
 * Holds one validation error's message. Errors collects these objects.
 */
package com.dalritra.pasm.validation;

import java.io.Serializable;

/**
 * 校验错误信息
 */
public class ObjectError implements Serializable {

	private static final long serialVersionUID = 1L;

	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
