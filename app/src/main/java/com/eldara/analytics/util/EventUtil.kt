package com.eldara.analytics.util

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.eldara.network.environment.NetworkEnvUtils
import com.sensorsdata.analytics.android.autotrack.core.business.SAPageTools
import com.sensorsdata.analytics.android.sdk.util.SAFragmentUtils
import com.sensorsdata.analytics.android.sdk.util.SAViewUtils
import org.json.JSONObject

/**
 * 埋点事件统一处理
 */
object EventUtil {
    fun getRealEventName(eventName: String): String {
        // The prefix is the JPUSH_ALIAS config key; e.g. prefix "p_" and "app_error" give
        // "p_app_error".
        val headKey = NetworkEnvUtils
            .instance
            .getThirdKey("JPUSH_ALIAS")
        return headKey + eventName
    }

    fun parseProperties(map: HashMap<String?, Any>?): JSONObject {
        val sc = JSONObject()
        // 出错时返回已写入的部分属性
        runCatching {
            // A null key or a non-finite number makes put throw; the loop stops there, and since
            // HashMap order is not fixed, which entries were already written can vary.
            map?.forEach {
                sc.put(
                    it.key,
                    it.value
                )
            }
        }
        return sc
    }

    fun isCustomEvent(event: String): Boolean {
        // An event is custom when it starts with the prefix plus "app", e.g. "p_app_login" with
        // prefix "p_".
        return event.startsWith(getRealEventName("app"))
    }

    fun addScreenUrlProperties(
        `object`: Any?, props: JSONObject?
    ): JSONObject {
        // Modifies and returns the given object, or a fresh one when props is null. An existing
        // $url is kept. If getScreenUrl throws, e.g. when no URL is found, the object comes back
        // without $url.
        val sc = props ?: JSONObject()

        runCatching {
            if (!sc.has("\$url")) {
                sc.put(
                    "\$url",
                    getScreenUrl(`object`)
                )
            }
        }

        return sc
    }

    fun getScreenUrl(`object`: Any?): String {
        if (`object` == null) {
            return SAPageTools.getCurrentScreenUrl()
        }

        var fragment: Fragment? = null
        if (`object` is View) {
            val fObj = SAFragmentUtils.getFragmentFromView(
                `object`,
                `object`.getContext() as? Activity
            )
            // The result is used only if it is an androidx Fragment; otherwise fragment stays
            // null.
            fragment = if (fObj is Fragment) fObj else null
        } else if (`object` is Fragment) {
            fragment = `object`
        }
        // A custom URL on the fragment or any parent wins; otherwise the fragment's own URL is
        // used, which may be null.
        var screenUrl: String? =
            findCustomScreenUrl(fragment) ?: SAPageTools.getScreenUrl(fragment)
        if (!isCustomScreenUrl(screenUrl)) {
            var originActivity: Activity? = null
            if (`object` is View) {
                originActivity =
                    SAViewUtils.getActivityOfView(`object`.context, `object`)
            } else if (`object` is Fragment) {
                originActivity = SAFragmentUtils.getActivityFromFragment(`object`)
            }
            val activity = SAPageTools.getScreenUrl(originActivity)
            if (isCustomScreenUrl(activity) || screenUrl == null
            ) {
                screenUrl = activity
            }
        }
        // Throws when neither the fragment nor the activity yields a URL; addScreenUrlProperties
        // catches this.
        return screenUrl!!
    }

    fun isCustomScreenUrl(screenUrl: String?): Boolean {
        return screenUrl != null && screenUrl.startsWith("qcds://")
    }

    /**
     * Walks up parentFragment recursively until a custom URL is found or the top fragment is
     * reached, returning null if none is custom.
     */
    private fun findCustomScreenUrl(fragment: Fragment?): String? {
        val screenUrl = SAPageTools.getScreenUrl(fragment)
        if (isCustomScreenUrl(screenUrl)) {
            return screenUrl
        }
        if (fragment != null) {
            val parentFragment = fragment.parentFragment
            if (parentFragment != null) {
                return findCustomScreenUrl(parentFragment)
            }
        }
        return null
    }
}
