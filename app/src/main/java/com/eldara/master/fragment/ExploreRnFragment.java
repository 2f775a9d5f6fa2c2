/*
 * Hosts a React Native screen inside a fragment. The JS bundle path comes from a saved preference,
 * or the packaged asset bundle if none is saved. The fragment's lifecycle is forwarded to the
 * ReactInstanceManager. Back presses are passed to the JS side until it reports it has no page
 * left. After that, a second press within a short window is left for the activity to handle. Calls
 * from JS arrive through the CouponPackager callback, where only the login request and cell-click
 * objects trigger any action.
 */
package com.eldara.master.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eldara.carmaster.R;
import com.eldara.carmaster.clicker.MainCfgClicker;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.rnmodule.CouponPackager;
import com.eldara.carmaster.rnmodule.ExploreCellClick;
import com.eldara.carmaster.ui.LoginActivity;
import com.eldara.carmaster.ui.MainActivity;
import com.eldara.log.BCBLog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.HashMap;

public class ExploreRnFragment extends Fragment implements DefaultHardwareBackBtnHandler {

    private ReactRootView rootView;
    private ReactInstanceManager reactInstanceManager;
    private Activity activity;
    private long backTimestamp; // 最近一次点击返回时间
    private boolean hasNoStack; // RN 端已无可返回的页面

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View tempView = inflater.inflate(R.layout.fragment_rn_explore, container, false);
        LinearLayout parentView = (LinearLayout) tempView.findViewById(R.id.ll_rn_explore_root);
        activity = getActivity();

        // local bundle file
        String locFilePath = (String) SharedPreferencesUtils.getParam(activity, "local_bundle_file", "");
        // An empty preference falls back to the bundle packaged in the app's assets.
        if (TextUtils.isEmpty(locFilePath)) {
            Log.d("[TextUtils.isEmpty]", "TextUtils.isEmpty");
            locFilePath = "assets://index.android.bundle";
        }

        rootView = new ReactRootView(activity);
        // Developer support is off, so the JS is loaded from the given bundle file. The initial
        // RESUMED state matches the fragment being shown as soon as its view is created.
        reactInstanceManager = ReactInstanceManager.builder()
                .setApplication(activity.getApplication())
                .setJSMainModuleName("index.android")
                .setJSBundleFile(locFilePath)
                .addPackage(new CouponPackager(activity, callback))
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
        // The component name must match the name under which the loaded bundle registers its root
        // component, or nothing renders.
        rootView.startReactApplication(reactInstanceManager, "FindComponent", null);

        parentView.addView(rootView);
        return tempView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The React view is unmounted before its instance manager is destroyed. The activity
        // reference is cleared last because onHostDestroy still needs it.
        if (rootView != null) {
            rootView.unmountReactApplication();
            rootView = null;
        }

        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(activity);
            reactInstanceManager.destroy();
            reactInstanceManager = null;
        }
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        exeResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        exePause();
    }

    /**
     * reset react-native status after resume
     */
    public void exeResume() {
        if (reactInstanceManager != null) {
            // Passing this fragment as the back handler lets React Native call
            // invokeDefaultOnBackPressed when JS does not consume a back press.
            reactInstanceManager.onHostResume(activity, this);
        }
    }

    /**
     * set react-native paused status
     */
    public void exePause() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause();
        }
    }

    /**
     * Returns true when the press was forwarded to React Native, and false when the caller should
     * handle it. Once JS has reported an empty stack, a press within 1900 ms of the last forwarded
     * one is not forwarded. Example: a press forwarded at t=0 finds no JS page, so a press at
     * t=1000 returns false, while one at t=2500 clears the flag and is forwarded again. The method
     * also returns false when no instance manager exists.
     */
    public boolean exeBackPress() {
        boolean isConsumed = false;
        if (!hasNoStack || System.currentTimeMillis() - backTimestamp >= 1900L) {
            hasNoStack = false;
            backTimestamp = System.currentTimeMillis();
            if (reactInstanceManager != null) {
                reactInstanceManager.onBackPressed();
                isConsumed = true;
            }
        }
        return isConsumed;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Marks the JS stack as empty so the next quick press in exeBackPress is not forwarded. It
        // passes the last forwarded press time to the host activity, which must be a MainActivity.
        hasNoStack = true;
        ((MainActivity) activity).changeExitTime(backTimestamp);
    }

    /**
     * Of these handlers, only toLogin and onObject do anything; the other calls from the JS module
     * are accepted and ignored.
     */
    private CouponPackager.ModuleCallback callback = new CouponPackager.ModuleCallback() {
        @Override
        public void onMapValue(HashMap<String, String> data) {

        }

        @Override
        public void toMasterPage(String uid) {

        }

        @Override
        public void toSelectCarById(String carId) {

        }

        @Override
        public void toDetail(String questionId) {

        }

        @Override
        public void shareToThird() {

        }

        @Override
        public void toLogin() {
            LoginActivity.start(activity,false);
        }

        @Override
        public void toSelectList(String brandId) {

        }

        @Override
        public void toSelectBrand() {

        }

        @Override
        public void onObject(Object data) {
            // Only ExploreCellClick payloads are acted on. Their url, event name and login flag
            // configure a MainCfgClicker, which is fired directly with no view.
            if (data != null && data instanceof ExploreCellClick) {
                ExploreCellClick clickData = (ExploreCellClick) data;
                MainCfgClicker clicker = new MainCfgClicker(clickData.getUrl(), clickData.getUMEvent(), activity);
                clicker.setLoginFlag(clickData.getNeedAuthorized()).onClick(null);
            } else {
                BCBLog.d("rn explore click, but data is not expired");
            }
        }
    };
}
