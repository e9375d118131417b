/*
 * Checked exception for a field value longer than allowed, carrying the offending field name
 * alongside the class and message held by ObjectException.
 */
package com.dalritra.pasm.exception;

/**
 * 超过最大长度的异常.
 */
public class ExceedMaxLengthException extends ObjectException {
    private String fieldName;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * 构造函数.
     */
    public ExceedMaxLengthException() {
        super();
    }

    public ExceedMaxLengthException(String message) {
        super(message);
    }

    public ExceedMaxLengthException(String message, Throwable throwable) {
        super(message, throwable);
    }

    /**
     * 构造函数.
     *
     * @param className 出错的类
     */
    public ExceedMaxLengthException(Class className, String fieldName,String message) {
        // The text is wrapped twice: for class X, field f and message m, getMessage returns
        // "Exception ClassName:X,Exception fieldName:f,Exception message:m".
        super(className, "Exception ClassName:" + className.getName() + ",Exception fieldName:" + fieldName + ",Exception message:"
        		+ message);
        // Only this constructor fills fieldName; the others leave it null unless setFieldName is
        // called.
        this.fieldName = fieldName;
    }

    public ExceedMaxLengthException(Throwable throwable) {
        super(throwable);
    }
}
