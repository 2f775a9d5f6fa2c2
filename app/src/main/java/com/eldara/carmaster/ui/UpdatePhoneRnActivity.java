/*
 * Hosts the React Native module "updatePhone", which binds or changes the user's phone number.
 * onCreate reads the optional extras from the consultation entry point and takes the JS bundle
 * path from shared preferences, or the asset bundle if none is saved. It builds a
 * ReactInstanceManager with CouponPackager wired to the callback and passes isThird according to
 * whether the user bean has a mobile number. When JS reports a map containing "uid", the profile
 * is refreshed, a success toast is shown, the consultation screen may be reopened for the saved
 * mechanic, and the activity finishes. Lifecycle and back events go to the instance manager, which
 * is torn down in onDestroy.
 */
package com.eldara.carmaster.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.rnmodule.CouponPackager;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.carmaster.utils.UpdateProfile;
import com.eldara.log.BCBLog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.HashMap;

/**
 * 更新用户手机号码RN页面
 */
public class UpdatePhoneRnActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    private ReactRootView rootView;
    private ReactInstanceManager reactInstanceManager;
    /**
     * These values are set only when the activity is started through start(Context, String).
     */
    private boolean isFromTelCounsel = false;
    private String masterId;


    //这个ModuleCallback是JSCoupon回调java方法的定义。
    private CouponPackager.ModuleCallback callback = new CouponPackager.ModuleCallback() {
        // Of these JS callbacks, only toLogin and onMapValue do anything; the rest are empty.
        @Override
        public void toDetail(String questionId) {

        }

        @Override
        public void shareToThird() {

        }

        @Override
        public void toMasterPage(String uid) {

        }

        @Override
        public void toSelectBrand() {

        }

        @Override
        public void toSelectCarById(String id) {

        }

        @Override
        public void toSelectList(String type) {

        }

        @Override
        public void toLogin() {
            LoginActivity.start(UpdatePhoneRnActivity.this, false);
        }

        @Override
        public void onObject(Object object) {

        }

        @Override
        public void onMapValue(HashMap<String, String> values) {
            // Any map holding "uid" counts as a successful bind. Other maps are ignored and the
            // screen stays open.
            if (values != null && values.size() >= 1 && values.containsKey("uid")) {
                String uid = values.get("uid");
                UpdateProfile.updateProfileByWeb(uid);
                ToastUtils.toast(UpdatePhoneRnActivity.this, "手机号码绑定成功");
                if (isFromTelCounsel) {
                    // The consultation screen is reopened for the same mechanic id that was passed
                    // in.
                    TelCounselActivity.start(UpdatePhoneRnActivity.this, masterId);
                }
                finish();
            }
        }
    };

    /**
     * 打开绑定手机号码页面
     */
    public static void start(Context context) {
        Intent toBind = new Intent(context, UpdatePhoneRnActivity.class);
        context.startActivity(toBind);
    }

    public static void start(Context context, String masterId) {
        Intent toBind = new Intent(context, UpdatePhoneRnActivity.class);
        // onCreate checks "from" with hasExtra, and "master" carries the mechanic id.
        toBind.putExtra("from", true);
        toBind.putExtra("master", masterId);
        context.startActivity(toBind);
    }

    /**
     * No extras are added here, so isFromTelCounsel stays false and a successful bind only
     * finishes the screen.
     */
    public static void startForResult(int requestCode, Activity context) {
        Intent intent = new Intent(context, UpdatePhoneRnActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra("from")) {
            try {
                isFromTelCounsel = getIntent().getBooleanExtra("from", false);
                masterId = getIntent().getStringExtra("master");
            } catch (Exception e) {
                BCBLog.d("", e);
            }
        }

        //读取可用的本地js
        String locFilePath = (String) SharedPreferencesUtils.getParam(this, "local_bundle_file", "");
        // An empty saved path falls back to the bundle shipped in assets.
        if (TextUtils.isEmpty(locFilePath)) {//文件为空会报错，赋个初值
            Log.d("[TextUtils.isEmpty]", "TextUtils.isEmpty");
            locFilePath = "assets://index.android.bundle";
        }
        rootView = new ReactRootView(this);
        // Developer support is off and the instance starts in the RESUMED state, so it loads the
        // chosen bundle file directly.
        reactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSMainModuleName("index.android")
                .setJSBundleFile(locFilePath)
                .addPackage(new CouponPackager(this, callback))
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();

        String phoneStr = null;
        if (CarmasterApplication.getInstance().getUserBean() != null) {
            phoneStr = CarmasterApplication.getInstance().getUserBean().getMobile();
        }
        // 1代表是新绑定，0代表已经绑定
        int isThird = TextUtils.isEmpty(phoneStr) ? 1 : 0;
        // “updatePhone”是在JS中注册的模块名
        Bundle optData = new Bundle();
        // isThird is 1 when the user bean is missing or has an empty mobile number, and 0
        // otherwise.
        optData.putInt("isThird", isThird);
        rootView.startReactApplication(reactInstanceManager, "updatePhone", optData);
        LinearLayout contentView = new LinearLayout(this);
        contentView.setBackgroundColor(Color.WHITE);
        contentView.addView(rootView);
        setContentView(contentView);
    }

    /**
     * The root view is unmounted before the manager is destroyed. Both fields are set to null so
     * later null checks skip the manager.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (rootView != null) {
            rootView.unmountReactApplication();
            rootView = null;
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
            reactInstanceManager.destroy();
            reactInstanceManager = null;
        }
    }

    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause();
        }
    }

    protected void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostResume(this, this);
        }
    }

    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Back presses go to JS first, and React Native calls invokeDefaultOnBackPressed when JS does
     * not handle them.
     */
    public void onBackPressed() {
        if (reactInstanceManager == null) {
            super.onBackPressed();
        } else {
            reactInstanceManager.onBackPressed();
        }
    }

}
