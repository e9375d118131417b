/*
 * Checked exception for a field value containing a disallowed character, keeping the field name
 * alongside ObjectException's class and message.
 */
package com.dalritra.pasm.exception;

/**
 * 含有非法字符的异常.
 */
public class IllegalCharacterException extends ObjectException {

    public IllegalCharacterException(Class className, String fieldName,
			String message) {
		// getMessage yields the composed string "Exception ClassName:X,Exception
		// fieldName:f,Exception message:m", not the bare message.
		super(className, "Exception ClassName:" + className.getName() + ",Exception fieldName:" + fieldName + ",Exception message:"
				+ message);
        this.fieldName = fieldName;
	}

	/**
	 * Stays null for every constructor except the three-argument one.
	 */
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
    public IllegalCharacterException() {
        super();
    }

    public IllegalCharacterException(String message) {
        super(message);
    }

    public IllegalCharacterException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public IllegalCharacterException(Throwable throwable) {
        super(throwable);
    }

}
