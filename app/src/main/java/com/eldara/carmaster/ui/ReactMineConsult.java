/*
 * Hosts a React Native screen, MyConsultComponent, inside a plain white LinearLayout and connects
 * it to native screens, payment and sharing. onCreate builds a ReactInstanceManager from a bundle
 * path saved in preferences, or from the packaged assets bundle. It passes phase and
 * car_verify_status from the Intent as initial props and gives MinePackager the ConsultCallback,
 * through which JS opens detail, consult, comment and keyword screens or starts a payment. A
 * successful payment emits a refresh event back to JS. The activity lifecycle, back presses and
 * activity results are forwarded to the React manager and to the latest PayQuestionUtils, and
 * onDestroy releases everything.
 */
package com.eldara.carmaster.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.clicker.MainCfgClicker;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.dialog.Share2Third;
import com.eldara.carmaster.im.ImClient;
import com.eldara.carmaster.manager.NoticeCenterManager;
import com.eldara.carmaster.manager.UserCenterManager;
import com.eldara.carmaster.payutil.ConsultCallback;
import com.eldara.carmaster.payutil.PayQuestionUtils;
import com.eldara.carmaster.rnmodule.MinePackager;
import com.eldara.carmaster.utils.ToastUtils;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;

public class ReactMineConsult extends BaseActivity implements  PlatformActionListener ,NoticeCenterManager.NoticeCenterListener, UserCenterManager.UserCenterListener, DefaultHardwareBackBtnHandler {
    private ReactRootView rootView;
    private ReactInstanceManager reactInstanceManager;
    private Activity mActivity;
    private PayQuestionUtils payQuestionUtils;
    private Share2Third mShare;

    /**
     * Read from the launching Intent in onCreate, defaulting to 0, and used only as initial props.
     */
    private  int phase;
    private  int car_verify_status;

    private int bindState = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setBackgroundColor(Color.WHITE);
        ShareSDK.initSDK(this);

        // A non-empty local_bundle_file preference points the manager at a bundle file on storage;
        // otherwise the bundle shipped in assets is loaded.
        String locFilePath = (String) SharedPreferencesUtils.getParam(mActivity, "local_bundle_file", "");

        if (TextUtils.isEmpty(locFilePath)) {
            locFilePath = "assets://index.android.bundle";
        }
        rootView = new ReactRootView(mActivity);
        // Developer support is off and the manager starts as RESUMED. onResume and onPause then
        // keep its host state in step with this activity.
        reactInstanceManager = ReactInstanceManager.builder()
                .setApplication(mActivity.getApplication())
                .setJSMainModuleName("index.android")
                .setJSBundleFile(locFilePath)
                .addPackage(new MinePackager(mActivity,callback))

                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
        Bundle initialProperties = new Bundle();

        Intent intent = getIntent();
        if(intent != null)
        {
            phase = intent.getIntExtra("phase",0);
            car_verify_status = intent.getIntExtra("car_verify_status",0);
        }
        initialProperties.putInt("phase", phase);
        initialProperties.putInt("car_verify_status", car_verify_status);

        // The component name has to match the name the JS bundle registers, or nothing is mounted.
        rootView.startReactApplication(reactInstanceManager, "MyConsultComponent", initialProperties);
        linearLayout.addView(rootView);

