/*
 * Starts WebViewActivity for the Flutter route below with a url extra and, when given, an
 * isHiddenTitle flag.
 */
package com.eldara.carmaster.flutter.provider.natives

import android.content.Intent

import com.eldara.carmaster.flutter.provider.BaseNativeProvider
import com.eldara.carmaster.ui.WebViewActivity
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions

/**
 * 内置浏览器；参数 url，可选 isHiddenTitle。
 */
class WebViewNativeProvider : BaseNativeProvider() {

    override fun getNativeRouteName(): String = "/native/webview"

    override fun pushNativeRouteDelegate(options: FlutterBoostRouteOptions) {
        // Null arguments become an empty map, so url is then put as null.
        val args = options.arguments() ?: emptyMap()
        val activity = FlutterBoost.instance().currentActivity()
        val intent = Intent(activity, WebViewActivity::class.java)
        // WebViewActivity shows its own error page for a missing or invalid url.
        intent.putExtra("url", args["url"]?.toString())
        (args["isHiddenTitle"] as? Boolean)?.let { intent.putExtra("isHiddenTitle", it) }
        activity.startActivity(intent)
    }

}
