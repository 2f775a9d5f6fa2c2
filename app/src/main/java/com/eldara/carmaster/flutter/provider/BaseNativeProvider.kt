/*
 * Base for native routes: subclasses name a route and push it from FlutterBoost route options.
 */
package com.eldara.carmaster.flutter.provider

import com.idlefish.flutterboost.FlutterBoostRouteOptions

abstract class BaseNativeProvider {

    abstract fun getNativeRouteName(): String

    abstract fun pushNativeRouteDelegate(options: FlutterBoostRouteOptions)

}
