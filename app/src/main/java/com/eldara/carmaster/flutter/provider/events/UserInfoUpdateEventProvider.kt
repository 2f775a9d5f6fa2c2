/*
 * Handles profileUpdate by reading the profile entry as a JSON string, parsing it with Gson into
 * CMUserInfoResult and passing the result to CarmasterApplication.saveUserInfo. A missing map, a
 * missing key or a non-string value is ignored silently.
 */
package com.eldara.carmaster.flutter.provider.events

import com.eldara.carmaster.CarmasterApplication
import com.eldara.carmaster.flutter.provider.BaseEventProvider
import com.blankj.utilcode.util.GsonUtils
import com.loopj.network.entity.CMUserInfoEntity

/**
 * 接收 Flutter 侧传来的 profile JSON，解析后保存到本地用户信息。
 */
class UserInfoUpdateEventProvider : BaseEventProvider() {

    override fun getEventName(): String = "profileUpdate"

    override fun onEvent(key: String, map: MutableMap<String, Any>?) {
        val jsonData = map?.get("profile") as? String
        if (jsonData != null) {
            val userInfo = GsonUtils.fromJson(
                    jsonData, CMUserInfoEntity.CMUserInfoResult::class.java)
            CarmasterApplication.saveUserInfo(userInfo)
        }
    }
}
