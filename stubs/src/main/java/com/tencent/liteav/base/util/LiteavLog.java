// Stand-in for Tencent LiteAV: its log, passed to android.util.Log.
package com.tencent.liteav.base.util;

public class LiteavLog {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
