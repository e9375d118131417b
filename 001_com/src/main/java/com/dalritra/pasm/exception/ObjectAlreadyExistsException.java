/*
 * Checked ObjectException signalling that an object already exists; it only forwards its
 * constructor arguments and adds no fields of its own.
 */
package com.dalritra.pasm.exception;

/**
 * 对象已经存在.
 */
public class ObjectAlreadyExistsException extends ObjectException {

    /**
     * 构造函数.
     */
    public ObjectAlreadyExistsException() {
        super();
    }

    public ObjectAlreadyExistsException(String message) {
        super(message);
    }

    public ObjectAlreadyExistsException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public ObjectAlreadyExistsException(Throwable throwable) {
        super(throwable);
    }
}
