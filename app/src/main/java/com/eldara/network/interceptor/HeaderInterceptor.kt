/*
 * Adds a stored set of headers to each request passing through it and keeps that set in MMKV under
 * header_cache as a JSON object. On construction the cached JSON is read into a concurrent map,
 * skipping null values. A parse failure stops loading silently and keeps the entries read so far.
 * intercept copies every map entry onto the request. addOrUpdateHeader and removeHeader change the
 * map and rewrite the whole cache, so the headers survive a restart.
 */
package com.eldara.network.interceptor

import android.text.TextUtils
import com.eldara.base.util.GlobalGsonUtil
import com.eldara.base.util.MMKVUtil
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 应用层面拦截  使用MMkv kv存储 保存header
 */
class HeaderInterceptor : Interceptor {
    companion object

    /**
     * A ConcurrentHashMap lets intercept iterate on OkHttp threads while other threads add or
     * remove headers.
     */
    private val headers: ConcurrentHashMap<String, String>

    init {
        // 从MMKV恢复缓存的header
        headers = ConcurrentHashMap()
        val saved = MMKVUtil.getString("header_cache")
        if (!TextUtils.isEmpty(saved)) {
            try {
                var o: JsonObject = JsonParser.parseString(saved).asJsonObject
                var entries: Set<Map.Entry<String, JsonElement>> = o.entrySet()
                var each: Iterator<Map.Entry<String, JsonElement>> = entries.iterator()

                while (each.hasNext()) {
                    var entry: Map.Entry<String, JsonElement> = each.next()
                    if (!entry.value.isJsonNull) {
                        // asString throws for an object or array value, which ends loading through
                        // the empty catch.
                        headers[entry.key] = entry.value.asString
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var original: Request = chain.request()
        val newBuilder: Request.Builder = original.newBuilder()
        processHeadersInTime()
        var key_list: MutableSet<String> = headers.keys
        var key_iter: Iterator<String> = key_list.iterator()
        while (key_iter.hasNext()) {
            val header_item: String = key_iter.next()
            // addHeader appends rather than replaces, so a name already on the request is sent
            // with both values.
            newBuilder.addHeader(header_item, headers[header_item].toString())
        }
        return chain.proceed(newBuilder.build())
    }

    fun addOrUpdateHeader(key: String, value: String) {
        headers[key] = value
        updateHeaderCache()
    }

    fun removeHeader(key: String) {
        headers.remove(key)
        updateHeaderCache()
    }

    private fun processHeadersInTime() {
    }

    private fun updateHeaderCache() {
        // If serialisation returns null, an empty string is stored, which init treats as no cache.
        MMKVUtil.putString("header_cache", GlobalGsonUtil.toJson(headers) ?: "")
    }
}
