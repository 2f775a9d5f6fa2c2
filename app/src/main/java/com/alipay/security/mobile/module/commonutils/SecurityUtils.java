/*
 * Null-tolerant string helpers; neither method throws on null input.
 */
package com.alipay.security.mobile.module.commonutils;

/** String helpers for request fields. */
public final class SecurityUtils {
    /** null becomes "", so every request field is sent. */
    public static String normalize(String s) {
        return s == null ? "" : s;
    }

    /** True if s has text other than blanks. */
    public static boolean check(String s) {
        // Trimming first means "   " fails while " a " passes.
        return s != null && !s.trim().isEmpty();
    }
}
