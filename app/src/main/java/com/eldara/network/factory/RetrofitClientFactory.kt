/*
 * Builds Retrofit instances whose OkHttp client passes through InterceptorManager and then
 * OkHttpClientUtil. newBuilder wraps a supplied or fresh OkHttpClient.Builder. The Builder starts
 * with a Gson converter and 30000 ms connect, read and write timeouts, and lets callers chain a
 * new write timeout and a base URL. build then assembles the client and the coroutine call
 * adapter. baseUrl must be set before build, because Retrofit.Builder.build throws without one.
 */
package com.eldara.network.factory

import com.eldara.network.InterceptorManager
import com.eldara.network.util.OkHttpClientUtil
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * retrofit动态生成的api对象factory
 * baseUrl:按需设置
 * writeTimeOut：可按需修改
 */
abstract class RetrofitClientFactory {
    companion object {
        fun newBuilder(builder: OkHttpClient.Builder? = null): Builder {
            val mOkHttpBuilder = builder ?: OkHttpClient.Builder()
            return Builder(mOkHttpBuilder)
        }
    }


    class Builder(mOkHttpBuilder: OkHttpClient.Builder) {
        companion object

        private val retrofitBuilder = Retrofit.Builder()
        /**
         * 拦截器统一由InterceptorManager添加
         */
        private val okHttpBuilder = InterceptorManager.instance.with(mOkHttpBuilder)


        /**
         * Runs before any chained setter, so a later writeTimeout call replaces the 30000 ms
         * default.
         */
        init {
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create())

            okHttpBuilder.apply {
                connectTimeout(30000, TimeUnit.MILLISECONDS) //毫秒
                readTimeout(30000, TimeUnit.MILLISECONDS)
                writeTimeout(30000, TimeUnit.MILLISECONDS)
            }
        }


        fun debuggable(debuggable:Boolean):Builder{
            return this
        }


        fun writeTimeout(writeTimeOut:Long):Builder{
            okHttpBuilder.apply {
                writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS)
            }
            return this
        }

        fun baseUrl(baseUrl: String): Builder {
            retrofitBuilder.baseUrl(baseUrl)
            return this
        }

        fun build(): Retrofit {
            // The OkHttp client is created only here, so every timeout set through the chain is
            // included, and the result is adapted by getDefaultSSLClient before Retrofit uses it.
            val defaultSSLClient = OkHttpClientUtil.getDefaultSSLClient(okHttpBuilder.build())
            retrofitBuilder.apply {
                addCallAdapterFactory(CoroutineCallAdapterFactory())
                client(defaultSSLClient)
            }
            return retrofitBuilder.build()
        }
    }

}
