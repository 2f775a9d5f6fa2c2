/*
 * Keeps a fixed list of event providers and sends events to Flutter through FlutterBoost.
 * registerBoostEvents subscribes each provider under the event name it reports, so events sent
 * from Flutter under that name reach that provider. The send methods go the other way: each wraps
 * one value in a one-entry map under a fixed event name.
 */
package com.eldara.carmaster.flutter.delegate

import com.eldara.carmaster.flutter.provider.BaseEventProvider
import com.eldara.carmaster.flutter.provider.events.CacheClearEventProvider
import com.eldara.carmaster.flutter.provider.events.LinkClickEventProvider
import com.eldara.carmaster.flutter.provider.events.LogoutEventProvider
import com.eldara.carmaster.flutter.provider.events.PayEventProvider
import com.eldara.carmaster.flutter.provider.events.PermissionEventProvider
import com.eldara.carmaster.flutter.provider.events.SharedEventProvider
import com.eldara.carmaster.flutter.provider.events.UserInfoUpdateEventProvider
import com.eldara.carmaster.flutter.provider.events.VersionCheckEventProvider
import com.eldara.carmaster.flutter.provider.events.VoiceTextEventProvider
import com.idlefish.flutterboost.FlutterBoost

/**
 * Native 向 Flutter 发送事件
 */
object FlutterBoostEventDelegate {

    /**
     * Filled once in init, when the object is first accessed, and not changed afterwards.
     */
    private val providers = ArrayList<BaseEventProvider>()

    init {
        providers.add(UserInfoUpdateEventProvider())
        providers.add(LogoutEventProvider())
        providers.add(VersionCheckEventProvider())
        providers.add(CacheClearEventProvider())
        providers.add(SharedEventProvider())
        providers.add(PermissionEventProvider())
        providers.add(PayEventProvider())
        providers.add(VoiceTextEventProvider())
        providers.add(LinkClickEventProvider())
    }

    /**
     * Each call adds one listener per provider. Nothing here guards against repeated calls, so it
     * belongs in one-time setup.
     */
    fun registerBoostEvents() {
        for (provider in providers) {
            FlutterBoost.instance().addEventListener(provider.getEventName(), provider);
        }
    }

    /**
     * General entry point used by other delegates, for example to send eventOnVersionCacheCleared
     * with an empty map. The methods below fix both the name and the map key.
     */
    fun sendEvent(eventName: String, params: Map<String, Any?>) {
        FlutterBoost.instance().sendEventToFlutter(eventName, params)
    }

    fun sendPayResult(payState: Int) {
        FlutterBoost.instance().sendEventToFlutter("eventPayResult", mapOf("payState" to payState))
    }

    fun sendVoiceTextResult(text: String) {
        FlutterBoost.instance().sendEventToFlutter("eventVoiceTextResult", mapOf("text" to text))
    }

    fun sendPushEvent(extra: String) {
        FlutterBoost.instance().sendEventToFlutter("eventPush", mapOf("extra" to extra))
    }

}
