/*
 * Hosts the React Native "FindTechnicians" screen, loading its bundle from a path saved in
 * preferences or else from assets, and bridges the JS side back to native code through
 * AskResultPackager. JS callbacks open login, brand selection, a master's page or a link, or
 * trigger a share. For a share, toShare stores the share info and posts a message to the Updater
 * handler, which opens the Share2Third dialog; the chosen platform then reports its outcome as a
 * toast through the same handler. For a text question, toTxtAsk fetches the master's homepage data
 * and opens QuestionConsultActivity. Login and brand results from child activities are emitted
 * back to JS as "logon" and "brandName" events.
 */
package com.eldara.carmaster.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.clicker.MainCfgClicker;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.common.ShowDialog;
import com.eldara.carmaster.dialog.Share2Third;
import com.eldara.carmaster.rnmodule.AskResultPackager;
import com.eldara.carmaster.rnmodule.CouponPackager;
import com.eldara.carmaster.share.ShareModel;
import com.eldara.carmaster.share.ShareTool;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.log.BCBLog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.loopj.http.bcb.CMHttpSender;
import com.loopj.http.bcb.CMJsonCallback;
import com.loopj.http.bcb.CMRequestType;
import com.loopj.http.entity.MasterHomePage;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.apache.http.Header;

public class SearchMasterActivity extends BaseActivity implements PlatformActionListener, Share2Third.ClickListener, DefaultHardwareBackBtnHandler {


    /**
     * Built in onCreate and set to null in onDestroy; every later use checks for null, so calls
     * that arrive after teardown do nothing.
     */
    private ReactInstanceManager reactInstanceManager;
    private ReactRootView rootView;
    private AlertDialog loadingDlg;
    private Share2Third mShare;
    /**
     * Created at the end of onCreate and set to null in onDestroy, so bridge or share callbacks
     * that arrive after destruction post no messages.
     */
    private Handler mHandler;

    /**
     * Set by toShare; the three share methods do nothing while it is still null.
     */
    private MasterHomePage.ShareInfo shareInfo;

    /**
     * Handed to AskResultPackager together with askResultCallback; of its methods, only toLogin,
     * toMasterPage and toSelectBrand act.
     */
    private CouponPackager.ModuleCallback callback = new CouponPackager.ModuleCallback() {


        @Override
        public void toLogin() {
            LoginActivity.startForResult(SearchMasterActivity.this, 100);
        }

        @Override
        public void toMasterPage(String uid) {
            UserDetailActivity.start(SearchMasterActivity.this, uid);
        }

        @Override
        public void toSelectList(String type) {


        }

        @Override
        public void toSelectBrand() {

            // getUserBean() may return null when no one is logged in; the resulting exception is
            // caught and uid stays null.
            String uid = null;
            try {
                uid = CarmasterApplication.getInstance().getUserBean().getUid();
            } catch (Exception e) {
                BCBLog.d("", e);
            }
            if (TextUtils.isEmpty(uid)) {
                // Request code 103 makes onActivityResult open CarManagement once login returns
                // RESULT_OK, so brand selection resumes after login.
                LoginActivity.startForResult(SearchMasterActivity.this, 103);
            } else {
                Intent intent_car = new Intent(SearchMasterActivity.this, CarManagement.class);
                startActivityForResult(intent_car, 108);
            }
        }

        @Override
        public void toDetail(String questionId) {

        }


        @Override
        public void shareToThird() {

        }

        @Override
        public void onMapValue(HashMap<String, String> value) {

        }

        @Override
        public void onObject(Object ob) {

        }

        @Override
        public void toSelectCarById(String serice_id) {

        }
    };
    private AskResultPackager.AskResultCallback askResultCallback = new AskResultPackager.AskResultCallback() {
        @Override
        public void toMain() {

        }

        @Override
        public void dispatchByLink(String link) {
            // No view is involved here, so onClick receives null and MainCfgClicker acts on the
            // link alone.
            new MainCfgClicker(link,SearchMasterActivity.this).onClick(null);
        }

        @Override
        public void toReleatedQue(String id, String title) {

        }

        @Override
        public void toDetail(String qid) {

        }

        @Override
        public void toTxtAsk(String mechanic_uid) {
            // the bridge calls this on its own thread, and the loading dialog needs the main one
            runOnUiThread(() -> getMasterInfo(mechanic_uid));
        }

        @Override
        public void toDetail() {

        }

        @Override
        public void toShare(MasterHomePage.ShareInfo shareInfo_) {
            // Must be stored before the message is posted, because showShare and the share methods
            // read this field later.
            shareInfo = shareInfo_;
            if (mHandler != null) {
                // Message 1 makes Updater call showShare on the main thread, since the handler was
                // created in onCreate.
                mHandler.sendEmptyMessage(1);
            }
        }
    };

