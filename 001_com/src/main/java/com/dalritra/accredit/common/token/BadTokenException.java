/*
 * Raised when a token string cannot be decoded; each constructor hands its message or cause to
 * CommonException.
 */
package com.dalritra.accredit.common.token;

import com.dalritra.accredit.common.token.exception.CommonException;

public class BadTokenException extends CommonException {
	private static final long serialVersionUID = 7104916262230762664L;

	public BadTokenException(String message) {
		super(message);
	}

	public BadTokenException() {
		super();
	}

	public BadTokenException(Exception e) {
		super(e);
	}
}
