/*
 * Builds the Wrapper replies. ok gives success true, code 200, a fixed success message and an
 * optional result; error gives success false, code 500, the given message and no result.
 */
package com.dalritra.mobileApp.common.util.wrapper;

/**
 * Wrapper 的生成工具
 *
 */
public class WrapMapper {

    private WrapMapper() {
    }

    public static <E> Wrapper<E> ok() {
        return ok(null);
    }

    public static <E> Wrapper<E> ok(E result) {
        return wrap(true, 200, "操作成功", result);
    }

    public static <E> Wrapper<E> error(String message) {
        return wrap(false, 500, message, null);
    }

    private static <E> Wrapper<E> wrap(boolean success, int code, String message, E result) {
        Wrapper<E> wrapper = new Wrapper<>();
        wrapper.setSuccess(success);
        wrapper.setCode(code);
        wrapper.setMessage(message);
        wrapper.setResult(result);
        return wrapper;
    }
}