    public static void start(Context ctx) {

        Intent toSearchMaster = new Intent(ctx, SearchMasterActivity.class);
        ctx.startActivity(toSearchMaster);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = new ReactRootView(this);

        // An empty preference means no downloaded bundle exists, so the bundle packaged in assets
        // is used instead.
        String locFilePath = (String) SharedPreferencesUtils.getParam(this, "local_bundle_file", "");
        if (TextUtils.isEmpty(locFilePath)) {
            Log.d("[TextUtils.isEmpty]", "TextUtils.isEmpty");
            locFilePath = "assets://index.android.bundle";
        }

        // Developer support is off, so the bundle file must already exist at locFilePath. The
        // initial state is RESUMED because the activity is about to be shown.
        reactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setJSMainModuleName("index.android")
                .setJSBundleFile(locFilePath)
                .addPackage(new AskResultPackager(askResultCallback, this, callback))
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();

        // The user's brand, when there is a user, becomes an initial prop of the JS screen; later
        // changes are sent with backSearchMaster.
        Bundle optData = new Bundle();
        if (CarmasterApplication.getInstance().getUserBean() != null) {
            optData.putString("brand", CarmasterApplication.getInstance().getUserBean().getBrand_name());
        }
        // The component name must match the name the JS bundle registers, or nothing renders.
        rootView.startReactApplication(reactInstanceManager, "FindTechnicians", optData);

        LinearLayout contentView = new LinearLayout(this);
        contentView.setBackgroundColor(Color.WHITE);
        contentView.addView(rootView);
        setContentView(contentView);
        mHandler = new Updater(this);

    }

