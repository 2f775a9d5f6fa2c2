/*
 * Static entry points that forward header changes to the InterceptorManager singleton through its
 * Kotlin companion, so Java callers can change headers without holding the interceptor.
 */
package com.eldara.network;

/**
 * Headers sent with every request of the Retrofit layer (token, uid). They are kept by
 * InterceptorManager's header interceptor, which also stores them across starts.
 */
public class HttpHeaderManager {

    public static void setToken(String token) {
        // setToken(null) removes the token header through setHeader's null rule.
        setHeader("token", token);
    }

    /** A null value removes the header. */
    public static void setHeader(String key, String value) {
        if (value == null) {
            removeHeader(key);
        } else {
            InterceptorManager.Companion.getInstance().addOrUpdateHeader(key, value);
        }
    }

    public static void removeHeader(String key) {
        InterceptorManager.Companion.getInstance().removeHeader(key);
    }
}
