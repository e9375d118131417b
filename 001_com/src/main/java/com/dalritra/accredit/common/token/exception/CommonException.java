/*
 * Unchecked exception whose four constructors only pass an optional message and cause on to
 * RuntimeException.
 */
package com.dalritra.accredit.common.token.exception;

public class CommonException extends RuntimeException {

	private static final long serialVersionUID = 3257562901949528369L;

	public CommonException() {}

	public CommonException(String message) {
		super(message);
	}

	public CommonException(Throwable cause) {
		super (cause);
	}

	public CommonException(String message, Throwable cause) {
		super (message, cause);
	}
}
