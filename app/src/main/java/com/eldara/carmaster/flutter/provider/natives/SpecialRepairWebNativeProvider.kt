/*
 * Starts SpecialRepairWebActivity for the Flutter route below, copying the url and title arguments
 * into intent extras.
 */
package com.eldara.carmaster.flutter.provider.natives

import android.content.Intent

import com.eldara.carmaster.flutter.provider.BaseNativeProvider
import com.eldara.carmaster.ui.SpecialRepairWebActivity
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions

/**
 * 专修资料网页；参数 url、title。
 */
class SpecialRepairWebNativeProvider : BaseNativeProvider() {

    override fun getNativeRouteName(): String = "/native/special_repair_web"

    override fun pushNativeRouteDelegate(options: FlutterBoostRouteOptions) {
        // Absent arguments become an empty map, so both extras are then put as null strings rather
        // than skipped.
        val args = options.arguments() ?: emptyMap()
        val activity = FlutterBoost.instance().currentActivity()
        val intent = Intent(activity, SpecialRepairWebActivity::class.java)
        // toString lets non-string Dart values, such as numbers, arrive as text.
        intent.putExtra("url", args["url"]?.toString())
        intent.putExtra("title", args["title"]?.toString())
        activity.startActivity(intent)
    }

}
