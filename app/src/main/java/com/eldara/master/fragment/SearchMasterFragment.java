/*
 * Hosts the React Native "FindTechnicians" screen inside a plain white LinearLayout and turns
 * calls from the JS side into native navigation, sharing, network requests and back-press
 * handling. onCreateView builds the ReactInstanceManager with AskResultPackager, which carries two
 * callback objects: askResultCallback for master consultation and sharing, and callback for links,
 * login, profiles and brand selection. Work that touches the UI is handed to the UpdateMsger
 * handler, which shows the share sheet and toasts on the thread that created it. The shared
 * shareInfo is written by toShare and read later by the three share targets. onDestroyView nulls
 * mHandler and mActivity, so late callbacks that check them become no-ops.
 */
package com.eldara.master.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.eldara.carmaster.rnmodule.ExploreCellClick;
import com.eldara.carmaster.share.ShareModel;
import com.eldara.carmaster.share.ShareTool;
import com.eldara.carmaster.ui.CarManagement;
import com.eldara.carmaster.ui.LoginActivity;
import com.eldara.carmaster.ui.MainActivity;
import com.eldara.carmaster.ui.UserDetailActivity;
import com.eldara.carmaster.ui.QuestionConsultActivity;
import com.eldara.carmaster.ui.QuestionDetialActivity;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.HttpUtils;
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

/**
 * 找技师页面 RN
 */
