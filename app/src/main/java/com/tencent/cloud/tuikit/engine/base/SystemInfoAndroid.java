/*
 * Reports app background/foreground changes and phone call state changes to a native object known
 * by its handle, and answers native queries for device model, OS version and language. The
 * constructor registers listeners with AppStateMonitor and a new CallStateMonitor on the main
 * thread, and destroy removes them there. Each listener callback forwards only real changes to
 * native. When both are called from other threads, they are posted to the same main-looper
 * Handler, so registration runs before teardown.
 */
package com.tencent.cloud.tuikit.engine.base;

import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.tencent.liteav.base.annotations.CalledByNative;
import com.tencent.liteav.base.annotations.JNINamespace;
import com.tencent.liteav.base.system.LiteavSystemInfo;

import java.util.Locale;

@JNINamespace("tuikit::engine::basic")
public class SystemInfoAndroid {

    private long                     mNativeSystemInfo;
    private CallStateMonitor         mCallStateMonitor;
    private int                      mLastCallState    = TelephonyManager.CALL_STATE_IDLE;
    private boolean                  mIsBackground     = false;
    private Handler                  mHandler          = new Handler(Looper.getMainLooper());

    @CalledByNative
    public SystemInfoAndroid(long nativeSystemInfo) {
        mNativeSystemInfo = nativeSystemInfo;

        runOnMainThread(() -> {
            final AppStateMonitor appStateMonitor = AppStateMonitor.getInstance();
            appStateMonitor.setBackgroundStateListener(isBackground -> onAppBackgroundStateChanged(isBackground));
            mCallStateMonitor = new CallStateMonitor(state -> onCallStateChanged(state));
        });
    }

    /**
     * Runs inline when already on the main thread, otherwise queues the task on mHandler, where
     * queued tasks run in posting order.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }

    @CalledByNative
    public void destroy() {
        mNativeSystemInfo = 0;

        runOnMainThread(() -> {
            final AppStateMonitor appStateMonitor = AppStateMonitor.getInstance();
            appStateMonitor.setBackgroundStateListener(null);

            mCallStateMonitor.destroy();
        });
    }

    @CalledByNative
    public static String getModel() {
        return LiteavSystemInfo.getModel();
    }

    @CalledByNative
    public static String getSystemOSVersion() {
        return LiteavSystemInfo.getSystemOSVersion();
    }

    @CalledByNative
    public static String getDeviceLanguage() {
        Locale locale      = Locale.getDefault();
        // Joins language and country with a hyphen, so a default locale of English/United States
        // gives "en-US".
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public void onAppBackgroundStateChanged(boolean isBackground) {
        // Repeated reports of the same state are dropped, so native hears only transitions.
        // Because mIsBackground starts false, a first report of foreground (false) is also
        // dropped.
        if (mIsBackground == isBackground) {
            return;
        }

        mIsBackground = isBackground;
        nativeOnAppBackgroundStateChanged(mNativeSystemInfo, isBackground ? 1 : 0);
    }

    public void onCallStateChanged(int callState) {
        // mLastCallState starts at CALL_STATE_IDLE, so an initial idle report is ignored and only
        // changes, such as idle to ringing, reach native.
        if (mLastCallState == callState) {
            return;
        }

        mLastCallState = callState;
        nativeOnSystemCallStateChanged(mNativeSystemInfo, callState);
    }

    private static native void nativeOnAppBackgroundStateChanged(long nativeSystemInfo, int isBackground);
    private static native void nativeOnSystemCallStateChanged(long nativeSystemInfo, int callState);
}
