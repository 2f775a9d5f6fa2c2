/*
 * Sets up the analytics SDK and wraps its calls for the rest of the app. init must run first: it
 * builds the options against the host read from config, starts the SDK, records the install with
 * the channel, and registers the plugin that fills in $url. The tracking methods all go through
 * EventUtil, which turns a map into JSON, prefixes the event name and adds the page URL before the
 * SDK sends it. login, logout and the identity getters act on the same shared SDK instance.
 */
package com.eldara.analytics

import android.content.Context
import android.text.TextUtils
import com.eldara.analytics.plugin.PageUrlPropertyPlugin
import com.eldara.analytics.util.EventUtil
import com.eldara.base.util.UserInfoUtil
import com.eldara.network.environment.NetworkEnvUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureConfig
import org.json.JSONObject

/**
 * 神策单例
 */
object AnalyticsInit {
    fun init(ctx: Context) {
        // mHost is evaluated lazily on this first access; a missing ANALYTICS_HOST key gives an
        // empty host string.
        val sc = SAConfigOptions(mHost)
        // 自动采集事件
        sc.setAutoTrackEventType(15)
            .enableTrackAppCrash()
            .enableTrackPush(true)
            .enableAutoAddChannelCallbackEvent(true)
            .enableLog(false)
            .enableTrackPageLeave(true, true)
            .enableJavaScriptBridge(false)
            .enableLog(!NetworkEnvUtils.instance.isProduct())
            .setExposureConfig(SAExposureConfig(1f, 1.0, true))

        // The SDK must be started before any sharedInstance call below, so this comes ahead of the
        // page, install and plugin setup.
        SensorsDataAPI.startWithConfigOptions(ctx, sc)

        //上报 Fragment 页面浏览事件
        SensorsDataAPI.sharedInstance()
            .trackFragmentAppViewScreen()
        //设置渠道
        kotlin.runCatching {
            // Reading the channel meta-data may throw; runCatching turns that into a failure
            // result instead of aborting init.
            JSONObject().apply {
                put("channel", MetaDataUtils.getMetaDataInApp("JPUSH_CHANNEL"))
            }
        }.apply {
            // On success the channel goes both into the install event and into a set-once user
            // profile property, which is written only if not already set.
            if (isSuccess) {
                getOrThrow().apply {
                    SensorsDataAPI.sharedInstance().trackAppInstall(this)
                    SensorsDataAPI.sharedInstance().profileSetOnce(this)
                }
            }

            // Exactly one of the two branches runs: on failure the install event is still sent,
            // just without the channel.
            if (exceptionOrNull() != null) {
                SensorsDataAPI.sharedInstance().trackAppInstall()
            }
        }

        // Adds $url to $AppClick and custom events that lack it; see PageUrlPropertyPlugin.
        SensorsDataAPI.sharedInstance().registerPropertyPlugin(PageUrlPropertyPlugin())
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties {
            runCatching {
                JSONObject().apply { }
            }
                .getOrNull()
        }
    }

    /**
     * 发送新记录之前，先把传的 property 注册到 SDK，再将这部分 property 加到新发送记录中。
     */
    fun registerSupperProperties(map: HashMap<String?, Any>?) {
        val sc = parseProperties(map)
        SensorsDataAPI.sharedInstance().registerSuperProperties(sc)
    }

    /**
     * 有用户注册或登录的时候调用，这时候能获取到用户 id，绑定之后之后发送的事件都带上这个 id
     *
     * @param id  用户 id，即 distinct id
     * @param map 用户属性，自定义
     */
    fun login(id: String?, map: HashMap<String?, Any>?) {
        var userID: String? = id
        // An empty, null or "0" id counts as no id, so the stored uid is used instead.
        if (TextUtils.isEmpty(userID) || "0" == userID) {
            userID = UserInfoUtil.getUid()
        }
        val sc = parseProperties(map)
        SensorsDataAPI.sharedInstance().login(userID, sc)
    }

    /**
     * 清空用户 ID（无论是否登录）
     */
    fun logout() {
        SensorsDataAPI.sharedInstance().logout()
    }

    val anonymousId: String
        /**
         * 获取 anonymousId
         */
        get() = SensorsDataAPI.sharedInstance().anonymousId ?: ""

    /**
     * 获取所有 native 绑定的 Identity
     */
    val identities: HashMap<String, Any>
        get() {
            val map = HashMap<String, Any>()
            // Copies the SDK's identity JSON into a map, one entry per key; a null result from the
            // SDK gives an empty map.
            val jsonObject = SensorsDataAPI.sharedInstance().identities
            if (jsonObject != null) {
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = jsonObject.opt(key) ?: ""
                    map[key] = value
                }
            }
            return map
        }

    /**
     * 发送事件，需要在各个 Event 的 Properties 属性上绑定相关 property
     *
     * @param eventName 事件名称
     * @param map       属性 相关的 property，key-value 形式
     */
    fun trackEvent(
        eventName: String,
        map: HashMap<String?, Any>?
    ) {
        trackEvent(null, eventName, map)
    }

    /**
     * 发送一个错误事件
     */
    fun trackError(map: HashMap<String?, Any>?) {
        // "app_error" starts with "app", so after prefixing it also counts as a custom event for
        // PageUrlPropertyPlugin.
        trackEvent(null, "app_error", map)
    }

    /**
     * 发送事件，并根据 object 所在页面补充 $url 属性
     *
     * @param object    View 或 Fragment，用于查找页面 url
     * @param eventName 事件名称
     * @param map       属性 相关的 property，key-value 形式
     */
    fun trackEvent(
        `object`: Any?,
        eventName: String,
        map: HashMap<String?, Any>?
    ) {
        // Order: convert the map, prefix the name, add $url for the object's page unless already
        // present, send, then flush so queued events go out now instead of later.
        var sc = parseProperties(map)
        val realEventName = getRealEventName(eventName)
        sc = EventUtil.addScreenUrlProperties(`object`, sc)
        SensorsDataAPI.sharedInstance().track(realEventName, sc)
        SensorsDataAPI.sharedInstance().flush()
    }

    private fun parseProperties(map: HashMap<String?, Any>?): JSONObject {
        return EventUtil.parseProperties(map)
    }

    private fun getRealEventName(eventName: String): String {
        return EventUtil.getRealEventName(eventName)
    }

    private val mHost: String by lazy {
        NetworkEnvUtils.instance
            .getThirdKey("ANALYTICS_HOST") ?: ""
    }
}
