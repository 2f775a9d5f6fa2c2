/*
 * The constructor stores the listener and registers one PhoneStateListener for call-state changes
 * with the TelephonyManager. destroy() clears the listener and unregisters that same object.
 */
package com.tencent.cloud.tuikit.engine.base;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Passes the phone's call state (TelephonyManager.CALL_STATE_*) to its listener until destroy.
 * Without READ_PHONE_STATE the system refuses, and no state is reported.
 */
public class CallStateMonitor {
    public interface CallStateListener {
        void onCallStateChanged(int state);
    }

    private TelephonyManager telephonyManager;
    private CallStateListener listener;
    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // Copying the field to a local means a destroy() that races with this callback can
            // only drop the state; the callback never calls through a null listener.
            CallStateListener l = listener;
            if (l != null) {
                l.onCallStateChanged(state);
            }
        }
    };

    public CallStateMonitor(CallStateListener listener) {
        this.listener = listener;
        Application app = ActivityThread.currentApplication();
        if (app == null) {
            return;
        }
        // Any RuntimeException from getting the service or from listen, such as a refused
        // permission, leaves telephonyManager null. destroy() then skips unregistering.
        try {
            telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (RuntimeException e) {
            telephonyManager = null;
        }
    }

    public void destroy() {
        listener = null;
        if (telephonyManager != null) {
            // Passing LISTEN_NONE with the same listener object unregisters it. Clearing the field
            // afterwards makes a second destroy() do nothing.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = null;
        }
    }
}
