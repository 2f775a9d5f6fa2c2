/*
 * Builds a private React Native instance for the result page and forwards the activity's pause,
 * resume, destroy and back events to it. onCreate reads the question id from the intent, picks the
 * JS bundle, builds the ReactInstanceManager with an AskResultPackager that receives
 * resultCallback, and mounts the component inside a white LinearLayout. The component reaches the
 * native side only through resultCallback, whose methods finish this screen, open other screens or
 * follow a link. The instance lives exactly as long as the activity: onDestroy unmounts the root
 * view, destroys the manager and nulls both, and the lifecycle hooks skip null references.
 */
package com.eldara.carmaster.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.eldara.carmaster.clicker.MainCfgClicker;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.rnmodule.AskResultPackager;
import com.eldara.carmaster.utils.MasterPageRouter;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.loopj.http.entity.MasterHomePage;

/**
 * The result page after a question is asked and paid: hosts the React Native component
 * "AskResultComponent" with the question id as its "qid" prop.
 */
public class AskResultRnActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView reactRootView;
    private String qid;

    /**
     * Callers pass the question id; it becomes both the component's qid prop and the id that
     * toDetail() opens.
     */
    public static void start(Activity activity, String qid) {
        Intent actIntent = new Intent(activity, AskResultRnActivity.class);
        actIntent.putExtra("qid", qid);
        activity.startActivity(actIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qid = getIntent().getStringExtra("qid");
        // A bundle path saved under local_bundle_file takes precedence; an empty or missing value
        // falls back to the bundle packed in the app's assets.
        String locFilePath = (String) SharedPreferencesUtils.getParam(this, "local_bundle_file", "");
        if (TextUtils.isEmpty(locFilePath)) {
            locFilePath = "assets://index.android.bundle";
        }
        reactRootView = new ReactRootView(this);
        // Developer support is off, so no development server is used, and the instance starts in
        // RESUMED; onResume then attaches this activity as host and back handler.
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSMainModuleName("index.android")
                .setJSBundleFile(locFilePath)
                .addPackage(new AskResultPackager(resultCallback, this, null))
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
        Bundle props = new Bundle();
        props.putString("qid", qid);
        reactRootView.startReactApplication(mReactInstanceManager, "AskResultComponent", props);
        LinearLayout layout = new LinearLayout(this);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(reactRootView);
        setContentView(layout);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null)
            mReactInstanceManager.onHostPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            // Passing this as the back handler is what lets React Native call
            // invokeDefaultOnBackPressed.
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The root view is unmounted before the manager it runs on is destroyed, so the component
        // is detached from a live instance.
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

    /**
     * A field initializer, so it already exists when onCreate hands it to AskResultPackager; the
     * JS component calls these methods to leave the page or open other screens.
     */
    private AskResultPackager.AskResultCallback resultCallback = new AskResultPackager.AskResultCallback() {
        // Back to the main screen, which the asking screens left below this one.
        @Override
        public void toMain() {
            finish();
        }

        @Override
        public void dispatchByLink(String link) {
            // The link is handed to MainCfgClicker, which decides where it leads; null stands in
            // for the clicked view.
            new MainCfgClicker(link, AskResultRnActivity.this).onClick(null);
        }

        @Override
        public void toReleatedQue(String id, String keyWord) {
            // An empty or null id opens nothing; the keyword rides along to the detail screen.
            if (!TextUtils.isEmpty(id)) {
                Intent intent = new Intent(AskResultRnActivity.this, KeyWordDetailActivity.class);
                intent.putExtra("question_id", id);
                intent.putExtra("keyWord", keyWord);
                startActivity(intent);
            }
        }

        // The question just asked.
        @Override
        public void toDetail() {
            // Finishing after the start takes the result page off the stack, so Back from the
            // detail does not return here.
            QuestionDetialActivity.start(AskResultRnActivity.this, qid);
            finish();
        }

        @Override
        public void toDetail(String id) {
            // Another question's detail; unlike toDetail(), this page stays below it.
            QuestionDetialActivity.start(AskResultRnActivity.this, id);
        }

        @Override
        public void toTxtAsk(String uid) {
            MasterPageRouter.start(AskResultRnActivity.this, uid);
        }

        // The result page offers no share.
        @Override
        public void toShare(MasterHomePage.ShareInfo info) {
        }
    };
}
