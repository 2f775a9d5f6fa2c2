/*
 * Collects OkHttp interceptors in one lazily created singleton and installs them on a client
 * builder. The shared header interceptor goes first, then custom application interceptors, then
 * custom network interceptors, each in list order.
 */
package com.eldara.network

import com.eldara.network.interceptor.HeaderInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class InterceptorManager private constructor() {

    private val headerInterceptor = HeaderInterceptor()
    val customInterceptors: MutableList<Interceptor> = mutableListOf()
    val customNetInterceptors: MutableList<Interceptor> = mutableListOf()

    /**
     * The lists are read only when this runs, so interceptors added later never reach builders
     * already passed here.
     */
    fun with(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        builder.addInterceptor(headerInterceptor)
        customInterceptors.forEach { builder.addInterceptor(it) }
        customNetInterceptors.forEach { builder.addNetworkInterceptor(it) }
        return builder
    }

    /**
     * Header edits go to the single shared interceptor, so every client built through with() sees
     * them.
     */
    fun addOrUpdateHeader(key: String, value: String) {
        headerInterceptor.addOrUpdateHeader(key, value)
    }

    fun removeHeader(key: String) {
        headerInterceptor.removeHeader(key)
    }

    companion object {
        val instance: InterceptorManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { InterceptorManager() }
    }
}
