/*
 * Stores strings in MMKV's default instance; initMMKV must run before any put or get, since each
 * of them uses that instance.
 */
package com.eldara.base.util

import android.app.Application
import com.tencent.mmkv.MMKV

object MMKVUtil {

    fun initMMKV(application: Application) {
        MMKV.initialize(application)
    }

    fun putString(key: String, value: String?) {
        MMKV.defaultMMKV().putString(key, value)
    }

    fun getString(key: String): String? {
        return MMKV.defaultMMKV().getString(key, null)
    }

}