        // Both managers keep this activity as a listener until onDestroy removes it. The listener
        // methods here do nothing except a log in onTotalNum.
        NoticeCenterManager.getInstance().addListener(this);
        UserCenterManager.getInstance().addListener(this);
        setContentView(linearLayout);

    }

    @Override
    public void onDestroy() {
        // The root view is unmounted before the manager is told the host is gone and destroyed.
        // mActivity is cleared last, so the callbacks that check it do nothing after destruction.
        if (rootView != null) {
            rootView.unmountReactApplication();
            rootView = null;
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(mActivity);
            reactInstanceManager.destroy();
            reactInstanceManager = null;
        }

        NoticeCenterManager.getInstance().removeListener(this);
        UserCenterManager.getInstance().removeListener(this);
        if(mShare!=null){
            mShare.dismiss();
            mShare=null;
        }
        mActivity = null;

        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            // Passing this as the back handler lets React Native call invokeDefaultOnBackPressed
            // when JS does not consume a back press.
            reactInstanceManager.onHostResume(mActivity, this);
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Callbacks that MinePackager can invoke from JS. They open native screens through mActivity,
     * which becomes null after onDestroy; several of them check for that first.
     */
    private ConsultCallback callback = new ConsultCallback() {

        @Override
        public void toDetail(String id) {
            QuestionDetialActivity.start(mActivity, id);
        }

        @Override
        public void toTelCounsel(String masterId) {
            TelCounselActivity.start(mActivity, masterId);
        }

        @Override
        public void toCommentForTelCounsel(String orderId, String masterId) {
            CommentActivity.start(masterId, orderId, CommentActivity.CommentType.TEL_CONSULT, 0, mActivity);
        }

        @Override
        public void popBackMain() {
            clearAllUnReadMsgCount();
        }

        // Runs on the UI thread via mActivity and clears unread IM counts only when a user is
        // logged in.
        public void clearAllUnReadMsgCount() {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UserBean user = CarmasterApplication.getInstance().getUserBean();
                        if (user != null) {
                            String uid = user.getUid();
                            ImClient.getInstance().clearAllUnReadCount(uid);
                        }
                    }
                });
            }
        }

        @Override
        public void disPatch(String phase, String scope) {

            // Both phase and scope must be non-empty. MainCfgClicker then performs the configured
            // navigation as if clicked, with no view.
            if (!TextUtils.isEmpty(phase) && !TextUtils.isEmpty(scope)) {
                if (mActivity != null) {
                    MainCfgClicker clicker = new MainCfgClicker(phase, scope, mActivity, false);
                    clicker.onClick(null);
                }
            }

        }

        @Override
        public void disPatchConsult(String phase, String scope,int car_verify_status, int bindState) {

        }


        @Override
        public void disPatch(String url) {

            // A non-empty url is handed to MainCfgClicker the same way, again with no view.
            if (!TextUtils.isEmpty(url)) {
                if (mActivity != null) {
                    MainCfgClicker clicker = new MainCfgClicker(url, mActivity, false);
                    clicker.onClick(null);
                }
            }

        }

        @Override
        public void mineToReleatedQue(String content,String keyWords) {

            // content is sent as the question id for KeyWordDetailActivity, and nothing opens when
            // it is empty.
            if (!TextUtils.isEmpty(content)) {

                Intent intent = new Intent(mActivity, KeyWordDetailActivity.class);
                intent.putExtra("question_id",content);
                intent.putExtra("keyWord",keyWords);
                mActivity.startActivity(intent);

            }

        }

        @Override
        public void toPay(String qId, double money, String paySource) {
            // money is turned into tenths and truncated, so 2.5 becomes 25 and 0.99 becomes 9.
            // gold shows one pay pattern and p2p the other. Any other source still builds the
            // helper and replaces the one that onRestart and onActivityResult forward to, but
            // shows nothing.
            payQuestionUtils = new PayQuestionUtils(ReactMineConsult.this, qId, (int) (10 * money), listener);
            if (TextUtils.equals(paySource, "gold")) {
                payQuestionUtils.showPayPattern(true);
            } else if (TextUtils.equals(paySource, "p2p")) {
                payQuestionUtils.showPayPattern(false);
            }

        }

    };

    PayQuestionUtils.PayStatusListener listener = new PayQuestionUtils.PayStatusListener() {

        @Override
        public void paySuccess() {
            ToastUtils.toast(ReactMineConsult.this,"支付成功！");
            if (reactInstanceManager != null) {
                WritableMap map = Arguments.createMap();
                reactInstanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("refresh", map);
            }
        }
    };

    @Override
    public void onSysNum() {
    }

    @Override
    public void onAskNum() {
    }

    @Override
    public void onTotalNum() {
        Log.d("onTotalNum","ReactMineFragment onTotalNum");
    }

    public void onNoticeUpdate() {

    }

    @Override
    public void onBackPressed() {
        // The activity's own back handling runs first, and then the press is passed to the
        // manager.
        super.onBackPressed();

        if (reactInstanceManager != null){
            reactInstanceManager.onBackPressed();
        }

    }

    /**
     * Share results toast on the UI thread and are skipped once mActivity is null; onError and
     * onCancel below work the same way.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    ToastUtils.toast(mActivity, getString(R.string.share_success));
                }
            });
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    ToastUtils.toast(mActivity, getString(R.string.share_failture));
                }
            });
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    ToastUtils.toast(mActivity, getString(R.string.share_cancel));
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode,event);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Forwards restarts to the latest payment helper, if a payment was started.
        if (payQuestionUtils != null) {
            payQuestionUtils.onRestart();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the payment helper only after toPay has created one.
        if (payQuestionUtils != null) {
            payQuestionUtils.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onUserUpdate(UserBean userBean) {

    }

    public void onUserLogout() {

    }

    @Override
    public void onUserLogin(UserBean userBean) {

    }
}
