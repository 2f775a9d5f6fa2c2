/*
 * Answers eventOnVersionCheck by building a MarketUpdate around the Activity that FlutterBoost
 * currently reports and calling checkVersion. The key and map are ignored, so every event starts a
 * fresh check.
 */
package com.eldara.carmaster.flutter.provider.events

import com.eldara.carmaster.MarketUpdate
import com.eldara.carmaster.flutter.provider.BaseEventProvider
import com.idlefish.flutterboost.FlutterBoost

class VersionCheckEventProvider : BaseEventProvider() {
    /**
     * 获取事件名称，Flutter 侧需要使用相同的事件名称。
     */
    override fun getEventName(): String = "eventOnVersionCheck"

    override fun onEvent(key: String, map: MutableMap<String, Any>?) {
        checkUpgrade()
    }

    private fun checkUpgrade() {
        val activity = FlutterBoost.instance().currentActivity()
        val update: MarketUpdate = MarketUpdate(activity)
        update.checkVersion()
    }
}
