/*
 * Checked exception for an empty value; it extends Exception directly and just forwards message
 * and cause.
 */
package com.dalritra.pasm.exception;

/**
 * 值为空的异常.
 */
public class StringEmptyException extends Exception {

    /**
     * 构造函数.
     */
    public StringEmptyException() {
        super();
    }

    public StringEmptyException(String message) {
        super(message);
    }

    public StringEmptyException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public StringEmptyException(Throwable throwable) {
        super(throwable);
    }

}
