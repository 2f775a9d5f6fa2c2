/*
 * Hosts the React Native component QuestionsComponent and routes its ConsultCallback events to
 * native screens. onCreate builds a ReactInstanceManager from the bundle path stored in shared
 * preferences, falling back to the packaged asset, and attaches a ConsultPackager carrying the
 * callback. Pause, resume and destroy are forwarded to the React instance, and
 * invokeDefaultOnBackPressed gives it the superclass back behaviour when JavaScript does not
 * handle a press.
 */
package com.eldara.carmaster.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.eldara.carmaster.clicker.MainCfgClicker;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.payutil.ConsultCallback;
import com.eldara.carmaster.rnmodule.ConsultPackager;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class ReactQuestionsActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView rootView;
    /**
     * Only disPatch(link), toDetail, toTelCounsel and toCommentForTelCounsel act; the other
     * methods are empty.
     */
    private ConsultCallback consultCallback = new ConsultCallback() {
        @Override
        public void disPatch(String link, String umEvent) {

        }

        @Override
        public void disPatchConsult(String url, String UMEvent, int phase, int car_verify_status) {

        }

        @Override
        public void disPatch(String link) {
            // Empty links and the two listed qcdsuser links are dropped, so only other links reach
            // MainCfgClicker; the share link is compared ignoring case, the mine link exactly.
            if (!TextUtils.isEmpty(link) && !"qcdsuser://share/app".equalsIgnoreCase(link) && !"qcdsuser://question/mine".equals(link)) {
                new MainCfgClicker(link, ReactQuestionsActivity.this).onClick(null);
            }
        }

        @Override
        public void mineToReleatedQue(String quesType, String carModel) {

        }

        @Override
        public void toPay(String quesId, double price, String carModel) {

        }


        @Override
        public void popBackMain() {

        }

        @Override
        public void toDetail(String quesId) {
            QuestionDetialActivity.start(ReactQuestionsActivity.this,quesId);
        }

        @Override
        public void toTelCounsel(String data) {
            TelCounselActivity.start(ReactQuestionsActivity.this, data);
        }

        @Override
        public void toCommentForTelCounsel(String orderId, String mechanic_uid) {
            // CommentActivity.start takes mechanic_uid before orderId, the reverse of this
            // callback's order, followed by the TEL_CONSULT type and 0.
            CommentActivity.start(mechanic_uid,orderId, CommentActivity.CommentType.TEL_CONSULT,0,ReactQuestionsActivity.this);
        }
    };

    /**
     * Starts the screen with no extras; nothing from the intent is read in onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ReactQuestionsActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // A non-empty path saved under local_bundle_file is used; otherwise the asset bundle is
        // loaded.
        String locFilePath = (String) SharedPreferencesUtils.getParam(this, "local_bundle_file", "");
        if (TextUtils.isEmpty(locFilePath)) {
            locFilePath = "assets://index.android.bundle";
        }

        rootView = new ReactRootView(this);

        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSMainModuleName("index.android")
                .setJSBundleFile(locFilePath)
                .addPackage(new ConsultPackager(this, consultCallback))
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();

        // Passing null gives the component no initial properties, and the root view itself becomes
        // the content view.
        rootView.startReactApplication(mReactInstanceManager, "QuestionsComponent", null);
        setContentView(rootView);
    }



    @Override
    protected void onDestroy() {
        // Unmounts the component before destroying the instance, then nulls both so the pause and
        // resume checks skip them.
        super.onDestroy();
        if (rootView != null) {
            rootView.unmountReactApplication();
            rootView = null;
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
            mReactInstanceManager.destroy();
            mReactInstanceManager = null;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause();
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
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}
