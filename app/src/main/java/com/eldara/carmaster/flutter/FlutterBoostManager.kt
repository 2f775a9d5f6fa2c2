/*
 * Sets up FlutterBoost for the app. init builds a delegate that passes native and Flutter route
 * pushes to two delegate objects. It also builds a callback that, once the Flutter engine has
 * finished starting up, registers events first and then the Flutter channels. The four delegates
 * are lazily read properties of this singleton, so the routing delegate and the callback reach
 * them through the same properties.
 */
package com.eldara.carmaster.flutter

import android.app.Application
import com.eldara.carmaster.flutter.delegate.FlutterBoostChannelDelegate
import com.eldara.carmaster.flutter.delegate.FlutterBoostEventDelegate
import com.eldara.carmaster.flutter.delegate.FlutterBoostFlutterDelegate
import com.eldara.carmaster.flutter.delegate.FlutterBoostNativeDelegate
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.idlefish.flutterboost.FlutterBoostSetupOptions

object FlutterBoostManager {

    /**
     * Each lazy property returns the same delegate instance on every access, resolved the first
     * time it is read.
     */
    val boostFlutterDelegate by lazy {
        FlutterBoostFlutterDelegate
    }

    val boostNativeDelegate by lazy {
        FlutterBoostNativeDelegate
    }

    val boostEventDelegate by lazy {
        FlutterBoostEventDelegate
    }

    val boostChannelDelegate by lazy {
        FlutterBoostChannelDelegate
    }

    fun init(application: Application) {
        val flutterBoostDelegate = object : FlutterBoostDelegate {
            override fun pushNativeRoute(options: FlutterBoostRouteOptions) {
                // 打开原生页面
                boostNativeDelegate.pushNativeRouteDelegate(options)
            }

            override fun pushFlutterRoute(options: FlutterBoostRouteOptions) {
                // 打开Flutter页面
                boostFlutterDelegate.pushFlutterRouteDelegate(options)
            }
        }

        // 注册到Flutter引擎初始化完成的回调
        val callback = FlutterBoost.Callback {
            // 注册事件
            boostEventDelegate.registerBoostEvents()

            // 注册Flutter通道
            boostChannelDelegate.registerFlutterChannel()
        }

        // Debug logging is turned off, and Flutter starts on the "/main" route.
        val config = FlutterBoostSetupOptions.Builder()
            .isDebugLoggingEnabled(false)
            .initialRoute("/main")
            .build()

        FlutterBoost.instance().setup(application, flutterBoostDelegate, callback, config)
    }

}
