/*
 * Checked exception for an attempt to change a property that must not change, recording the field
 * name alongside ObjectException's class and message.
 */
package com.dalritra.pasm.exception;

/**
 * 不能修改的属性的异常.
 */
public class PropertyCanNotUpdateException extends ObjectException {

    public PropertyCanNotUpdateException(Class className,String fieldName,  String message) {
        // For class X, field f and message m, getMessage returns "Exception ClassName:X,Exception
        // fieldName:f,Exception message:m".
        super(className, "Exception ClassName:" + className.getName() + ",Exception fieldName:" + fieldName + ",Exception message:" + message);
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * Set only by the three-argument constructor or the setter, otherwise null.
     */
    private String fieldName;
    
    /**
     * 构造函数.
     */
    public PropertyCanNotUpdateException() {
        super();
    }

    public PropertyCanNotUpdateException(String message) {
        super(message);
    }

    public PropertyCanNotUpdateException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public PropertyCanNotUpdateException(Throwable throwable) {
        super(throwable);
    }
}