    @Override
    protected void onDestroy() {

        // Teardown clears the dialog, share dialog and pending handler messages first, so nothing
        // touches a dying activity. The React view is unmounted before its instance manager is
        // destroyed.
        dismissLoading();
        if (mShare != null) {
            mShare.release();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (rootView != null) {
            rootView.unmountReactApplication();
            rootView = null;
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
            reactInstanceManager.destroy();
            reactInstanceManager = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            // Passing this as the back-button handler lets JS return an unhandled back press
            // through invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause();
        }
    }

    @Override
    public void onBackPressed() {
        if (reactInstanceManager == null) {
            super.onBackPressed();
        } else {
            // The back press goes to JS first; the activity closes only if JS passes it back
            // through invokeDefaultOnBackPressed.
            reactInstanceManager.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After any return from CarManagement, whatever the result code, the current brand is sent
        // to JS.
        if (108 == requestCode) {
            try {
                backSearchMaster();
            } catch (Exception e) {
                BCBLog.d("", e);
            }

        } else
            //点击选择品牌，跳转到登陆页，登陆成功后，跳转到选择品牌
            if (103 == requestCode && -1 == resultCode) {

                Intent intent_car = new Intent(this, CarManagement.class);
                startActivityForResult(intent_car, 108);

            } else if (100 == requestCode && -1 == resultCode)//登录 状态传递
            {
                // After login succeeds, JS first gets the login flag, then the brand, which the
                // new user bean may have changed.
                backLoginState();
                //前方登陆 后方获取品牌名称
                backSearchMaster();
            }
    }

    /**
     * The three share methods differ only in platform and text: Weibo and Moments use the title as
     * text, Wechat uses the description. reportShare runs as soon as the share starts, before any
     * platform result.
     */
    @Override
    public void shareToSina() {
        if (shareInfo != null) {
            ShareTool share = new ShareTool(SearchMasterActivity.this);
            share.setPlatformActionListener(SearchMasterActivity.this);
            ShareModel model = new ShareModel();
            model.setUrl(shareInfo.getUrl());
            model.setImageType("1");
            model.setImageUrl(shareInfo.getPic());
            model.setTitle(shareInfo.getTitle());
            model.setText(shareInfo.getTitle());
            share.initShareParams(model);
            share.share(SinaWeibo.NAME);
            reportShare();
        }
    }

    @Override
    public void shareToWechat() {
        if (shareInfo != null) {
            ShareTool share = new ShareTool(SearchMasterActivity.this);
            share.setPlatformActionListener(SearchMasterActivity.this);
            ShareModel model = new ShareModel();
            model.setUrl(shareInfo.getUrl());
            model.setTitle(shareInfo.getTitle());
            model.setText(shareInfo.getDescription());
            model.setImageUrl(shareInfo.getPic());
            model.setImageType("1");
            share.initShareParams(model);
            share.share(Wechat.NAME);
            reportShare();
        }
    }

    @Override
    public void shareToFavorite() {
        if (shareInfo != null) {
            ShareTool share = new ShareTool(SearchMasterActivity.this);
            share.setPlatformActionListener(SearchMasterActivity.this);
            ShareModel model = new ShareModel();
            model.setUrl(shareInfo.getUrl());
            model.setTitle(shareInfo.getTitle());
            model.setText(shareInfo.getTitle());
            model.setImageUrl(shareInfo.getPic());
            model.setImageType("1");
            share.initShareParams(model);
            share.share(WechatMoments.NAME);
            reportShare();
        }
    }

    /**
     * 回传登录状态
     */
    private void backLoginState() {

        String uid = null;
        try {
            uid = CarmasterApplication.getInstance().getUserBean().getUid();
        } catch (Exception e) {
            BCBLog.d("", e);
        }
        WritableMap param = Arguments.createMap();
        // The flag is false when no user bean exists or the uid is empty.
        param.putBoolean("login", !TextUtils.isEmpty(uid));

        try {
            // If the React context is not ready yet, the event is dropped and nothing is queued.
            if (reactInstanceManager != null && reactInstanceManager.getCurrentReactContext() != null)
                reactInstanceManager
                        .getCurrentReactContext()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("logon", param);
        } catch (Exception e) {
            BCBLog.d("", e);
        }

    }

    /**
     * 回传当前品牌名称
     */
    private void backSearchMaster() {
        String brandName = null;
        try {
            brandName = CarmasterApplication.getInstance().getUserBean().getBrand_name();
        } catch (Exception e) {
            BCBLog.d("", e);
        }

        WritableMap param = Arguments.createMap();
        // brandName stays null when no user bean exists, and that null is what JS receives.
        param.putString("brand", brandName);

        try {

            if (reactInstanceManager != null && reactInstanceManager.getCurrentReactContext() != null)
                reactInstanceManager
                        .getCurrentReactContext()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("brandName", param);
        } catch (Exception e) {
            BCBLog.d("", e);
        }

    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Share results are passed through the handler, so the toast is posted on the handler's
        // looper whatever thread the callback runs on.
        sendToTarget(getString(R.string.share_success));

    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        sendToTarget(getString(R.string.share_failture));
    }

    @Override
    public void onCancel(Platform platform, int action) {
        sendToTarget(getString(R.string.share_cancel));
    }


    /**
     * Holds the activity only weakly, so queued messages do not keep a destroyed activity in
     * memory; every message exits early once the activity is gone.
     */
    public static class Updater extends Handler {

        private WeakReference<SearchMasterActivity> mRef;

        public Updater(SearchMasterActivity activity) {
            mRef = new WeakReference<SearchMasterActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                if (mRef == null || mRef.get() == null || msg == null) {
                    return;
                }
                // Message 1 comes from toShare; message 3 comes from sendToTarget and carries its
                // text under "msg".
                if (msg.what == 0x01) {
                    mRef.get().showShare();
                } else if (msg.what == 0x02) {

                } else if (msg.what == 0x03) {//toast
                    String word = null;
                    try {
                        word = msg.getData().getString("msg");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An empty or missing text shows no toast.
                    if (TextUtils.isEmpty(word)) {
                        return;
                    }
                    ToastUtils.toast(mRef.get(), word);
                }
            } catch (Exception e) {
                BCBLog.d("", e);
            } finally {
                super.handleMessage(msg);
            }
        }
    }

    /**
     * 通过 Handler 发送提示文字
     *
     * @param word
     */
    private void sendToTarget(String word) {
        if (mHandler != null) {
            // The text travels in the message Bundle under "msg", which the Updater branch for
            // what 3 reads.
            Message msg = new Message();
            msg.what = 0x03;
            Bundle data = new Bundle();
            data.putString("msg", word);
            msg.setData(data);
            msg.setTarget(mHandler);
            msg.sendToTarget();
        }
    }


    /**
     * 获取技师主页信息
     *
     * @param masterId
     */
    private void getMasterInfo(String masterId) {

        try {
            HashMap<String, String> params = new HashMap<String, String>();

            String uid = null;
            try {
                uid = CarmasterApplication.getInstance().getUserBean().getUid();
            } catch (Exception e) {
                BCBLog.d("", e);
            }
            // uid is sent only for a logged-in user; mechanic_uid is always sent.
            if (!TextUtils.isEmpty(uid)) {
                params.put("uid", uid);
            }
            params.put("mechanic_uid", masterId);

            // The dialog is dismissed in MasterInfoCallback on success or failure, and in the
            // catch block if sending fails.
            showLoading();
            CMHttpSender cmHttpSender = new CMHttpSender(this);
            cmHttpSender.getWithTokenOnUI(
                    this,
                    CMRequestType.USER_MASTER_HOMEPAGE,
                    params,
                    "AdG2nkWKoYoz",
                    new MasterInfoCallback());

        } catch (Exception e) {
            BCBLog.d("", e);
            dismissLoading();
        }

    }


    class MasterInfoCallback implements CMJsonCallback {

        @Override
        public void onSuccess(String tag, Object obj, Header[] headers) {

            dismissLoading();

            // Replies with any other tag are ignored, although the loading dialog has already been
            // dismissed.
            if (TextUtils.equals("master_homepage", tag)) {

                if (obj != null && obj instanceof MasterHomePage) {
                    MasterHomePage master = (MasterHomePage) obj;
                    // Success needs a non-null result and code 0. The price passed on is read from
                    // txt_ask; if that is missing, the exception is only logged.
                    if (master.getResult() != null && master.getCode() == 0) {
                        try {

                            QuestionConsultActivity.startFromConsult(master.getResult().getTxt_ask().getMoney(), SearchMasterActivity.this, master.getResult());
                        } catch (Exception e) {
                            BCBLog.d("", e);
                        }
                    } else {
                        networkFail();
                    }

                } else {
                    networkFail();
                }
            }
        }

        @Override
        public void onFail(String tag, int code, String message, Header[] headers) {
            dismissLoading();
            networkFail();
        }

        private void networkFail() {
            ToastUtils.toast(SearchMasterActivity.this, "刷新失败");
        }
    }


    private void showLoading() {
        // Any earlier dialog is dismissed first, so a repeated request does not stack loading
        // dialogs.
        if (loadingDlg != null && loadingDlg.isShowing())
            loadingDlg.dismiss();
        loadingDlg = ShowDialog.showLoading(SearchMasterActivity.this);
    }

    private void dismissLoading() {
        if (loadingDlg != null && loadingDlg.isShowing())
            loadingDlg.dismiss();
    }

    private void reportShare() {
        HashMap<String, String> params = new HashMap<String, String>();

        // uid is added only when a user bean exists; the reply is ignored.
        if (CarmasterApplication.getInstance().getUserBean() != null) {
            params.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
        }
        httpUtils.getData("shareComplete", "http://api.service.example/api6.1/action/share", params, new HttpUtilInterFace() {
            @Override
            public void onSuccess(String response, String tag, Header[] headers) {
            }
        });
    }

    private void showShare() {
        // A new dialog is created on each request; mShare keeps the latest one so onDestroy can
        // release it.
        mShare = new Share2Third(this, this);
        mShare.show();
    }

}
