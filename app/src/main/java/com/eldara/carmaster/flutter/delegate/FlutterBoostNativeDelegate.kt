/*
 * Routes native-page requests from Flutter to provider objects, each of which reports one native
 * route name. pushNativeRouteDelegate compares options.pageName() with each provider's route name
 * and hands the options to the match. An unknown page name does nothing.
 */
package com.eldara.carmaster.flutter.delegate

import com.eldara.carmaster.flutter.provider.BaseNativeProvider
import com.eldara.carmaster.flutter.provider.natives.CouponNativeProvider
import com.eldara.carmaster.flutter.provider.natives.IMNativeProvider
import com.eldara.carmaster.flutter.provider.natives.LoginNativeProvider
import com.eldara.carmaster.flutter.provider.natives.SearchMechanicNativeProvider
import com.eldara.carmaster.flutter.provider.natives.SpecialRepairWebNativeProvider
import com.eldara.carmaster.flutter.provider.natives.VerifyNativeProvider
import com.eldara.carmaster.flutter.provider.natives.WebViewNativeProvider
import com.idlefish.flutterboost.FlutterBoostRouteOptions

object FlutterBoostNativeDelegate {

    // 路由表
    private val providers = ArrayList<BaseNativeProvider>()

    /**
     * Order matters because the lookup scans from the end. If two providers reported the same
     * name, the one added later would win; for example, LoginNativeProvider would be chosen over
     * VerifyNativeProvider.
     */
    init {
        providers.add(VerifyNativeProvider())
        providers.add(SearchMechanicNativeProvider())
        providers.add(CouponNativeProvider())
        providers.add(IMNativeProvider())
        providers.add(WebViewNativeProvider())
        providers.add(SpecialRepairWebNativeProvider())
        providers.add(LoginNativeProvider())
    }


    /**
     * asReversed gives a reversed view without copying the list. The search compares names with
     * equals and stops at the first hit.
     */
    fun pushNativeRouteDelegate(options: FlutterBoostRouteOptions) {
        var provider: BaseNativeProvider? = null
        // 从后往前查找，取最后一个匹配的路由
        for (item in providers.asReversed()) {
            if (item.getNativeRouteName() == options.pageName()) {
                provider = item
                break
            }
        }
        // With no match, provider stays null and the request is dropped silently, with no error
        // sent back to Flutter.
        provider?.pushNativeRouteDelegate(options)
    }

}
