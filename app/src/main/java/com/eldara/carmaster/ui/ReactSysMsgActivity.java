/*
 * Hosts a React Native screen named "SysMsgComponent" inside a white LinearLayout, loading its JS
 * bundle from a path saved in shared preferences or, when none is saved, from the bundle packaged
 * in assets. The activity owns one ReactInstanceManager, built in onCreate, and passes its own
 * pause, resume and destroy events to it so the JS side follows the host's state. Back presses
 * that the JS side does not handle come back through invokeDefaultOnBackPressed. The native
 * callbacks registered with the package have empty bodies. A separate helper posts a "read all
 * system messages" request and, when the result code is zero, clears the local unread count.
 */
package com.eldara.carmaster.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.manager.NoticeCenterManager;
import com.eldara.carmaster.rnmodule.AskResultPackager;
import com.eldara.carmaster.rnmodule.CouponPackager;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.log.BCBLog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.BaseEntity;
import com.loopj.http.entity.MasterHomePage;

import java.util.HashMap;

import org.apache.http.Header;

public class ReactSysMsgActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {


    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView reactRootView;


    /**
     * Starts this screen from the given activity with no extras, so the JS component receives
     * nothing from the caller.
     */
    public static void start(Activity activity) {
        Intent actIntent = new Intent(activity, ReactSysMsgActivity.class);

        activity.startActivity(actIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty saved path, which is also the default, falls back to the bundle shipped in
        // assets.
        String locFilePath = (String) SharedPreferencesUtils.getParam(ReactSysMsgActivity.this, "local_bundle_file", "");
        if (TextUtils.isEmpty(locFilePath)) {
            locFilePath = "assets://index.android.bundle";
        }
        reactRootView = new ReactRootView(ReactSysMsgActivity.this);
        // Developer support is off, so the bundle is read only from locFilePath. The manager
        // starts out marked RESUMED, and onResume still calls onHostResume afterwards.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSMainModuleName("index.android")
                .setJSBundleFile(locFilePath)
                .addPackage(new AskResultPackager(resultCallback, ReactSysMsgActivity.this, moduleCallback))
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
        // Null initial properties mean the component starts with no launch props.
        reactRootView.startReactApplication(mReactInstanceManager, "SysMsgComponent", null);
        LinearLayout layout = new LinearLayout(ReactSysMsgActivity.this);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(reactRootView);
        setContentView(layout);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when JS does not consume a back press, so the superclass back
        // handling runs.
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null)
            mReactInstanceManager.onHostPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The root view is unmounted before the manager is destroyed. Both fields are nulled so
        // the null checks in onPause and onResume skip any later calls.
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
            mReactInstanceManager.destroy();
            mReactInstanceManager = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Passed into AskResultPackager in onCreate. Every method is empty, so navigation requests
     * from JS have no effect on this screen.
     */
    private AskResultPackager.AskResultCallback resultCallback = new AskResultPackager.AskResultCallback() {
        @Override
        public void toMain() {

        }

        @Override
        public void toDetail() {

        }

        @Override
        public void toDetail(String qid) {

        }

        @Override
        public void toTxtAsk(String masterId) {

        }

        @Override
        public void dispatchByLink(String link) {

        }

        @Override
        public void toReleatedQue(String seriesId, String ssid) {

        }

        @Override
        public void toShare(MasterHomePage.ShareInfo shareInfo) {

        }
    };

    /**
     * Module callbacks for the same package. All of these bodies are empty as well.
     */
    private CouponPackager.ModuleCallback moduleCallback = new CouponPackager.ModuleCallback() {
        @Override
        public void onMapValue(HashMap<String, String> vs) {

        }

        @Override
        public void onObject(Object bj) {

        }

        @Override
        public void toMasterPage(String uid) {

        }

        @Override
        public void toSelectBrand() {

        }

        @Override
        public void shareToThird() {

        }

        @Override
        public void toLogin() {

        }

        @Override
        public void toDetail(String qid) {

        }

        @Override
        public void toSelectList(String id) {

        }

        @Override
        public void toSelectCarById(String id) {

        }
    };

    /**
     * Creates the inherited sender on first use. Any exception while building or posting the
     * request, such as one from the user lookup, is caught by the outer catch and only logged.
     */
    private void readAllAction() {
        if (sender == null) {
            sender = new CMHttpSender(this);
        }
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
            sender.postWithTokenOnUI(this, CMRequestType.READ_ALL_SYS_MSG, params, "YOUR_APP_KEY", new CMJsonCallback() {
                @Override
                public void onSuccess(String tag, Object o, Header[] headers) {
                    // A null or non-entity response shows a network-error toast. An entity with a
                    // nonzero code is ignored without feedback.
                    if (o != null && o instanceof BaseEntity) {
                        BaseEntity sentEntity = (BaseEntity) o;
                        if (sentEntity.getCode() == 0) {
                            try {
                                // Code 0 means success: the cached unread system-message count is
                                // set to 0, then the notice center recomputes its numbers.
                                CarmasterApplication.getUnReadBean(ReactSysMsgActivity.this).setSysmsg(0);
                                NoticeCenterManager.getInstance().updateNoticeNum();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ToastUtils.toast(ReactSysMsgActivity.this, "网络异常");
                    }
                }

                @Override
                public void onFail(String tag, int code, String message, Header[] headers) {

                }
            });

        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

}
