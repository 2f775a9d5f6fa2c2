/*
 * Sets up process-wide services when the app starts, and keeps the signed-in user, login token,
 * remote config and unread counts both in static fields and in preferences. onCreate does the full
 * setup only in the main process: storage, network environment and interceptors, screen scaling,
 * Flutter, image loading, cached location, push and analytics gated by a saved agreement flag,
 * notification channels and IM listeners. Objects are stored with Java serialization as Base64
 * strings, either in the private "userBean" preferences or through SharedPreferencesUtils, and
 * each getter reloads its static field from that string while the field is null. getLoginUid is
 * the central check: an expired token triggers a full logout through saveUser, saveLoginInfo and
 * setUserBean, and getPubParams calls it to build the common request parameters. saveUser,
 * getUser, saveLoginInfo, getLoginInfo and saveUserInfo use the sharedPreferences field that
 * onCreate assigns, so onCreate must have run in this process first.
 */
package com.eldara.carmaster;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationChannelGroupCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.eldara.analytics.AnalyticsInit;
import com.eldara.analytics.network.AnalyticsHeaderInterceptor;
import com.eldara.base.util.MMKVUtil;
import com.eldara.base.util.UserInfoUtil;
import com.eldara.carmaster.bean.AnswerBean;
import com.eldara.carmaster.bean.QuestionBean;
import com.eldara.carmaster.bean.UnReadBean;
import com.eldara.carmaster.bean.UserBean;
import com.eldara.carmaster.common.SharedPreferencesUtils;
import com.eldara.carmaster.flutter.FlutterBoostManager;
import com.eldara.carmaster.im.ImClient;
import com.eldara.carmaster.manager.MyCookieManager;
import com.eldara.carmaster.network.interceptor.ApiOldInterceptor;
import com.eldara.carmaster.network.interceptor.SignInterceptor;
import com.eldara.carmaster.network.interceptor.TokenErrorReportInterceptor;
import com.eldara.carmaster.ui.IMActivity;
import com.eldara.carmaster.utils.ClearWebCache;
import com.eldara.carmaster.utils.WebCookieUtils;
import com.eldara.log.BCBLog;
import com.eldara.network.HttpHeaderManager;
import com.eldara.network.InterceptorManager;
import com.eldara.network.NetworkManager;
import com.eldara.network.environment.EnvInfo;
import com.eldara.network.environment.NetworkEnvUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.http.bcb.CMBaseSender;
import com.loopj.http.data.CouponState;
import com.loopj.http.entity.RechargeConfig;
import com.loopj.http.entity.UserConfig;
import com.loopj.network.entity.CMLogonIDEntity;
import com.loopj.network.entity.CMUserInfoEntity;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import io.rong.imlib.RongIMClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import lombok.SneakyThrows;

import me.jessyan.autosize.AutoSizeConfig;

import org.litepal.LitePalApplication;

/**
 * Most state is static so any caller can reach it without an instance; getInstance returns null
 * until onCreate has assigned instance.
 */
public class CarmasterApplication extends LitePalApplication {
    private static CarmasterApplication instance;

    /**
     * Sent as the "imei" request parameter by getPubParams.
     */
    public static String deviceId;
    public static String version = "7.34.0";
    public static int versionCode = 1036;
    /**
     * Sent as the "channel" request parameter by getPubParams.
     */
    public static String channalId = "bcb";

