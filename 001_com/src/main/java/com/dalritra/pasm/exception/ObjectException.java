/*
 * Base checked exception that keeps the failing class and a plain message in public fields. It
 * overrides getMessage to return that field rather than Throwable's own detail message.
 */
package com.dalritra.pasm.exception;

/**
 * 对象异常.
 */
public class ObjectException extends Exception {
    public Class clazz;

    public Class getClassName() {
        return clazz;
    }

    public void setClassName(Class clazz) {
        this.clazz = clazz;
    }

    public String message;

    /**
     * With the no-argument or Throwable-only constructor the field stays null, so getMessage
     * returns null even when a cause is present.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 构造函数.
     */
    public ObjectException() {
        super();
    }

    public ObjectException(String message) {
        super(message);
        this.message = message;
    }

    public ObjectException(String message, Throwable throwable) {
        super(message, throwable);
        this.message = message;
    }

    /**
     * 构造函数.
     *
     * @param className 对象名
     */
    public ObjectException(Class className, String message) {
        // Throwable receives the prefixed text, but getMessage and toString return only the raw
        // message stored below.
        super("Exception ClassName:" + className.getName() + ",Exception message:" + message);
        this.clazz = className;
        this.message = message;
    }

    public ObjectException(Throwable throwable) {
        super(throwable);
    }
}
