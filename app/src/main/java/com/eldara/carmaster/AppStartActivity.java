/*
 * Runs the launch screen: it either hands off at once to a running app or stays, refreshes a saved
 * login token in the background, and after the user agreement is accepted sets up shared app
 * state, shows the start image and starts a timer task ticking once per second. onCreate chooses
 * between redirecting and staying, and onResume runs initAndStartTimer only once the stored
 * "agreement" flag is set, showing a consent dialog until then. HTTP replies come back through
 * onSuccess, keyed by request name "user" or "start", and update the application's user bean,
 * config and cached image URLs. redirectTo opens MainActivity when needed, routes by the intent's
 * "type" extra and finishes.
 */
package com.eldara.carmaster;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.api.utils.JCollectionAuth;

import com.eldara.analytics.AnalyticsInit;
import com.eldara.base.util.MMKVUtil;
import com.eldara.base.util.UserInfoUtil;
import com.eldara.carmaster.bean.UserBeanResponse;
import com.eldara.carmaster.clicker.MainCfgClicker;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.common.ShowDialog;
import com.eldara.carmaster.flutter.FlutterBoostManager;
import com.eldara.carmaster.flutter.delegate.FlutterBoostChannelDelegate;
import com.eldara.carmaster.network.OkHttpRequestUtil;
import com.eldara.carmaster.report.CgiReport;
import com.eldara.carmaster.ui.BaseActivity;
import com.eldara.carmaster.ui.MainActivity;
import com.eldara.carmaster.ui.QuestionDetialActivity;
import com.eldara.carmaster.ui.WebViewActivity;
import com.eldara.carmaster.utils.BCBStatisticsReporter;
import com.eldara.carmaster.utils.HttpUtilInterFace;
import com.eldara.carmaster.utils.HttpUtils;
import com.eldara.carmaster.utils.WebCookieUtils;
import com.eldara.cfg.AppConstants;
import com.eldara.log.BCBLog;
import com.eldara.network.HttpHeaderManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.http.bcb.CMApi2BaseSender;
import com.loopj.http.bcb.CMBaseSender;
import com.loopj.http.entity.UserConfig;
import com.loopj.network.CMApi;
import com.loopj.network.entity.CMLogonIDEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.litepal.LitePalApplication;

/**
 * Implements HttpUtilInterFace so that HttpUtils replies land in onSuccess, and
 * View.OnClickListener for the skip and ad buttons.
 */
public class AppStartActivity extends BaseActivity implements HttpUtilInterFace, View.OnClickListener {

    /**
     * Null until startTimerTask runs; onResume treats null as "not yet initialised", which keeps
     * the timer from being started twice for one instance.
     */
    public TimerTask task;
    private ImageView iv_logo;
    TextView tv_cancel;
    private TextView tv_to_next;
    /**
     * Seconds taken from the ad config, with 3 as the fallback; initView hides the skip button
     * when the value is 1 or less.
     */
    int time = 3;
    /**
     * Once onClick cancels this Timer, scheduling on it throws IllegalStateException, which the
     * catch in startTimerTask logs.
     */
    Timer timer = new Timer();
    /**
     * Static, so it outlives this activity; it is set to true only after a refresh returns code 0
     * with data, and this class never sets it back to false.
     */
    public static boolean isTokenRefreshed = false;

