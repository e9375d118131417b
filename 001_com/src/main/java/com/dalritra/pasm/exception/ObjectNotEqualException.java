/*
 * Checked exception for a new object that differs from the original; it extends Exception
 * directly, so it carries no class or message fields.
 */
package com.dalritra.pasm.exception;

/**
 * 新对象与原对象不一致的异常.
 */
public class ObjectNotEqualException extends Exception {

    /**
     * 构造函数.
     */
    public ObjectNotEqualException() {
        super();
    }

    public ObjectNotEqualException(String message) {
        super(message);
    }

    public ObjectNotEqualException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public ObjectNotEqualException(Throwable throwable) {
        super(throwable);
    }
}
