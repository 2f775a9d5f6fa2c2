/*
 * Shows a short toast from any thread, posting it to the main looper when the caller is not
 * already on it; showToast is only an alias for toast.
 */
package com.eldara.carmaster.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts for the app's screens, shown on the main thread whichever thread asks (network
 * callbacks may run on pool threads). Empty messages are not shown.
 */
public class ToastUtils {

	public static void toast(final Context context, final String msg) {
		if (context == null || TextUtils.isEmpty(msg)) {
			return;
		}
		// Toast needs a thread with a looper. Calls from worker threads without one are handed to
		// the main thread instead of being run here.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		} else {
			// The posted runnable keeps context and msg referenced until the toast is shown.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	public static void showToast(Context context, String msg) {
		toast(context, msg);
	}
}