    /**
     * Kept so that each onResume before the agreement is accepted reuses the first dialog instead
     * of stacking new ones.
     */
    private AlertDialog hintDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_start);
        initView();

        List<Activity> activityList = ActivityUtils.getActivityList();
        // The splash only runs when this is the sole live activity. Any other case hands off at
        // once and skips the token refresh: for example a list of [MainActivity, AppStartActivity]
        // has size 2, and an empty list also redirects.
        if (activityList.size() > 1 || activityList.isEmpty() || !(activityList.get(0) instanceof AppStartActivity)) {
            redirectTo();
            return;
        }

        CMLogonIDEntity.CMLogonIDResult loginInfoEntity = getStartupRefreshLoginInfo();
        // A refresh is attempted only when both uid and token are non-empty; otherwise nothing is
        // sent and the stored login is left as it is.
        if (loginInfoEntity != null && !TextUtils.isEmpty(loginInfoEntity.getUid()) && !TextUtils.isEmpty(loginInfoEntity.getToken())) {
            // The old token and uid go into the shared headers before the request, so the refresh
            // call itself carries them.
            HttpHeaderManager.setToken(loginInfoEntity.getToken());
            HttpHeaderManager.setHeader("uid", loginInfoEntity.getUid());

            HashMap<String, String> params = new HashMap<>();
            params.put("token", loginInfoEntity.getToken());
            params.put("source", "app");
            params.put("sub_source", "app_android");
            // This is asynchronous; onCreate returns without waiting, and on any failure the old
            // token simply stays in the headers.
            OkHttpRequestUtil.getInstance().put(getApplicationContext(), CMApi.REFRESHTOKEN, params, new OkHttpRequestUtil.ICallBack() {
                @Override
                public void onResponse(Object result) {
                    CMLogonIDEntity.CMLogonIDResult loginInfo;

                    if (result != null && result instanceof CMLogonIDEntity) {
                        CMLogonIDEntity entity = (CMLogonIDEntity) result;

                        // Only a CMLogonIDEntity with code 0 counts; any other reply changes
                        // nothing.
                        if (entity.getCode() == 0) {
                            // Reuses the application's login entry. When there is none, it builds
                            // a new one whose uid comes from the user bean if present, or else
                            // from the startup login info.
                            loginInfo = CarmasterApplication.getInstance().getLoginInfoEntry();
                            if (loginInfo == null) {
                                loginInfo = new CMLogonIDEntity.CMLogonIDResult();
                                if (CarmasterApplication.getInstance().getUserBean() != null) {
                                    loginInfo.setUid(CarmasterApplication.getInstance().getUserBean().getUid());
                                } else {
                                    loginInfo.setUid(loginInfoEntity.getUid());
                                }
                            }
                            CMLogonIDEntity.CMLogonIDResult loginIdResult = entity.getData();
                            // When the reply carries no data, nothing is stored and
                            // isTokenRefreshed stays false.
                            if (loginIdResult != null) {
                                loginInfo.setToken(loginIdResult.getToken());
                                loginInfo.setExpire_time(loginIdResult.getExpire_time());

                                // The new token and uid are written to the headers, UserInfoUtil,
                                // SharedPreferences and the Flutter side, so that every store
                                // holds the same login.
                                HttpHeaderManager.setToken(loginInfo.getToken());
                                HttpHeaderManager.setHeader("uid", loginInfo.getUid());

                                UserInfoUtil userInfoUtil = UserInfoUtil.INSTANCE;
                                userInfoUtil.saveToken(loginInfo.getToken());
                                userInfoUtil.saveUid(loginInfo.getUid());
                                SharedPreferencesUtils.setParam(LitePalApplication.getContext(), "uid", loginInfo.getUid());
                                SharedPreferencesUtils.setParam(LitePalApplication.getContext(), "token", loginInfo.getToken());

                                FlutterBoostChannelDelegate boostFlutterDelegate = FlutterBoostManager.INSTANCE.getBoostChannelDelegate();
                                boostFlutterDelegate.saveFlutterUid(loginInfo.getUid());
                                boostFlutterDelegate.saveFlutterToken(loginInfo.getToken());

                                AnalyticsInit.INSTANCE.login(loginInfo.getUid(), null);
                                // A failed save is swallowed; the other stores are already updated
                                // and the flag is still set.
                                try {
                                    CarmasterApplication.saveLoginInfo(loginInfo);
                                } catch (Exception e) {
                                    // ignore
                                }
                                isTokenRefreshed = true;
                            }
                        }
                    }
                }

                @Override
                public void completed() {
                }
            });
        }
    }

    /**
     * Returns the application's login when MainCfgClicker reports logged in and both uid and token
     * are non-empty. Otherwise it falls back to the values saved by Flutter, which may be null.
     */
    private CMLogonIDEntity.CMLogonIDResult getStartupRefreshLoginInfo() {
        if (MainCfgClicker.isLogin()) {
            CMLogonIDEntity.CMLogonIDResult loginIdResult = CarmasterApplication.getInstance().getLoginInfoEntry();
            if (loginIdResult != null &&
                    !TextUtils.isEmpty(loginIdResult.getUid()) &&
                    !TextUtils.isEmpty(loginIdResult.getToken())) {
                return loginIdResult;
            }
        }
        return getFlutterLoginInfoBackup();
    }

    /**
     * Returns null unless both values are non-empty, so onCreate never sends a refresh with only
     * one of the pair.
     */
    private CMLogonIDEntity.CMLogonIDResult getFlutterLoginInfoBackup() {
        SharedPreferences preferences = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE);
        String uid = getFlutterSharedPreferenceString(preferences, "user_uid");
        String token = getFlutterSharedPreferenceString(preferences, "user_token");
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            return null;
        }
        CMLogonIDEntity.CMLogonIDResult result = new CMLogonIDEntity.CMLogonIDResult();
        result.setUid(uid);
        result.setToken(token);
        return result;
    }

    private String getFlutterSharedPreferenceString(SharedPreferences preferences, String key) {
        // The "flutter."-prefixed key, as written by Flutter's shared_preferences plugin, is tried
        // first, for example "flutter.user_uid", and then the bare key. The result is "" when
        // neither is present.
        String value = preferences.getString("flutter." + key, "");
        if (TextUtils.isEmpty(value)) {
            value = preferences.getString(key, "");
        }
        return value;
    }

    private void initView() {
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        // Alpha is on a 0–255 scale, so 50 gives about one fifth opacity; the call mutates the
        // button's background drawable.
        tv_cancel.getBackground().setAlpha(50);
        tv_cancel.setOnClickListener(this);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        tv_to_next = findViewById(R.id.tv_to_next);
        tv_to_next.setOnClickListener(this);

        String ad_url = null;
        // A missing config or ad block throws inside the getter chain. The catch resets time to 3,
        // and ad_url stays null, which hides the "next" button below.
        try {
            time = CarmasterApplication.getConfig(this).getAd().getDuration();
            ad_url = CarmasterApplication.getConfig(this).getAd().getUrl();
        } catch (Exception e) {
            time = 3;
            BCBLog.d("", e);
        }
        if (TextUtils.isEmpty(ad_url)) {
            tv_to_next.setVisibility(View.GONE);
        } else {
            tv_to_next.setVisibility(View.VISIBLE);
        }

        // For example, a configured duration of 1 hides the skip button.
        if (time <= 1) {
            tv_cancel.setVisibility(View.GONE);
        }
    }

    /**
     * Runs from both paths in onResume, after the agreement flag is set. initData, which runs
     * init, comes before the config request, then the timer starts and the start report is sent.
     */
    private void initAndStartTimer() {
        initData();
        getStartData();
        startTimerTask();
        new BCBStatisticsReporter(this).sendAppStartReport();
    }

    private void init() {
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            // If the metadata has no such key, string concatenation stores the text "null". If
            // metaData itself is null, the exception goes to the catch below and setup continues.
            CarmasterApplication.channalId = "" + appInfo.metaData.get("JPUSH_CHANNEL");
        } catch (Exception e1) {
            try {
                e1.printStackTrace();
            } catch (Exception e) {
                BCBLog.d("", e);
                return;
            }
        }
        try {
            // The default is "0", which is not empty, so the config fallback applies only when an
            // empty string was stored.
            CarmasterApplication.provinceId = (String) SharedPreferencesUtils.getParam(
                    getApplicationContext(), "provinceId", "0");
            if (TextUtils.isEmpty(CarmasterApplication.provinceId)) {
                try {
                    CarmasterApplication.provinceId = CarmasterApplication.getConfig(this).getLocation().getProvince_id();
                } catch (Exception e1) {
                    BCBLog.d("", e1);
                }
            }
            // Each setup step has its own try, so one failing library does not stop the steps
            // after it.
            try {
                BCBLog.init(this);
            } catch (Exception e1) {
                Log.e("Application", "onCreate()", e1);
            }

            try {
                LitePalApplication.initialize(this);
            } catch (Exception e1) {
                Log.e("Application", "onCreate()", e1);
            }
            try {
                CMBaseSender.init(CarmasterApplication.getInstance().getPubParams());
                CMBaseSender.setCode(CarmasterApplication.versionCode);

                CMApi2BaseSender.init(null);
                CMApi2BaseSender.set(CarmasterApplication.version, CarmasterApplication.channalId);

            } catch (Exception e1) {
                Log.e("Application", "onCreate()", e1);
            }
            CgiReport.getInstance().init();
            CgiReport.getInstance().initEventPublicParmas();
            // get app's signature.
            logSignature(this);
            // The screen size in pixels is kept in AppSession for other code to read.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            AppSession.windowWidth = dm.widthPixels;
            AppSession.windowHeight = dm.heightPixels;
        } catch (Exception e2) {
            BCBLog.d("", e2);
        }
    }

    public void initData() {
        init();
        CgiReport.getInstance().watchPage("start");
        // ad_pic was cached by an earlier "start" reply. Without it the bundled start image shows,
        // and the user info request is made only in the ad branch, when a user bean and a uid
        // exist.
        String adPic = MMKVUtil.INSTANCE.getString("ad_pic");
        if (TextUtils.isEmpty(adPic)) {
            Glide.with(iv_logo).load(R.mipmap.start).into(iv_logo);
        } else {
            Glide.with(iv_logo).load(adPic).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_logo);
            try {
                String uid = null;
                if (CarmasterApplication.getInstance().getUserBean() != null) {
                    uid = CarmasterApplication.getInstance().getLoginUid();
                }
                if (!TextUtils.isEmpty(uid)) {
                    HashMap<String, String> _map = new HashMap<>();
                    _map.put("uid", uid);
                    // The reply comes back to onSuccess under the request name "user".
                    new HttpUtils().getData("user", AppConstants.user_getinfo, _map, this);
                }
            } catch (Exception e1) {
                BCBLog.d("", e1);
            }
        }
    }

    public void logSignature(Context ctx) {
        try {
            String pkg = ctx.getPackageName();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            // Logs the first signing certificate as a character string; any failure is printed and
            // ignored.
            Log.i("get signature", packageInfo.signatures[0].toCharsString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getStartData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("client_version", "50");
        // Coordinates are sent only when both lat and lng are set, and uid only when one can be
        // read. The reply reaches onSuccess as "start".
        if (!TextUtils.isEmpty(CarmasterApplication.lat) && !TextUtils.isEmpty(CarmasterApplication.lng)) {
            params.put("lat", CarmasterApplication.lat);
            params.put("lng", CarmasterApplication.lng);
        }
        String uid = null;
        try {
            uid = CarmasterApplication.getInstance().getLoginUid();
        } catch (Exception e1) {
            BCBLog.d("", e1);
        }
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        new HttpUtils().getData("start", AppConstants.CONFIG, params, this);
    }

    private void startTimerTask() {

        task = new AppStartTimerTask(this);

        try {
            if (timer != null) {
                // A delay of 0 and a period of 1000 ms make the task run at once and then every
                // second until the timer is cancelled.
                timer.schedule(task, 0, 1000);
            }
        } catch (Exception e) {
            BCBLog.e("", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 0 means not accepted, which is also the default when the flag was never stored.
        int isAgree = (int) SharedPreferencesUtils.getParam(this, "agreement", 0);
        if (isAgree == 0) {
            String adPic = MMKVUtil.INSTANCE.getString("ad_pic");
            if (TextUtils.isEmpty(adPic)) {
                // Puts the bundled image behind the consent dialog when no ad image is cached.
                Glide.with(iv_logo).load(R.mipmap.start).into(iv_logo);
            }
            if (hintDialog == null) {
                hintDialog = ShowDialog.showHintDialog(AppStartActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Accepting stores the flag first, so later resumes take the else branch.
                        // It then enables collection, starts analytics with the "platform_name"
                        // super property, and starts the splash.
                        SharedPreferencesUtils.setParam(AppStartActivity.this, "agreement", 1);

                        JCollectionAuth.setAuth(v.getContext(), true);

                        AnalyticsInit analyticsInit = AnalyticsInit.INSTANCE;
                        analyticsInit.init(AppStartActivity.this);

                        HashMap<String, Object> superProperties = new HashMap<>();
                        superProperties.put("platform_name", "App");
                        analyticsInit.registerSupperProperties(superProperties);

                        initAndStartTimer();
                    }
                });
            }
        } else if (task == null) {
            // back from Home during the countdown: the one started runs on
            initAndStartTimer();
        }
    }

    final void redirectTo() {
        // Hidden first, because this also runs straight from onCreate without a countdown.
        tv_cancel.setVisibility(View.GONE);
        if (CarmasterApplication.getInstance().getUserBean() != null) {
            try {
                // Restores the auth value of the async HTTP client from "login_auth" when a user
                // is loaded; errors are ignored.
                AsyncHttpRequest.setAuth((String) SharedPreferencesUtils.getParam(this, "login_auth", ""));
            } catch (Exception e) {
            }
        }
        String push_type = null;
        try {
            push_type = getIntent().getStringExtra("type");
        } catch (Exception e1) {
            BCBLog.d("", e1);
        }

        WebCookieUtils.setCookie(this);

        List<Activity> activityList = ActivityUtils.getActivityList();
        // MainActivity opens only when this screen is the sole activity. Otherwise the existing
        // stack is kept and this screen just finishes on top of it.
        if (activityList.size() == 1 && activityList.get(0) instanceof AppStartActivity) {
            startActivity(new Intent(this, MainActivity.class));
        }

        // Without a type, the intent's data is checked as a question deep link. Types 2, 9 and 8
        // only finish, and any type not listed here does the same.
        if (TextUtils.isEmpty(push_type)) {
            toQuestionDetail(getIntent());
        } else if (push_type.equals("2") || push_type.equals("9")
                || push_type.equals("8")) {
            // nothing extra to open for these types
        } else if ((push_type.equals("10") || TextUtils.equals("20", push_type))
                && WebViewActivity.isOwnHost(getIntent().getStringExtra("url"))) {
            // any app may start this screen with these extras: only a page of the app's own hosts opens
            Intent intent = new Intent(this, WebViewActivity.class);
            // The message id, URL, type and "start" extras are copied over unchanged, with "start"
            // defaulting to 0.
            intent.putExtra("msg_id", getIntent().getStringExtra("msg_id"));
            intent.putExtra("url", getIntent().getStringExtra("url"));
            intent.putExtra("type", getIntent().getStringExtra("type"));
            intent.putExtra("start", getIntent().getIntExtra("start", 0));
            startActivity(intent);
        } else if (push_type.equals("11")) {
            WebCookieUtils.setCookie(this);
            Intent intent = new Intent(this, MainActivity.class);
            // Opens MainActivity with the extra "pushFlag" set to "pushTrue", even if one is
            // already open.
            intent.putExtra("pushFlag", "pushTrue");
            startActivity(intent);
        } else if (push_type.equals("1001")) {
            String payload = getIntent().getStringExtra("push_payload");
            // The payload is removed after it is read, so a later read of this intent finds none.
            getIntent().removeExtra("push_payload");
            FlutterBoostManager.INSTANCE.getBoostFlutterDelegate().openPush(payload);
        } else if (push_type.equals("1000")) {
            String problem_id = getIntent().getStringExtra("problem_id");
            Log.d("flutter", "problem_id:" + problem_id);
            // The problem id is passed to Flutter as read; it may be null if the extra is absent.
            FlutterBoostManager.INSTANCE.getBoostFlutterDelegate().openFeedbackDetail(problem_id);
        }
        // Runs on every path, so this screen never stays after a redirect.
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and ends the whole process through stopAndFinish, not just this
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopAndFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void stopAndFinish() {
        finish();
        // Kills this process by its own pid; System.exit follows as a second exit call.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void onSuccess(String result, String requestName, Header[] headers) {
        // A parse failure or a missing result leaves the application's user bean unchanged.
        if (TextUtils.equals("user", requestName)) {
            if (result != null) {
                UserBeanResponse userBeanResponse = null;
                try {
                    userBeanResponse = new Gson().fromJson(result, UserBeanResponse.class);
                } catch (JsonSyntaxException e1) {
                    BCBLog.d("", e1);
                }
                if (userBeanResponse == null || userBeanResponse.getResult() == null) {
                    return;
                }
                CarmasterApplication.getInstance().setUserBean(userBeanResponse.getResult());
            }
        } else if (requestName.equals("start")) {
            if (result != null) {
                UserConfig userConfig = null;
                try {
                    userConfig = new Gson().fromJson(result, UserConfig.class);
                } catch (Exception e1) {
                    BCBLog.d("AppStartActivity", e1);
                }
                //设置启动页配置参数
                if (userConfig != null && userConfig.getCode() == 0) {
                    // The config is saved before setNetPubParams, which reads the location back
                    // from that saved config.
                    CarmasterApplication.setConfig(userConfig.getResult(), this);
                    setNetPubParams();
                    //存储图片url地址
                    try {
                        // Both URLs are cached for the next launch's initData and onResume. A
                        // missing start block throws before ad_pic is read, so neither value is
                        // stored.
                        String splash_pic = userConfig.getResult().getStart().getPic();
                        MMKVUtil.INSTANCE.putString("splash_pic", splash_pic);
                        String ad_pic = userConfig.getResult().getAd().getPic();
                        MMKVUtil.INSTANCE.putString("ad_pic", ad_pic);
                        // A new ad image is shown at once; an empty one leaves the current image.
                        if (!TextUtils.isEmpty(ad_pic)) {
                            Glide.with(iv_logo).load(ad_pic)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(iv_logo);
                        }
                    } catch (Exception e2) {
                        BCBLog.d("", e2);
                    }
                }
            }
        }
    }

    private void setNetPubParams() {
        try {
            // Adds the province and city ids to the public params and re-initialises CMBaseSender
            // with them. If the location is missing, the catch leaves the earlier params in place.
            HashMap<String, String> map = CarmasterApplication.getInstance().getPubParams();
            map.put("location_province_id", CarmasterApplication.getConfig(this).getLocation().getProvince_id());
            map.put("location_city_id", CarmasterApplication.getConfig(this).getLocation().getCity_id());
            CMBaseSender.init(map);
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Cancelling stops any further ticks before the redirect.
                timer.cancel();
                tv_cancel.setVisibility(View.GONE);
                redirectTo();
                break;
            case R.id.tv_to_next:
                String ad_url = null;
                try {
                    // Read at click time, so a config updated by the "start" reply is used.
                    ad_url = CarmasterApplication.getConfig(this).getAd().getUrl();
                } catch (Exception e) {
                    //ignore
                }
                if (TextUtils.isEmpty(ad_url)) {
                    break;
                }
                // A click does nothing when the URL is empty or equals this fixed address.
                if (TextUtils.equals(ad_url, "http://img.vendor.example")) {
                    break;
                }
                CgiReport.getInstance().watchPage("article");
                // Stops the timer, opens the ad page with "start" set to 1 and finishes, so Back
                // from the ad does not return to this screen.
                timer.cancel();
                Intent intent = new Intent();
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("url", ad_url);
                intent.putExtra("start", 1);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the question of a question detail deep link with a non-empty id; tells whether the intent carried one.
     */
    private boolean toQuestionDetail(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return false;
        }
        Uri uri = intent.getData();
        BCBLog.i("start up data:" + uri.toString() + ", scheme:" + uri.getScheme());

        // TextUtils.equals compares exactly, so the scheme, host and path must match case for
        // case.
        if (!TextUtils.equals(uri.getScheme(), "qcdsuser")) {
            return false;
        }

        String host = uri.getHost();
        String path = uri.getPath();
        if (!TextUtils.equals("question", host) ||
                !TextUtils.equals("/detail", path)) {
            return false;
        }
        String question_id = uri.getQueryParameter("id");
        if (!TextUtils.isEmpty(question_id)) {
            QuestionDetialActivity.start(this, question_id);
        }
        return !TextUtils.isEmpty(question_id);
    }
}
