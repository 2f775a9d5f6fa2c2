// Stand-in for Tencent LiteAV: device facts from android.os.Build.
package com.tencent.liteav.base.system;

import android.os.Build;

public class LiteavSystemInfo {
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemOSVersion() {
        return Build.VERSION.RELEASE;
    }
}
