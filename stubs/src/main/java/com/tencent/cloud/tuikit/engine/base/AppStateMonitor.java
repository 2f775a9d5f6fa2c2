// Stand-in for Tencent TUIRoomEngine: keeps the background-state listener; no native engine runs here, so no change is reported.
package com.tencent.cloud.tuikit.engine.base;

public class AppStateMonitor {
    public interface BackgroundStateListener {
        void onBackgroundStateChanged(boolean isBackground);
    }

    private static final AppStateMonitor INSTANCE = new AppStateMonitor();
    private BackgroundStateListener listener;

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }

    public void setBackgroundStateListener(BackgroundStateListener listener) {
        this.listener = listener;
    }
}
