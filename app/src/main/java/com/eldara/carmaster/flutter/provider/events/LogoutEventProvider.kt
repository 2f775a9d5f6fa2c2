/*
 * Handles the Flutter logout event by wiping local session state. This covers web cookies, saved
 * preferences, the push alias, the stored login and user, the token and uid headers, cached user
 * info and the analytics identity.
 */
package com.eldara.carmaster.flutter.provider.events

import cn.jpush.android.api.JPushInterface

import com.eldara.analytics.AnalyticsInit
import com.eldara.base.util.UserInfoUtil
import com.eldara.carmaster.CarmasterApplication
import com.eldara.carmaster.common.SharedPreferencesUtils
import com.eldara.carmaster.flutter.provider.BaseEventProvider
import com.eldara.carmaster.utils.WebCookieUtils
import com.eldara.network.HttpHeaderManager

class LogoutEventProvider : BaseEventProvider() {

    override fun getEventName(): String {
        return "eventOnLogout"
    }

    override fun onEvent(key: String, map: MutableMap<String, Any>?) {
        // If any step throws, the steps after it are skipped. The error is only printed, so the
        // throw never reaches the caller.
        try {
            WebCookieUtils.removeCookie(CarmasterApplication.getInstance())
            SharedPreferencesUtils.clearParams(CarmasterApplication.getInstance())
            JPushInterface.setAlias(CarmasterApplication.getInstance(), "", null)
            CarmasterApplication.saveLoginInfo(null)
            CarmasterApplication.getInstance().setUserBean(null)
            HttpHeaderManager.removeHeader("token")
            HttpHeaderManager.removeHeader("uid")
            UserInfoUtil.clear()
            AnalyticsInit.logout()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
