/*
 * Hosts a React Native coupon screen ("ReduceComponent") and handles the native requests it makes.
 * The static start helpers put an origin code, a price and a selected coupon id into the Intent.
 * onCreate reads these back into fields, passes them to the component as initial props, and builds
 * the ReactInstanceManager with a CouponPackager wired to the callback field. Activity lifecycle
 * events and the back button are forwarded to the manager. The callback either returns the picked
 * coupon data as the activity result or opens a bottom share dialog, whose choices go through
 * ShareTool with this activity as listener.
 */
package com.eldara.carmaster.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.carmaster.R;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.rnmodule.CouponPackager;
import com.eldara.carmaster.share.ShareModel;
import com.eldara.carmaster.share.ShareTool;
import com.eldara.carmaster.utils.CheckPackageUtil;
import com.eldara.carmaster.utils.ToastUtils;
import com.eldara.log.BCBLog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class CouponActivity extends BaseActivity implements PlatformActionListener, DefaultHardwareBackBtnHandler {

    /**
     * Created in onCreate and set to null in onDestroy; every lifecycle forward checks for null,
     * so calls after teardown do nothing.
     */
    private ReactInstanceManager reactInstanceManager;
    private ReactRootView rootView;
    /**
     * Payment amount from the "price" extra; stays 0 when the extra is absent, and reaches React
     * as the double prop "payMoney".
     */
    private float price;
    /**
     * Origin code. startFromAsk passes 1, startFromReward 2, startFromConsult 3,
     * startFromTelConsult 4, startFromUnlock 5, and startFromType passes any caller value. It
     * stays 100 when opened by startFromMine or with no "code" extra, and onMapValue reads it to
     * decide whether to return a result.
     */
    private int code = 100;
    /**
     * Stays null unless the "select_couponId" extra is present, and is forwarded to React only
     * when non-empty.
     */
    private String couponId;

    /**
     * One instance is reused for every share choice, and each click overwrites its fields before
     * initShareParams. It stays null if the try block in onCreate threw first.
     */
    private ShareModel model;
    private ShareTool share;

    public static void startFromAsk(int request, Activity context, float price, String couponId) {
        start(1, request, context, price, couponId);
    }

    /** No amount and no chosen coupon, as startFromUnlock and startFromMine. */
    public static void startFromAsk(int request, Activity context) {
        startFromAsk(request, context, 0, null);
    }

    public static void startFromReward(int request, Activity context, float price, String couponId) {
        start(2, request, context, price, couponId);
    }

    public static void startFromConsult(int request, Activity context, float price, String couponId) {
        start(3, request, context, price, couponId);
    }

    public static void startFromTelConsult(int request, Activity context, float price, String couponId) {
        start(4, request, context, price, couponId);
    }

    public static void startFromUnlock(int request, Activity context, String couponId) {
        start(5, request, context, 0, couponId);
    }

    /**
     * The caller picks the code directly, so values outside 1–5 reach the React props unchanged;
     * only 100 stops onMapValue from returning a result.
     */
    public static void startFromType(int request, Activity context, int type, float
            price, String couponId) {
        start(type, request, context, price, couponId);
    }

    /**
     * Uses startActivity instead of startActivityForResult and sets no price or coupon id, so
     * onCreate keeps price 0 and couponId null. Code 100 also makes onMapValue ignore selections.
     */
    public static void startFromMine(Context context) {
        Intent toCoupon = new Intent(context, CouponActivity.class);
        toCoupon.putExtra("code", 100);//默认
        context.startActivity(toCoupon);
    }

    /**
     * Every for-result entry point ends here, and the caller's request code comes back to its
     * onActivityResult once onMapValue sets RESULT_OK. A null couponId is still put, so hasExtra
     * is true but the value read is null, and the isEmpty check then skips it.
     */
    private static void start(int fromCode, int request, Activity context, float price, String
            couponId) {
        Intent toCoupon = new Intent(context, CouponActivity.class);
        toCoupon.putExtra("code", fromCode);
        toCoupon.putExtra("price", price);
        toCoupon.putExtra("select_couponId", couponId);
        context.startActivityForResult(toCoupon, request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = new ReactRootView(this);
        // A bundle path saved in preferences wins; an empty or missing value falls back to the
        // bundle packed in assets.
        String locFilePath = (String) SharedPreferencesUtils.getParam(this, "local_bundle_file", "");
        if (TextUtils.isEmpty(locFilePath)) {
            Log.d("[TextUtils.isEmpty]", "TextUtils.isEmpty");
            locFilePath = "assets://index.android.bundle";
        }
        // The callback field is initialised when the activity is constructed, so it is already set
        // when it is passed to CouponPackager here. Developer support is off, so the JS is loaded
        // from locFilePath, and the manager starts in RESUMED state before onResume calls
        // onHostResume.
        reactInstanceManager = ReactInstanceManager.builder().setApplication(getApplication()).setJSMainModuleName("index.android").setJSBundleFile(locFilePath).addPackage(new CouponPackager(this, callback)).setUseDeveloperSupport(false).setInitialLifecycleState(LifecycleState.RESUMED).build();

        Bundle optData = new Bundle();
        Intent intent = getIntent();
        // Each extra is read only when present, so the field defaults (code 100, price 0, couponId
        // null) survive any missing extra.
        if (intent != null && intent.hasExtra("code")) {
            code = intent.getIntExtra("code", 100);
        }
        if (intent != null && intent.hasExtra("price")) {
            price = intent.getFloatExtra("price", 0.0f);
        }
        if (intent != null && intent.hasExtra("select_couponId")) {
            couponId = intent.getStringExtra("select_couponId");
        }
        optData.putInt("card", code);
        // The float is widened to double, so 0.1f arrives as roughly 0.10000000149.
        optData.putDouble("payMoney", price);
        if (!TextUtils.isEmpty(couponId)) {
            optData.putString("select_couponId", couponId);
        }
        // The props must be complete before this call, because the component receives "card",
        // "payMoney" and the optional "select_couponId" as its initial properties.
        rootView.startReactApplication(reactInstanceManager, "ReduceComponent", // 模块 名称
                optData
        );
        // The React view sits inside a white LinearLayout, so the area behind it is white.
        LinearLayout contentView = new LinearLayout(this);
        contentView.setBackgroundColor(Color.WHITE);
        contentView.addView(rootView);
        setContentView(contentView);

        // Share setup failures are only logged; the screen still loads, but share and model then
        // stay null.
        try {
            share = new ShareTool(this);
            share.setPlatformActionListener(this);
            model = new ShareModel();
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    @Override
    protected void onDestroy() {
        // The root view is unmounted before the manager gets onHostDestroy and destroy, so the
        // React tree is taken down while the instance still exists.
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

    @Override
    protected void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            // Passing this as the back handler lets React call invokeDefaultOnBackPressed when JS
            // does not consume a back press.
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
        // While a manager exists, back goes to JS first, and the activity closes only through
        // invokeDefaultOnBackPressed.
        if (reactInstanceManager == null) {
            super.onBackPressed();
        } else {
            reactInstanceManager.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls the superclass directly, because calling this.onBackPressed would route the press
        // back into React.
        super.onBackPressed();
    }

    private CouponPackager.ModuleCallback callback = new CouponPackager.ModuleCallback() {
        @Override
        public void toMasterPage(String id) {
        }

        @Override
        public void toLogin() {
            LoginActivity.start(CouponActivity.this, false);

        }

        @Override
        public void toDetail(String id) {

        }

        @Override
        public void toSelectList(String id) {

        }

        @Override
        public void toSelectBrand() {

        }

        @Override
        public void toSelectCarById(String id) {

        }

        @Override
        public void onMapValue(HashMap<String, String> data) {
            // A selection goes back to the caller only when the screen was started for a result.
            // From startFromReward, code is 2, so data is set as "values" with RESULT_OK and the
            // activity finishes. From startFromMine (100), the data is dropped and the screen
            // stays open.
            if (100 != code) {
                Intent result = new Intent();
                result.putExtra("values", data);
                setResult(RESULT_OK, result);
                finish();
            }
        }

        @Override
        public void onObject(Object extra) {

        }

        @Override
        public void shareToThird() {
            showShare(CouponActivity.this);
        }
    };

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Posting to the UI thread makes the toast show there, whatever thread ShareTool reports
        // on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.toast(CouponActivity.this, getResources().getString(R.string.share_failture));

            }
        });

    }

    @Override
    public void onCancel(Platform platform, int action) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.toast(CouponActivity.this, getResources().getString(R.string.share_cancel));


            }
        });
    }

    /**
     * 弹出分享列表
     */
    private void showShare(final Activity context) {
        // The analytics event name depends on whether a user is logged in; the click handlers
        // below use the same split.
        if (CarmasterApplication.getInstance().getUserBean() != null) {
            MobclickAgent.onEvent(context, "WebShareClick");
        } else {
            MobclickAgent.onEvent(context, "Nlogin_Web1ShareClick");
        }
        //获取屏幕的宽
        DisplayMetrics dm = new DisplayMetrics();
        // Screen width in pixels, later set on the dialog root so the bottom sheet spans the full
        // width.
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        final AlertDialog ad = new AlertDialog.Builder(context).create();
        // The dialog is shown first; then its window is moved to the bottom, given the animation
        // style and a transparent background, and its content is replaced with the share layout.
        // The findViewById calls below look inside that layout.
        ad.show();
        Window window = ad.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setContentView(R.layout.activity_dialog_share_webview);
        LinearLayout ll_root = (LinearLayout) window.findViewById(R.id.ll_root);
        ViewGroup.LayoutParams params = ll_root.getLayoutParams();
        params.width = width;
        ll_root.setLayoutParams(params);
        //分享到新浪微博
        LinearLayout ll_sina = (LinearLayout) window.findViewById(R.id.ll_sina);
        //分享到微信
        LinearLayout ll_wechat = (LinearLayout) window.findViewById(R.id.ll_wechat);
        //分享到朋友圈
        LinearLayout ll_favorite = (LinearLayout) window.findViewById(R.id.ll_favorite);
        //取消分享
        RelativeLayout rl_cancle = (RelativeLayout) window.findViewById(R.id.rl_cancle);
        rl_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CarmasterApplication.getInstance().getUserBean() != null) {
                    MobclickAgent.onEvent(context, "Web1Share_cancel");
                } else {
                    MobclickAgent.onEvent(context, "Nlogin_Web1Share_cancel");
                }
                ad.dismiss();
            }
        });
        ll_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CarmasterApplication.getInstance().getUserBean() != null) {
                    MobclickAgent.onEvent(context, "Web1Share_weibo");
                } else {
                    MobclickAgent.onEvent(context, "Nlogin_Web1Share_weibo");
                }
                // Each platform choice first checks that its app package is installed and shows a
                // toast if it is not; the dialog is dismissed either way.
                boolean check = CheckPackageUtil.isAppInstalled(context, "com.sina.weibo");
                if (check) {
                    model.setImageType(String.valueOf(1));
                    model.setUrl("http://m.app.example/active/coupon-subscribe?introducer_id=676920&from=singlemessage&isappinstalled=0");
                    // The title is the user's name followed by the fixed text, or just the fixed
                    // text when no user is logged in.
                    model.setTitle((CarmasterApplication.getInstance().getUserBean() != null ? CarmasterApplication.getInstance().getUserBean().getUser_name() : "")+"喊你来领取汽车大师大礼包");
                    model.setText("12万技师认证4s店技师为您提供用车咨询、上门故障诊断、上门安装服务及其他修车服务");
                    share.initShareParams(model);
                    share.share(SinaWeibo.NAME);
                    // The report is sent as soon as share() is issued, without waiting for the
                    // listener; onComplete does nothing.
                    shareComplete();
                } else {
                    ToastUtils.toast(context, "微博未安装");
                }
                ad.dismiss();
            }
        });
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception in this handler is caught and logged, and no analytics event is
                // recorded for this choice.
                try {
                    boolean check = CheckPackageUtil.isAppInstalled(context, "com.tencent.mm");
                    if (check) {
                        model.setImageType(String.valueOf(1));
                        model.setUrl("http://m.app.example/active/coupon-subscribe?introducer_id=676920&from=singlemessage&isappinstalled=0");
                        model.setTitle((CarmasterApplication.getInstance().getUserBean() != null ? CarmasterApplication.getInstance().getUserBean().getUser_name() : "")+"喊你来领取汽车大师大礼包");
                        model.setText("12万技师认证4s店技师为您提供用车咨询、上门故障诊断、上门安装服务及其他修车服务");
                        share.initShareParams(model);
                        share.share(Wechat.NAME);
                        shareComplete();
                    } else {
                        ToastUtils.toast(context, "微信未安装");
                    }
                    ad.dismiss();
                } catch (Exception e) {
                    BCBLog.d("", e);
                }
            }
        });
        // Same flow as the WeChat choice but targets WechatMoments, and it records analytics
        // events like the Weibo choice.
        ll_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CarmasterApplication.getInstance().getUserBean() != null) {
                    MobclickAgent.onEvent(context, "Web1Share_wechatCircle");
                } else {
                    MobclickAgent.onEvent(context, "Nlogin_Web1Share_wechatCircle");
                }
                boolean check = CheckPackageUtil.isAppInstalled(context, "com.tencent.mm");
                if (check) {
                    model.setImageType(String.valueOf(1));
                    model.setUrl("http://m.app.example/active/coupon-subscribe?introducer_id=676920&from=singlemessage&isappinstalled=0");
                    model.setTitle((CarmasterApplication.getInstance().getUserBean() != null ? CarmasterApplication.getInstance().getUserBean().getUser_name() : "")+"喊你来领取汽车大师大礼包");
                    model.setText("12万技师认证4s店技师为您提供用车咨询、上门故障诊断、上门安装服务及其他修车服务");
                    share.initShareParams(model);
                    share.share(WechatMoments.NAME);
                    shareComplete();
                } else {
                    ToastUtils.toast(context, "微信未安装");
                }
                ad.dismiss();
            }
        });
    }

    //分享后上报
    private void shareComplete() {
        HashMap<String, String> params = new HashMap<>();
        // The uid is added only when a user is logged in; otherwise the map is sent empty.
        if (CarmasterApplication.getInstance().getUserBean() != null) {
            params.put("uid", CarmasterApplication.getInstance().getUserBean().getUid());
        }
        // Runs once for each share started from any of the three choices.
        httpUtils.getData("shareComplete", "http://api.app.example/api6.1/action/share", params, null);
    }

}
