/*
 * Starts VerifyPictureActivity for the Flutter route below, forwarding an optional code argument
 * as an Int extra.
 */
package com.eldara.carmaster.flutter.provider.natives

import android.content.Intent

import com.eldara.carmaster.flutter.provider.BaseNativeProvider
import com.eldara.carmaster.ui.verify.VerifyPictureActivity
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions

/**
 * 图片验证码页面；参数 code 为服务端返回的错误码，缺省时页面自己取 20008。
 */
class VerifyNativeProvider : BaseNativeProvider() {

    override fun getNativeRouteName(): String = "/native/verify"

    override fun pushNativeRouteDelegate(options: FlutterBoostRouteOptions) {
        val activity = FlutterBoost.instance().currentActivity()
        val intent = Intent(activity, VerifyPictureActivity::class.java)
        // Dart ints may arrive as Integer or Long.
        (options.arguments()?.get("code") as? Number)?.let { intent.putExtra("code", it.toInt()) }
        activity.startActivity(intent)
    }

}
