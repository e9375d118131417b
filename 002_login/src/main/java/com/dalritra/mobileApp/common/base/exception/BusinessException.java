/*
 * Checked exception whose message is the text returned to the caller, compared exactly by the
 * tests.
 */
package com.dalritra.mobileApp.common.base.exception;

/**
 * 业务异常，message 为返回给调用方的提示信息
 *
 */
public class BusinessException extends Exception {

    private static final long serialVersionUID = 1L;

    public BusinessException(String message) {
        super(message);
    }
}
