/*
 * Checked exception type whose constructors only forward their message and cause arguments to the
 * matching Exception constructors, with no state of its own.
 */
package com.dalritra.accredit.common.exception;

/**
 * 自定义异常
 * 
 */
public class CustomException extends Exception {

    private static final long serialVersionUID = 1L;

    public CustomException() {
        super();

    }

    public CustomException(String s) {
        super(s);

    }

    public CustomException(Throwable cause) {
        super(cause);

    }

    public CustomException(String s, Throwable cause) {
        super(s, cause);

    }

}
