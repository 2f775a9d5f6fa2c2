// Stand-in for Umeng feedback: its debug log, passed to android.util.Log.
package com.umeng.fb.util;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }
}
