/*
 * Common reply body, with accessors generated by Lombok. timestamp records when the object was
 * created, not when it was sent.
 */
package com.dalritra.mobileApp.common.util.wrapper;

import java.io.Serializable;

import lombok.Data;

/**
 * 接口统一的返回结构
 *
 */
@Data
public class Wrapper<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 是否成功 */
    private boolean success;

    /** 返回码 */
    private int code;

    /** 提示信息 */
    private String message;

    /** 返回的数据 */
    private T result;

    /** 生成时间 */
    private long timestamp = System.currentTimeMillis();
}