public class SearchMasterFragment extends Fragment implements
        PlatformActionListener, Share2Third.ClickListener, DefaultHardwareBackBtnHandler {

    /**
     * Passed to LoginActivity.startForResult by toSelectBrand when no uid is available.
     */
    public static final int REQUEST_CODE_FOR_LOGIN = 1012;
    /**
     * Used by toAddCarAfterLogin, which calls startActivityForResult on the host activity, so that
     * activity's onActivityResult receives the result, not this fragment.
     */
    public static final int REQUEST_CODE_FOR_BRAND = 1013;

    private Activity mActivity;
    private Handler mHandler;
    private ReactInstanceManager reactInstanceManager;
    /**
     * Set by invokeDefaultOnBackPressed when React Native declines a back press; exeBackPress
     * reads it to skip forwarding for a short window.
     */
    private boolean hasNoStack;
    /**
     * Time in milliseconds of the last back press forwarded to React Native; exeBackPress compares
     * it against the 1900 ms window.
     */
    private long backTimestamp;
    private AlertDialog loadingDlg;
    private ReactRootView rootView;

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
            // Passes this fragment as the DefaultHardwareBackBtnHandler, so unhandled JS back
            // presses come back through invokeDefaultOnBackPressed.
            reactInstanceManager.onHostResume(mActivity, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mActivity = getActivity();
        // Created here on the main thread, so its messages run there; it holds the fragment only
        // weakly.
        mHandler = new UpdateMsger(this);

        LinearLayout layout = new LinearLayout(mActivity);
        layout.setBackgroundColor(Color.WHITE);

        // A bundle path saved under "local_bundle_file" takes priority; an empty or missing value
        // falls back to the bundle packed in assets.
        String locFilePath = (String) SharedPreferencesUtils.getParam(mActivity, "local_bundle_file", "");
        if (TextUtils.isEmpty(locFilePath)) {
            locFilePath = "assets://index.android.bundle";
            Log.d("[TextUtils.isEmpty]", "TextUtils.isEmpty");
        }

        // 构建RN
        rootView = new ReactRootView(mActivity);
        // Developer support is off, and the manager starts in RESUMED because it is built while
        // the fragment is already becoming visible.
        reactInstanceManager = ReactInstanceManager.builder().setApplication(mActivity.getApplication())
                .setJSMainModuleName("index.android")
                .setJSBundleFile(locFilePath)
                .addPackage(new AskResultPackager(askResultCallback, mActivity, callback))
                .setUseDeveloperSupport(false).setInitialLifecycleState(LifecycleState.RESUMED).build();

        // Initial props for the JS root: "brand" is added only when a user bean exists, and
        // "hideBack" is always true.
        Bundle optData = new Bundle();
        if (CarmasterApplication.getInstance().getUserBean() != null) {
            optData.putString("brand", CarmasterApplication.getInstance().getUserBean().getBrand_name());
        }
        optData.putBoolean("hideBack", true); // 去除导航
        rootView.startReactApplication(reactInstanceManager, "FindTechnicians", optData);

        layout.addView(rootView);
        return layout;
    }

    @Override
    public void onDestroyView() {
        // Runs first so a dialog shown from getMasterInfo is not left attached to a view that is
        // going away.
        dismissLoading();

        if (mHandler != null) {
            // Drops pending share and toast messages; nulling mHandler also makes toTxtAsk,
            // toShare and sendToTarget do nothing after this point.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (rootView != null) {
            rootView.unmountReactApplication();
            rootView = null;
        }

        if (reactInstanceManager != null) {
            // Must run before mActivity is cleared below, because it takes the activity as its
            // argument.
            reactInstanceManager.onHostDestroy(mActivity);
            reactInstanceManager.destroy();
            reactInstanceManager = null;
        }

        mActivity = null;
        super.onDestroyView();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when the JS side does not consume a back press. It marks that JS
        // has nothing to pop and hands backTimestamp to MainActivity, so the host must be a
        // MainActivity or the cast fails.
        hasNoStack = true;
        ((MainActivity) mActivity).changeExitTime(backTimestamp);
    }

    // 回调入口
    private AskResultPackager.AskResultCallback askResultCallback = new AskResultPackager.AskResultCallback() {
        @Override
        public void toMain() {
        }

        @Override
        public void dispatchByLink(String link) {
        }

        @Override
        public void toReleatedQue(String qid, String keywords) {
        }

        @Override
        public void toDetail() {
        }

        @Override
        public void toDetail(String qid) {
        }

        @Override
        public void toTxtAsk(String masterId) {
            // The bridge calls this on its own thread, and the loading dialog needs the main one.
            if (mHandler != null) {
                mHandler.post(() -> getMasterInfo(masterId));
            }
        }

        @Override
        public void toShare(MasterHomePage.ShareInfo info) {
            if (mHandler != null) {
                // Stored before the message is sent, because showShare builds the sheet later and
                // the share* methods read this field when the user picks a target.
                shareInfo = info;
                mHandler.sendEmptyMessage(UpdateMsger.WHAT_VALUE_SHOW_DIALOG);
            }
        }
    };

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> values) {
        // The result goes through the handler, so the toast runs on the handler's thread whatever
        // thread calls this listener.
        sendToTarget(getString(R.string.share_success));
    }

    @Override
    public void onError(Platform platform, int errorCode, Throwable throwable) {
        sendToTarget(getString(R.string.share_failture));
    }

    @Override
    public void onCancel(Platform platform, int action) {
        sendToTarget(getString(R.string.share_cancel));
    }

    @Override
    public void shareToSina() {
        // Does nothing when no share info has arrived from JS yet. The Weibo, WeChat and Moments
        // variants differ only in target platform and text: WeChat uses the description, the other
        // two use the title.
        if (shareInfo != null) {
            ShareTool share = new ShareTool(mActivity);
            share.setPlatformActionListener(SearchMasterFragment.this);
            ShareModel model = new ShareModel();
            model.setUrl(shareInfo.getUrl());
            model.setImageType("1");
            model.setImageUrl(shareInfo.getPic());
            model.setTitle(shareInfo.getTitle());
            model.setText(shareInfo.getTitle());
            share.initShareParams(model);
            share.share(SinaWeibo.NAME);
            // Reported as soon as the share is launched, before onComplete, onError or onCancel
            // tells whether it succeeded.
            reportShare();
        }
    }

    @Override
    public void shareToWechat() {
        if (shareInfo != null) {
            ShareTool share = new ShareTool(mActivity);
            share.setPlatformActionListener(SearchMasterFragment.this);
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
            ShareTool share = new ShareTool(mActivity);
            share.setPlatformActionListener(SearchMasterFragment.this);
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
     * Sends "uid" only for a logged-in user; otherwise the request goes out with no parameters.
     * The response body is ignored.
     */
    private void reportShare() {
        HashMap<String, String> params = new HashMap<String, String>();
        if (CarmasterApplication.getInstance().getUserBean() != null) {
            params.put("uid", CarmasterApplication.getInstance().getUserBean()
                    .getUid());
        }

        HttpUtils utils = new HttpUtils();
        utils.getData("shareComplete", "http://api.example/api6.1/action/share",
                params, new HttpUtilInterFace() {
                    @Override
                    public void onSuccess(String data, String tag,
                                          Header[] header) {
                    }
                });
    }

    /**
     * Wraps the text in a WHAT_VALUE_TOAST message under the "msg" key, which is the key
     * UpdateMsger reads back.
     */
    private void sendToTarget(String word) {
        if (mHandler != null) {
            Message msg = new Message();
            msg.what = UpdateMsger.WHAT_VALUE_TOAST;
            Bundle data = new Bundle();
            data.putString("msg", word);
            msg.setData(data);
            msg.setTarget(mHandler);
            msg.sendToTarget();
        }
    }

    private void toast(String message) {
        // Empty text and a detached fragment are both skipped, so a late message after
        // onDestroyView shows nothing.
        if (mActivity != null && !TextUtils.isEmpty(message)) {
            ToastUtils.toast(mActivity, message);
        }
    }

    /**
     * Static with a WeakReference, so queued messages do not keep a destroyed fragment in memory;
     * a cleared reference makes handleMessage return early.
     */
    public static class UpdateMsger extends Handler {
        public static final int WHAT_VALUE_SHOW_DIALOG = 0x1;

        public static final int WHAT_VALUE_DISMISS_DIALOG = 0x2;

        public static final int WHAT_VALUE_TOAST = 0x3;

        private WeakReference<SearchMasterFragment> mRef;

        public UpdateMsger(SearchMasterFragment activity) {
            mRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            try {
                // Any exception thrown while handling is logged by the outer catch, and the
                // finally block still calls the base handler.
                if (mRef == null || mRef.get() == null || msg == null) {
                    return;
                }

                if (msg.what == WHAT_VALUE_SHOW_DIALOG) {
                    mRef.get().showShare();
                } else if (msg.what == WHAT_VALUE_DISMISS_DIALOG) {
                } else if (msg.what == WHAT_VALUE_TOAST) {
                    String word = null;
                    try {
                        // A missing bundle or key leaves word null, and toast then skips it
                        // because of its empty check.
                        word = msg.getData().getString("msg");
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    mRef.get().toast(word);
                }
            } catch (Exception e) {
                BCBLog.d("", e);
            } finally {
                super.handleMessage(msg);
            }
        }

    }

    /**
     * 处理JS返回的数据
     */
    private CouponPackager.ModuleCallback callback = new CouponPackager.ModuleCallback() {

        @Override
        public void onObject(Object object) {
            // The instanceof test also rejects null; the item's URL is handed to MainCfgClicker,
            // which is clicked with a null view.
            if (object != null && object instanceof ExploreCellClick) {
                ExploreCellClick click = (ExploreCellClick) object;
                MainCfgClicker mainCfgClicker = new MainCfgClicker(
                        click.getUrl(), mActivity);
                mainCfgClicker.onClick(null);
            } else {
                BCBLog.d("rn explore click, but data is not expired");
            }
        }

        @Override
        public void onMapValue(HashMap<String, String> values) {
        }

        @Override
        public void toDetail(String questionId) {
            // An empty question id is ignored rather than opening a detail screen with nothing to
            // load.
            if (mActivity != null && !TextUtils.isEmpty(questionId)) {
                QuestionDetialActivity.start(mActivity, questionId);
            }
        }

        @Override
        public void toLogin() {
            if (mActivity != null) {
                LoginActivity.start(mActivity, false);
            }
        }

        @Override
        public void toMasterPage(String uid) {
            if (mActivity != null) {
                UserDetailActivity.start(mActivity, uid);
            }
        }

        @Override
        public void toSelectBrand() {
            if (mActivity != null) {
                // A missing user bean throws inside the try and leaves uid null, so the method
                // goes to the login branch instead of crashing.
                String uid = null;
                try {
                    uid = CarmasterApplication.getInstance().getUserBean()
                            .getUid();
                } catch (Exception e1) {
                    BCBLog.d("", e1);
                }
                if (TextUtils.isEmpty(uid)) {
                    // 需要登录
                    LoginActivity.startForResult(mActivity,
                            REQUEST_CODE_FOR_LOGIN);
                } else {
                    // 登录后修改品牌
                    toAddCarAfterLogin();
                }
            }
        }

        @Override
        public void toSelectCarById(String id) {
        }

        @Override
        public void toSelectList(String type) {
        }

        @Override
        public void shareToThird() {

        }
    };

    private MasterHomePage.ShareInfo shareInfo;

    /**
     * Returns true only when the press was forwarded to React Native. Example: at t=0 the press is
     * forwarded and JS declines it, so hasNoStack becomes true; at t=1000, 1000 < 1900, so this
     * returns false and the host handles the press; at t=2500 the window has passed and it
     * forwards again.
     */
    public boolean exeBackPress() {
        boolean flag = false;
        if (!hasNoStack || System.currentTimeMillis() - backTimestamp >= 1900) {
            // Cleared before forwarding, so only a new decline from JS can open the next skip
            // window.
            hasNoStack = false;
            backTimestamp = System.currentTimeMillis();
            if (null != reactInstanceManager) {
                reactInstanceManager.onBackPressed();
                flag = true;
            }
        }

        return flag;
    }

    /**
     * Pushes the current user's brand to JS as a "brandName" device event. With no user bean,
     * brand is sent as null. Nothing is emitted until the React context exists.
     */
    public void backSearchMaster() {
        String brandName = null;
        try {
            brandName = CarmasterApplication.getInstance().getUserBean()
                    .getBrand_name();
        } catch (Exception e1) {
            BCBLog.d("", e1);
        }

        WritableMap params = Arguments.createMap();
        params.putString("brand", brandName);
        try {
            if (reactInstanceManager != null
                    && reactInstanceManager.getCurrentReactContext() != null) {
                reactInstanceManager
                        .getCurrentReactContext()
                        .getJSModule(
                                DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("brandName", params);
            }
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    /**
     * The uid is optional and mechanic_uid is always sent. The loading dialog opens before the
     * request, and MasterInfoCallback must close it on every path.
     */
    private void getMasterInfo(String masterId) {
        try {
            HashMap<String, String> params = new HashMap<String, String>();
            String uid = null;
            try {
                uid = CarmasterApplication.getInstance().getUserBean().getUid();
            } catch (Exception e1) {
                BCBLog.d("", e1);
            }
            if (!TextUtils.isEmpty(uid)) {
                params.put("uid", uid);
            }
            params.put("mechanic_uid", masterId);
            showLoading();
            CMHttpSender mCMHttpSender = new CMHttpSender(mActivity);
            mCMHttpSender.getWithTokenOnUI(mActivity,
                    CMRequestType.USER_MASTER_HOMEPAGE, params, "AdG2nkWKoYoz",
                    new MasterInfoCallback());
        } catch (Exception e) {
            BCBLog.d("", e);
            // An exception thrown before or during sending means no callback will arrive, so the
            // dialog is closed here instead.
            dismissLoading();
        }
    }

    // 数据请求回调
    class MasterInfoCallback implements CMJsonCallback {

        @Override
        public void onSuccess(String tag, Object result, Header[] headers) {
            // Closed first so it goes away even when the tag does not match and nothing else
            // happens.
            dismissLoading();

            if (TextUtils.equals("master_homepage", tag)) {
                if (result != null && result instanceof MasterHomePage) {
                    MasterHomePage master = (MasterHomePage) result;
                    // Opens the consult screen only when code is 0 and a result is present; any
                    // other response shows the failure toast.
                    if (master.getResult() != null
                            && master.getCode() == 0) {
                        try {
                            // Reads the text-ask price through getTxt_ask(), and a null anywhere
                            // on that chain is caught and logged below.
                            QuestionConsultActivity.startFromConsult(master
                                    .getResult().getTxt_ask().getMoney(), mActivity, master.getResult());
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
            ToastUtils.toast(mActivity, "刷新失败");
        }
    }

    private void showLoading() {
        // A dialog that is still showing is dismissed before being replaced, so it is not left on
        // screen with no reference to it.
        if (loadingDlg != null && loadingDlg.isShowing()) {
            loadingDlg.dismiss();
        }
        loadingDlg = ShowDialog.showLoading(mActivity);
    }

    private void dismissLoading() {
        if (loadingDlg != null && loadingDlg.isShowing()) {
            loadingDlg.dismiss();
        }
    }

    // 添加品牌
    public void toAddCarAfterLogin() {
        if (mActivity != null) {
            Intent intent_car = new Intent(mActivity, CarManagement.class);
            mActivity.startActivityForResult(intent_car,
                    REQUEST_CODE_FOR_BRAND);
        }
    }

    private Share2Third mShare;

    /**
     * 显示分享弹层
     */
    private void showShare() {
        // A new share sheet is built on each WHAT_VALUE_SHOW_DIALOG message; its choices call back
        // into shareToSina, shareToWechat or shareToFavorite on this fragment.
        mShare = null;
        mShare = new Share2Third(mActivity, this);
        mShare.show();
    }

}