    /**
     * In-memory copy of the user; getUserBean refills it from the "userBean" key while it is null.
     */
    private static UserBean mUserBean;
    private CouponState couponState;
    /**
     * Coordinates are kept as strings, and "0" marks that nothing is stored; getPubParams reloads
     * them from preferences when they are null.
     */
    public static String lng;
    public static String lat;
    public static String provinceId;
    public static String cityId;
    /**
     * Shared by setUnReadAsk, setUnReadSys and getUnReadBean, so the ask and system counts are
     * always summed on the same object.
     */
    private static UnReadBean unReadBean;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Cached remote config; it stays null until getConfig finds a stored copy or saveConfig writes
     * one.
     */
    private static UserConfig.Result config;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the process check, so getInstance works in every process even though the
        // rest of the setup runs only in the main one.
        instance = this;
        Utils.init(this);
        // Other processes stop here, so sharedPreferences, the network stack, push and IM stay
        // uninitialised in them; the static user and token helpers must not be called there.
        if (!ProcessUtils.isMainProcess()) {
            return;
        }
        MMKVUtil.INSTANCE.initMMKV(this);
        // Restores the uid written by setUid; it is "" when none was ever saved.
        uid = (String) SharedPreferencesUtils.getParam(this, "uid", "");
        // Runs early so the interceptors and base URLs are in place before anything below can
        // issue a request.
        initNetworkEnv();
        //动态获取屏幕宽度
        Configuration configuration = getResources().getConfiguration();
        int sw = configuration.smallestScreenWidthDp;
        Log.d("MasterApplication", "onCreate() sw : " + sw);
        // Picks the design width from the device's smallest width, e.g. 720dp gives 550, 411dp
        // gives 400 and 360dp gives 375.
        if (sw >= 600) {
            sw = 550;
        } else if (sw >= 400) {
            sw = 400;
        } else {
            sw = 375;
        }
        AutoSizeConfig.getInstance()
                .setDesignWidthInDp(sw);
        FlutterBoostManager.INSTANCE.init(this);

