/*
 * Gives each thread its own MultiIpContext, so code running during a request can read the
 * addresses that MultiIpFilter stored for it.
 */
package com.dalritra.pasm.core.network;

public class MultiIpContextHolder {
    /**
     * 暂时放业务服务器IP和端口号
     */
    private static ThreadLocal<MultiIpContext> contextHolder = new ThreadLocal<MultiIpContext>();

    //清空
    public static void clearContext() {
        // Sets null rather than removing the entry, so getContext returns null afterwards.
        contextHolder.set(null);
    }

    public static MultiIpContext getContext() {
        return contextHolder.get();
    }

    public static void setContext(MultiIpContext context) {
        contextHolder.set(context);
    }
}
