/*
 * Turns objects into JSON strings with Gson, using one shared instance unless the caller passes
 * its own.
 */
package com.eldara.base.util

import com.google.gson.Gson

object GlobalGsonUtil {

    private val sGson = Gson()

    /**
     * 全app全局共用的json转换实例。避免重复创建，浪费资源。
     */
    @JvmStatic
    fun toJson(obj: Any?): String? {
        return toJson(sGson, obj)
    }

    /**
     * 根据传入的json转换实例，来将对象转换成json字串。
     */
    @JvmStatic
    fun toJson(gson: Gson, obj: Any?): String? {
        return gson.toJson(obj)
    }

}
