// Stand-in for Tencent TUIRoomEngine: keeps the phone-call-state listener until destroy; no call state is reported here.
package com.tencent.cloud.tuikit.engine.base;

public class CallStateMonitor {
    public interface CallStateListener {
        void onCallStateChanged(int state);
    }

    private CallStateListener listener;

    public CallStateMonitor(CallStateListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
