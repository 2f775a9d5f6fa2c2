/*
 * Keeps the token, uid, avatar and a JSON form of the user info as strings in MMKV, each under a
 * fixed key. The getters return an empty string when a key has no value.
 */
package com.eldara.base.util

object UserInfoUtil {

    fun getToken(): String {
        return MMKVUtil.getString("token") ?: ""
    }

    fun saveToken(token: String) {
        MMKVUtil.putString("token", token)
    }

    fun getUid(): String {
        return MMKVUtil.getString("user_uid") ?: ""
    }

    fun saveUid(uid: String) {
        MMKVUtil.putString("user_uid", uid)
    }

    fun getAvatar(): String {
        return MMKVUtil.getString("user_avatar") ?: ""
    }

    fun saveAvatar(avatar: String) {
        MMKVUtil.putString("user_avatar", avatar)
    }

    fun saveUserInfo(userInfo: Any?) {
        val json = GlobalGsonUtil.toJson(userInfo) ?: ""
        MMKVUtil.putString("user_info", json)
    }

    /**
     * 清除用户信息
     * 1. 清除Token
     * 2. 清除Uid
     * 3. 清除Avatar
     * 4. 清除UserInfo
     */
    fun clear() {
        // Keys are overwritten, not removed, so afterwards the getters return an empty string, the
        // same as for a user who was never saved.
        saveToken("")
        saveUid("")
        saveAvatar("")
        saveUserInfo("")
    }

}
