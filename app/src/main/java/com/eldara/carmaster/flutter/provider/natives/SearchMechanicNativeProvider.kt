/*
 * Maps the Flutter route below to SearchMasterActivity through its static start helper, passing
 * FlutterBoost's current activity and no arguments.
 */
package com.eldara.carmaster.flutter.provider.natives

import com.eldara.carmaster.flutter.provider.BaseNativeProvider
import com.eldara.carmaster.ui.SearchMasterActivity
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions

/**
 * 找技师页面，无参数。
 */
class SearchMechanicNativeProvider : BaseNativeProvider() {

    override fun getNativeRouteName(): String = "/native/search_mechanic"

    override fun pushNativeRouteDelegate(options: FlutterBoostRouteOptions) {
        // The route options are not read.
        SearchMasterActivity.start(FlutterBoost.instance().currentActivity())
    }

}