        // A failing image loader setup is only logged, so startup continues without it.
        try {
            initImageLoader(getApplicationContext());
        } catch (Exception e) {
            Log.d("MasterApplication", "onCreate() ", e);
        }
        // Must be assigned before any call to saveUser, getUser, saveLoginInfo or getLoginInfo,
        // because all of them read this field directly.
        sharedPreferences = getSharedPreferences("userBean", Context.MODE_PRIVATE);
        // The default of "0" means no stored fix; for cityId, getPubParams treats "0" as a signal
        // to take the city from the config.
        lng = (String) SharedPreferencesUtils.getParam(getApplicationContext(),
                "lng", "0");
        lat = (String) SharedPreferencesUtils.getParam(getApplicationContext(),
                "lat", "0");
        cityId = (String) SharedPreferencesUtils.getParam(getApplicationContext(),
                "cityid", "0");
        // A value of 0 means the agreement has not been accepted; that case turns off push data
        // collection and skips analytics, although push is still initialised.
        int agreement = (int) SharedPreferencesUtils.getParam(this, "agreement", 0);
        JCollectionAuth.setAuth(this, agreement != 0);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        if (agreement != 0) {
            AnalyticsInit analyticsInit = AnalyticsInit.INSTANCE;
            analyticsInit.init(this);
            HashMap<String, Object> params = new HashMap<>();
            params.put("platform_name", "App");
            analyticsInit.registerSupperProperties(params);
        }
        initNotificationChannel();
        // The IM message and connection listeners come from the ImClient singleton, so IM events
        // reach it as soon as the app starts.
        RongIMClient.setOnReceiveMessageListener(ImClient.getInstance().getMsgReceiver());
        RongIMClient.setConnectionStatusListener(ImClient.getInstance().getStatusReceiver());
    }

    /**
     * The base URLs and third keys come from the settings resource (res/values/env.xml); cfg.AppConstants reads them.
     * The OkHttp interceptors are registered here, before the first client is built, and the Retrofit clients are built from the URLs.
     */
    private void initNetworkEnv() {
        // One environment is built from five URL resources and passed to init; all the other
        // environment arguments are null.
        EnvInfo product = new EnvInfo("product", getString(R.string.env_base_v1_url), getString(R.string.env_base_v2_url),
                getString(R.string.env_base_fast_url), getString(R.string.env_base_h5_url),
                getString(R.string.env_base_upload_url));
        NetworkEnvUtils env = NetworkEnvUtils.getInstance();
        env.init(0, null, null, null, product, null);
        // Each entry must have the form name=value and is split at the first '=' only, so "a=b=c"
        // gives the key "a" and the value "b=c"; an entry with no '=' has no pair[1] and throws.
        for (String key : getResources().getStringArray(R.array.env_third_keys)) {
            String[] pair = key.split("=", 2);
            env.setThirdKey(pair[0], null, null, null, pair[1]);
        }
        InterceptorManager interceptors = InterceptorManager.Companion.getInstance();
        // The application interceptors are added in this order; SignInterceptor is registered
        // separately, as a network interceptor.
        interceptors.getCustomInterceptors().addAll(Arrays.asList(new ApiOldInterceptor(), new TokenErrorReportInterceptor(), new AnalyticsHeaderInterceptor()));
        interceptors.getCustomNetInterceptors().add(new SignInterceptor());
        // The clients are built from the environment's URLs, so this must follow env.init and the
        // interceptor registration.
        NetworkManager.Companion.getInstance().setUrlV1(env.getBaseV1Url()).setUrlV2(env.getBaseV2Url())
                .setUrlUpload(env.getBaseUploadUrl()).setUrlFast(env.getBaseFastUrl()).init(this);
    }

    /**
     * Builds the common request parameters. Null location fields are first reloaded from
     * preferences with "0" as the default. The uid comes from getLoginUid, which may log the user
     * out as a side effect.
     */
    public HashMap getPubParams() {
        if (lng == null) {
            lng = (String) SharedPreferencesUtils.getParam(getApplicationContext(),
                    "lng", "0");
        }
        if (lat == null) {
            lat = (String) SharedPreferencesUtils.getParam(getApplicationContext(),
                    "lat", "0");
        }
        if (cityId == null) {
            cityId = (String) SharedPreferencesUtils.getParam(getApplicationContext(),
                    "cityid", "0");
        }
        if (provinceId == null) {
            provinceId = (String) SharedPreferencesUtils.getParam(getApplicationContext(),
                    "provinceId", "0");
        }
        final HashMap params = new HashMap();
        // This is "0" when there is no login or when the token has expired.
        params.put("uid", getLoginUid());
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("source", "android");
        params.put("imei", deviceId);
        params.put("channel", channalId);
        String anonymousId = AnalyticsInit.INSTANCE.getAnonymousId();
        params.put("anonymousID", anonymousId);
        try {
            // When no city is stored (cityId "0"), the city from the config is used. If no config
            // is stored, getConfig returns null, the exception is caught, and the two location
            // keys are left out of the map.
            if ("0".equals(cityId)) {
                cityId = getConfig(this).getLocation().getCity_id();

            }

            params.put("location_province_id", getConfig(this).getLocation().getProvince_id());
            params.put("location_city_id", getConfig(this).getLocation().getCity_id());
        } catch (Exception e) {
            BCBLog.d("", e);
        }
        return params;
    }

    public static CarmasterApplication getInstance() {
        return instance;
    }

    /**
     * Stores the user and rebuilds the sender's public parameters; passing null logs the user out.
     * The cleanup and the saving are in separate try blocks, so a failure during cleanup still
     * lets the user be saved and the parameters be refreshed.
     */
    public void setUserBean(UserBean userBean) {
        CarmasterApplication.mUserBean = userBean;
        try {
            if (userBean == null) {
                AsyncHttpRequest.setAuth(null);
                WebCookieUtils.removeCookie(this);
                MyCookieManager.removeCookie(this);
                ImClient.getInstance().logout();
                //置为null，取消该推送
                JPushInterface.setAlias(this, "", new TagAliasCallback() {
                    @Override
                    public void gotResult(int code, String alias, Set set) {

                    }
                });

                // Removes every notification the app is showing, so messages for the old account
                // do not stay after logout.
                NotificationManager notificationManager = (NotificationManager) LitePalApplication.getContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                SharedPreferencesUtils.setParam(this, "you_zan_action", "");
                ClearWebCache.clearWebViewCache(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Runs for both login and logout. saveUser(null) also removes the login token and
            // mLoginInfo, so getPubParams then finds no login and sends uid "0".
            saveUser(mUserBean);
            CMBaseSender.init(getPubParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazily reloads the user from the private preferences; a missing key or an unreadable value
     * leaves it null.
     */
    public UserBean getUserBean() {
        if (mUserBean == null) {
            try {
                Object obj = getUser("userBean");
                if (obj != null) {
                    mUserBean = (UserBean) obj;
                }
            } catch (Exception e) {
                BCBLog.d("application", e);
            }
        }
        return mUserBean;
    }

    /**
     * The private "userBean" file, assigned in onCreate, that holds the user, the login token and
     * the user info.
     */
    private static SharedPreferences sharedPreferences;

    @SneakyThrows
    public static void saveUser(UserBean userBean) {
        if (userBean == null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("userBean");
            editor.remove("login_auth");
            mLoginInfo = null;
            editor.remove("loginToken");
            editor.remove("userInfoResult");
            editor.commit();
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(userBean);
            // Base64.DEFAULT adds line breaks, which the matching DEFAULT decode in getUser
            // accepts.
            String personBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            sharedPreferences
                    .edit()
                    .putString("userBean", personBase64)
                    .commit();
            oos.close();
        }
    }

    /**
     * Returns null for a missing or empty key; otherwise it deserializes whatever was stored, so
     * the caller's cast must match the saved type.
     */
    @SneakyThrows
    public static Object getUser(String key)

    {
        String productBase64 = sharedPreferences.getString(key, "");
        if (productBase64.length() <= 0) {
            return null;
        }
        byte[] base64Bytes = Base64.decode(productBase64.toString().getBytes(),
                Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois = new ObjectInputStream(bais);
        Object readObject = ois.readObject();
        ois.close();
        return readObject;
    }

    /**
     * Null stores "" under "config", which the string-based getConfig treats as absent, but the
     * static config field keeps any copy already cached.
     */
    public static void setConfig(UserConfig.Result config, Context context) {
        try {
            if (config == null) {
                SharedPreferencesUtils.setParam(context,
                        "config", "");
            } else {
                saveConfig(config, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the config once and then serves the cached copy. A null context falls back to the
     * application instance. While nothing is stored, the result stays null and each call tries
     * again.
     */
    public static UserConfig.Result getConfig(Context context) {

        if (config == null) {
            try {
                if (context == null)
                    config = (UserConfig.Result) getConfig("config", instance);
                else
                    config = (UserConfig.Result) getConfig("config", context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    /**
     * Unlike the user, the config goes through SharedPreferencesUtils under "config" rather than
     * into the private "userBean" file.
     */
    @SneakyThrows
    private static void writeConfig(UserConfig.Result user, Context context) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(user);
        // 将产生的字符串写到sharedPreferences的文件当中
        SharedPreferencesUtils.setParam(context,
                "config", new String(Base64.encode(baos.toByteArray(),
                        Base64.DEFAULT)));
        oos.close();
    }

    /**
     * The cache is updated only if the write succeeds, and write errors are swallowed. The
     * question hint, ad URL and ad duration are copied to their own keys only when they are
     * non-empty or positive, so older values stay otherwise.
     */
    private static void saveConfig(UserConfig.Result config, Context context) {
        try {
            writeConfig(config, context);
            CarmasterApplication.config = config;
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(config.getQuestion())) {
            SharedPreferencesUtils.setParam(context, "question_hint", config.getQuestion());
        }
        if (config.getAd() != null) {
            if (!TextUtils.isEmpty(config.getAd().getUrl())) {
                SharedPreferencesUtils.setParam(context, "url", config.getAd().getUrl());
            }
        }

        if (config.getAd() != null) {
            if (config.getAd().getDuration() > 0) {
                SharedPreferencesUtils.setParam(context, "duration", config.getAd().getDuration());
            }
        }

    }

    /**
     * Returns null for an empty value; otherwise it decodes Base64 and deserializes the object
     * written by writeConfig.
     */
    @SneakyThrows
    public static Object getConfig(String key, Context context)

    {
        String productBase64 = (String) SharedPreferencesUtils.getParam(context, key, "");
        if (TextUtils.isEmpty(productBase64)) {
            return null;
        }
        byte[] base64Bytes = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois = new ObjectInputStream(bais);
        Object readObject = ois.readObject();
        ois.close();
        return readObject;

    }

    /**
     * 设置提问未读数
     *
     * @param num
     * @param context
     */
    public static void setUnReadAsk(int num, Context context) {
        if (unReadBean == null) {
            SharedPreferencesUtils.setParam(context, "unReadBean", "");
            unReadBean = new UnReadBean();
        }
        try {
            unReadBean.setAskmsg(num);
            unReadBean.setTotalmsg(unReadBean.getAskmsg() + unReadBean.getSysmsg());
            saveUnReadBean(unReadBean, context);
        } catch (Exception e) {
            Log.d("bcb", "set ask number exception", e);
        }
    }

    /**
     * 设置系统通知数
     *
     * @param num
     * @param context
     */
    public static void setUnReadSys(int num, Context context) {
        if (unReadBean == null) {
            SharedPreferencesUtils.setParam(context, "unReadBean", "");
            unReadBean = new UnReadBean();
        }
        try {
            unReadBean.setSysmsg(num);
            unReadBean.setTotalmsg(unReadBean.getAskmsg() + unReadBean.getSysmsg());
            saveUnReadBean(unReadBean, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored under "unReadBean" in the SharedPreferencesUtils store, which is where getUnReadBean
     * reads it back.
     */
    @SneakyThrows
    public static void saveUnReadBean(UnReadBean user, Context context) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(user);
        // 将产生的字符串写到sharedPreferences的文件当中
        SharedPreferencesUtils.setParam(context,
                "unReadBean", new String(Base64.encode(baos.toByteArray(),
                        Base64.DEFAULT)));
        oos.close();

    }

    public static void initImageLoader(Context context) {

        // This configuration tuning is custom. You can tune every option, you
        // may tune some of them,
        // or you can create default configuration by
        // ImageLoaderConfiguration.createDefault(this);
        // method.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);

    }

    /**
     * Posts an IM notification that opens IMActivity with the question, the answer and an "awake"
     * flag, after stamping the question with the current login uid. Request code 0 with
     * FLAG_UPDATE_CURRENT replaces the previous intent's extras, and id 1 replaces the previous
     * notification, so only the latest one is shown.
     */
    public void showNotification(QuestionBean questionBean, AnswerBean answerBean) {
        try {
            int icon = R.drawable.carmaster;
            Intent intent = new Intent(this, IMActivity.class);
            if (questionBean != null) {
                questionBean.setUid(CarmasterApplication.getInstance().getLoginUid());
                Bundle bundle = new Bundle();
                bundle.putSerializable("questionBean", questionBean);
                bundle.putSerializable("answerBean", answerBean);
                bundle.putBoolean("awake", true);
                intent.putExtras(bundle);
            }
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // This channel id must match one created in initNotificationChannel; on Android 8.0
            // and later, a notification on an unknown channel is not shown.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "bcb_im_channel");
            mBuilder.setContentTitle("汽车大师")
                    .setContentText("" + questionBean.getQuestion_content()) //最简短的通知文本信息
                    .setWhen(System.currentTimeMillis()) // 设置通知时间
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT) // 设置通知优先级
                    .setDefaults(Notification.DEFAULT_VIBRATE) // 使用默认的振动
                    .setContentIntent(contentIntent) // 通知内容的意图
                    .setSmallIcon(icon); //通知的小图标
            Notification notif = mBuilder.build();
            // This assignment replaces any flags the builder set, so the notification is dismissed
            // when tapped.
            notif.flags = Notification.FLAG_AUTO_CANCEL;  //点击后自动清除
            mNotificationManager.notify(1, notif);
        } catch (Exception e) {
            BCBLog.d("", e);
        }
    }

    /**
     * Reports true only if a running process named after this package has foreground importance; a
     * null process list counts as background.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Log.d("BaseActivity", "前台");
                return true;
            }
        }
        Log.d("BaseActivity", "后台");
        return false;
    }

    /**
     * Kept only in memory on this instance, so it is lost when the process ends.
     */
    public void setCouponState(CouponState state) {
        couponState = state;
    }

    public CouponState getCouponState() {
        return couponState;
    }

    /**
     * In-memory copy of the login token, cleared by saveUser(null) and saveLoginInfo(null).
     */
    private static CMLogonIDEntity.CMLogonIDResult mLoginInfo;

    @SneakyThrows
    public static void saveLoginInfo(CMLogonIDEntity.CMLogonIDResult loginInfo) {
        if (loginInfo == null) {
            mLoginInfo = null;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("userBean");
            editor.remove("login_auth");
            editor.remove("loginToken");
            editor.commit();
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(loginInfo);
            String personBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            sharedPreferences
                    .edit()
                    .putString("loginToken", personBase64)
                    .commit();
            mLoginInfo = loginInfo;
            oos.close();
        }
    }

    /**
     * Lazily reloads the token from "loginToken"; a missing or unreadable value leaves it null.
     */
    public CMLogonIDEntity.CMLogonIDResult getLoginInfoEntry() {
        if (mLoginInfo == null) {
            try {
                Object obj = getLoginInfo("loginToken");
                if (obj != null) {
                    mLoginInfo = (CMLogonIDEntity.CMLogonIDResult) obj;
                }
            } catch (Exception e) {
                BCBLog.d("application", e);
            }
        }
        return mLoginInfo;
    }

    /**
     * expire_time is compared in seconds against the current time in seconds, e.g. expire 1000
     * with now 1001 counts as expired. An expired token clears the cookies, stored params, user,
     * token, headers, user info and push alias, and then returns "0".
     */
    public String getLoginUid() {
        CMLogonIDEntity.CMLogonIDResult entry = getLoginInfoEntry();
        if (entry != null) {
            if (entry.getExpire_time() < System.currentTimeMillis() / 1000) {
                try {
                    WebCookieUtils.removeCookie(LitePalApplication.getContext());
                    SharedPreferencesUtils.clearParams(LitePalApplication.getContext());
                    saveUser(null);
                    // The token must be cleared before setUserBean(null), which calls getPubParams
                    // and so getLoginUid again; that nested call then finds no token and returns
                    // "0" instead of repeating the logout.
                    saveLoginInfo(null);
                    setUserBean(null);
                    HttpHeaderManager.removeHeader("token");
                    HttpHeaderManager.removeHeader("uid");
                    UserInfoUtil.INSTANCE.clear();
                    JPushInterface.setAlias(LitePalApplication.getContext(), "", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "0";
            }
            return entry.getUid();
        } else {
            return "0";
        }
    }

    /**
     * Same Base64 and serialization reading as getUser, over the private "userBean" preferences.
     */
    @SneakyThrows
    public static Object getLoginInfo(String key)

    {
        String productBase64 = sharedPreferences.getString(key, "");
        if (productBase64.length() <= 0) {
            return null;
        }
        byte[] base64Bytes = Base64.decode(productBase64.toString().getBytes(),
                Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois = new ObjectInputStream(bais);
        Object readObject = ois.readObject();
        ois.close();
        return readObject;
    }

    @SneakyThrows
    public static void saveUserInfo(CMUserInfoEntity.CMUserInfoResult userInfoResult) {
        if (userInfoResult == null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("userInfoResult");
            editor.commit();
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(userInfoResult);
            String personBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            sharedPreferences
                    .edit()
                    .putString("userInfoResult", personBase64)
                    .commit();
            oos.close();
        }
    }

    /**
     * android 8.0 通知适配
     */
    private void initNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        String groupId = "bcb_important_group";
        NotificationChannelGroupCompat bcbGroup = new NotificationChannelGroupCompat.Builder(groupId)
                .setName("重要通知")
                .setDescription("重要通知服务")
                .build();
        notificationManagerCompat.createNotificationChannelGroup(bcbGroup);
        String channelId = "bcb_im_channel";
        NotificationChannelCompat imChannel = createNotificationChannelCompat(channelId,
                "即时通讯",
                "即时通讯消息提示通知");
        notificationManagerCompat.createNotificationChannel(imChannel);

        channelId = "bcb_order_channel";
        NotificationChannelCompat orderChannel = createNotificationChannelCompat(channelId,
                "订单通知",
                "订单与物流相关通知");
        notificationManagerCompat.createNotificationChannel(orderChannel);

        channelId = "bcb_account_channel";

        NotificationChannelCompat accChannel = createNotificationChannelCompat(channelId,
                "账号相关",
                "账号变动相关通知");
        notificationManagerCompat.createNotificationChannel(accChannel);
    }

    /**
     * Every channel gets maximum importance, vibration and lights, and joins the group created
     * first in initNotificationChannel.
     */
    private NotificationChannelCompat createNotificationChannelCompat(String channelId, String name,
                                                                      String desc) {
        return new NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_MAX)
                .setName(name)
                .setDescription(desc)
                .setGroup("bcb_important_group")
                .setVibrationEnabled(true)
                .setLightsEnabled(true)
                .build();
    }

    /**
     * Plain uid restored in onCreate from the "uid" key; it is separate from the token-based uid
     * returned by getLoginUid.
     */
    public static String uid;
    /**
     * The hot and part lists live only in memory and are not written to preferences.
     */
    private static List<String> hot;
    private static List<String> part;
    // Nothing in this tree fetches the recharge config, so it stays null (no first-recharge tip).
    private RechargeConfig.RechargeConfigResult rechargeConfig;

    /** The logged-in uid ("" after logout), also kept in preferences, from which the start reads it. */
    public static void setUid(String uid, Context context) {
        CarmasterApplication.uid = uid;
        SharedPreferencesUtils.setParam(context, "uid", uid);
    }

    /** The unread counts saved by saveUnReadBean, or empty ones. */
    public static UnReadBean getUnReadBean(Context context) {
        if (unReadBean == null) {
            try {
                String str = (String) SharedPreferencesUtils.getParam(context, "unReadBean", "");
                unReadBean = (UnReadBean) new ObjectInputStream(new ByteArrayInputStream(
                        Base64.decode(str, Base64.DEFAULT))).readObject();
            } catch (Exception e) {
                unReadBean = new UnReadBean();
            }
        }
        return unReadBean;
    }

    /** The last location, also kept in the preferences getPubParams falls back to. */
    public static void setLocation(String lng, String lat, Context context) {
        CarmasterApplication.lng = lng;
        CarmasterApplication.lat = lat;
        SharedPreferencesUtils.setParam(context, "lng", lng);
        SharedPreferencesUtils.setParam(context, "lat", lat);
    }

    public static List<String> getHot() {
        return hot;
    }

    public static void setHot(List<String> hot) {
        CarmasterApplication.hot = hot;
    }

    public static List<String> getPart() {
        return part;
    }

    public static void setPart(List<String> part) {
        CarmasterApplication.part = part;
    }

    public RechargeConfig.RechargeConfigResult getRechargeConfig() {
        return rechargeConfig;
    }
}
