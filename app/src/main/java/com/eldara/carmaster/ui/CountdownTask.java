/*
 * Counts down the SMS resend button for LoginActivity: each Timer tick hops to the UI thread,
 * shows time on tv_code and decrements it; at zero it re-enables the button and cancels
 * activity.task.
 */
package com.eldara.carmaster.ui;

import android.view.View;

import com.eldara.carmaster.R;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final LoginActivity activity;

    CountdownTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            if (activity.time <= 0) {
                activity.sendCodeEnable(true);
                activity.tv_code.setText(activity.getResourcrsString(R.string.get_identifying_code_new));
                activity.task.cancel();
                return;
            }
            String msg = "重新获取(" + activity.time + ")";
            activity.tv_code.setText(msg);
            // Starting from 60, the tip first appears on the tick showing 39.
            if (activity.time < 40) {
                // 当倒计时小于一定时间时提示
                activity.tv_code_tip.setVisibility(View.VISIBLE);
            }
            activity.time--;
        });
    }
}
