/*
 * Static helpers that write the app's shared request parameters and login state as cookies for a
 * site in the WebView cookie store, then flush them; removeCookie clears every cookie.
 * setCookiebyKey copies location, source, device and channel values from the application's public
 * params, adds fixed app flags, the login uid (or 0 when absent) and the version code, and sets
 * the caller's own cookie last. Both methods call CookieSyncManager.createInstance first because
 * getInstance().sync() at the end needs the instance to exist.
 */
package com.eldara.carmaster.manager;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.eldara.carmaster.CarmasterApplication;
import com.eldara.log.BCBLog;

import java.util.HashMap;

public abstract class MyCookieManager {

    public static void setCookiebyKey(Context context, String site, String cookie) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        HashMap<String, String> mPubParams = CarmasterApplication.getInstance().getPubParams();
        if (null != mPubParams) {
            // Empty or missing lng, lat and location ids fall back to "0"; source, imei and
            // channel have no fallback, so a missing value is written as the text "null".
            cookieManager.setCookie(site, "lng=" + (TextUtils.isEmpty(mPubParams.get("lng")) ? "0" : mPubParams.get("lng")));
            cookieManager.setCookie(site, "lat=" + (TextUtils.isEmpty(mPubParams.get("lat")) ? "0" : mPubParams.get("lat")));
            cookieManager.setCookie(site, "source=" + mPubParams.get("source"));
            cookieManager.setCookie(site, "imei=" + mPubParams.get("imei"));
            cookieManager.setCookie(site, "channel=" + mPubParams.get("channel"));
            cookieManager.setCookie(site, "location_province_id=" + (TextUtils.isEmpty(mPubParams.get("location_province_id")) ? "0" : mPubParams.get("location_province_id")));
            cookieManager.setCookie(site, "location_city_id=" + (TextUtils.isEmpty(mPubParams.get("location_city_id")) ? "0" : mPubParams.get("location_city_id")));
        }
        cookieManager.setCookie(site, "qcds_app=1");

        cookieManager.setCookie(site, "domain=autoforum.example");
        cookieManager.setCookie(site, "path=/");
        cookieManager.setCookie(site, "app_qcds=1");
        cookieManager.setCookie(site, "");
        int versioncode = 0;
        String loginUid = null;
        // A lookup failure is logged and leaves uid null and version 0, which the branch below
        // writes as the logged-out values.
        try {
            loginUid = CarmasterApplication.getInstance().getLoginUid();
            versioncode = CarmasterApplication.versionCode;
        } catch (Exception e) {
            BCBLog.d("", e);
        }

        // A uid of "0" is treated as logged out, the same as an empty uid.
        if (!TextUtils.isEmpty(loginUid) && !TextUtils.equals("0", loginUid)) {
            cookieManager.setCookie(site, "app_utype=" + loginUid);
            cookieManager.setCookie(site, "uuid=" + loginUid);
        } else {
            cookieManager.setCookie(site, "app_utype=0");
            cookieManager.setCookie(site, "uuid=0");
        }

        cookieManager.setCookie(site, "versioncode=" + versioncode);

        // Set after the defaults, so a caller cookie with the same name replaces the value written
        // above.
        if (!TextUtils.isEmpty(cookie)) {
            cookieManager.setCookie(site, cookie);
        }

        CookieSyncManager.getInstance().sync();
    }

    public static void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cm = CookieManager.getInstance();
        cm.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }
}
