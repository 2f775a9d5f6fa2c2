package com.welnefen.ads.internals.utils;

import android.util.Log;

/** The SDK's log, passed to android.util.Log. */
public final class Logger {
	private static final String TAG = "welnefen-ads";

	public static void warn(String msg) {
		Log.w(TAG, msg);
	}

	public static void e(String msg, Throwable t) {
		Log.e(TAG, msg, t);
	}
}
