/*
 * Opens CouponsMineActivity when Flutter pushes the route named below, ignoring any route
 * arguments.
 */
package com.eldara.carmaster.flutter.provider.natives

import android.content.Intent

import com.eldara.carmaster.flutter.provider.BaseNativeProvider
import com.eldara.carmaster.ui.coupon.CouponsMineActivity
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions

/**
 * 我的优惠券页面，无参数。
 */
class CouponNativeProvider : BaseNativeProvider() {

    override fun getNativeRouteName(): String = "/native/coupons"

    override fun pushNativeRouteDelegate(options: FlutterBoostRouteOptions) {
        // FlutterBoost's current activity is the start context, so the screen opens over whatever
        // page is on top.
        val activity = FlutterBoost.instance().currentActivity()
        activity.startActivity(Intent(activity, CouponsMineActivity::class.java))
    }

}
