/*
 * Forces a logout and then waits for the user to acknowledge it before going back to login.
 * onCreate signs out of IM and clears the stored user, uid and saved preferences before the layout
 * is shown. Back presses and outside touches do not dismiss the screen, so the tv_know button is
 * the only exit it offers. That button starts LoginActivity and, on a new thread, calls
 * ActivityCollector.finishExcept with LoginActivity.class.
 */
package com.eldara.carmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.im.ImClient;
import com.eldara.carmaster.manager.ActivityCollector;

public class OfflineActivity extends BaseActivity implements View.OnClickListener {

    private Context context = this;

    private TextView yes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //退出登录操作
        ImClient.getInstance().logout();       //退出 IM
        loginOut();

        setContentView(R.layout.activity_offline);
        //当点击屏幕周围时提示框不消失
        setFinishOnTouchOutside(false);
        yes = (TextView) findViewById(R.id.tv_know);
        yes.setOnClickListener(this);
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 退出登录
     */
    private void loginOut() {
        // 清空所有数据
        CarmasterApplication.getInstance().setUserBean(null);
        // An empty uid is stored, and clearParams wipes the saved preferences for this context.
        CarmasterApplication.setUid("", context);
        SharedPreferencesUtils.clearParams(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_know:

                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                new Thread(new Runnable() {
                    public void run() {
                        ActivityCollector.finishExcept(LoginActivity.class);
                    }
                }).start();
                break;
        }

    }

}
