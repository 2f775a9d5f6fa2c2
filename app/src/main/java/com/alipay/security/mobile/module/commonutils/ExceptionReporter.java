/*
 * Sends each caught throwable to the Android warning log under one fixed tag, with its stack
 * trace.
 */
package com.alipay.security.mobile.module.commonutils;

import android.util.Log;

/** Logs exceptions the client catches and goes on without. */
public final class ExceptionReporter {
    private static final String TAG = "SecurityClient";

    public static void report(Throwable t) {
        Log.w(TAG, "caught", t);
    }
}
