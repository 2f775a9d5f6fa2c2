/*
 * Maps the Flutter route below to LoginActivity, started from FlutterBoost's current activity;
 * route arguments are ignored.
 */
package com.eldara.carmaster.flutter.provider.natives

import android.content.Intent

import com.eldara.carmaster.flutter.provider.BaseNativeProvider
import com.eldara.carmaster.ui.LoginActivity
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions

/**
 * 登录页面，无参数。
 */
class LoginNativeProvider : BaseNativeProvider() {

    override fun getNativeRouteName(): String = "/native/login"

    override fun pushNativeRouteDelegate(options: FlutterBoostRouteOptions) {
        // The intent is plain, with no extras, so the login screen gets no data from Flutter.
        val activity = FlutterBoost.instance().currentActivity()
        activity.startActivity(Intent(activity, LoginActivity::class.java))
    }

}
