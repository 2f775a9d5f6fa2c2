/*
 * Runs each countdown tick on the UI thread, so views and the shared time field are only touched
 * there.
 */
package com.eldara.carmaster;

import android.util.Log;

import java.util.TimerTask;

class AppStartTimerTask extends TimerTask {

    final AppStartActivity activity;

    AppStartTimerTask(AppStartActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            // At zero it cancels the timer and redirects instead of counting down further.
            if (activity.time > 0) {
                activity.tv_cancel.setText("跳过  " + (activity.time) + "S");
                Log.d("appStartActivity", "time :" + activity.time);
            } else {
                activity.timer.cancel();
                activity.redirectTo();
                Log.d("appStartActivity", "redirectTo()");
                return;
            }
            activity.time -= 1;
        });
    }
};
