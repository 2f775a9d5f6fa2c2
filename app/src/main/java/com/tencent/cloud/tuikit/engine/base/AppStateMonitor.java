/*
 * A lazily built singleton registers one lifecycle callback on the current Application and keeps a
 * running count of started activities. Only the 0-to-1 and 1-to-0 transitions reach the listener.
 * There is a single listener slot: setting a new listener replaces the old one, and a listener set
 * later hears only the changes that happen after it was set.
 */
package com.tencent.cloud.tuikit.engine.base;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started activities and reports when the app goes to the background (none
 * started) or comes back.
 */
public class AppStateMonitor {
    public interface BackgroundStateListener {
        void onBackgroundStateChanged(boolean isBackground);
    }

    private static AppStateMonitor instance;
    private BackgroundStateListener listener;
    private int startedActivities;

    /**
     * Synchronized so two threads cannot both see null and build two monitors, which would
     * register the callbacks twice.
     */
    public static synchronized AppStateMonitor getInstance() {
        if (instance == null) {
            instance = new AppStateMonitor();
        }
        return instance;
    }

    private AppStateMonitor() {
        Application app = ActivityThread.currentApplication();
        // With no Application, nothing is registered and this singleton never reports anything. It
        // is not built again later to retry.
        if (app == null) {
            return;
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment tests the old value. Going from 0 to 1 reports foreground,
                // while going from 1 to 2 reports nothing.
                if (startedActivities++ == 0) {
                    report(false);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The guard keeps the count from going negative if a stop arrives without a
                // matching start. Only the step from 1 to 0 reports background.
                if (startedActivities > 0 && --startedActivities == 0) {
                    report(true);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public void setBackgroundStateListener(BackgroundStateListener listener) {
        this.listener = listener;
    }

    private void report(boolean isBackground) {
        // The field is read once into a local, so a concurrent call that clears the listener
        // cannot null it between the check and the call.
        BackgroundStateListener l = listener;
        if (l != null) {
            l.onBackgroundStateChanged(isBackground);
        }
    }
}
