/*
 * Adds the analytics SDK's anonymous id as an anonymousID header on each request passing through
 * this OkHttp interceptor, sending an empty value when the SDK has none.
 */
package com.eldara.analytics.network

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Analytics请求拦截器
 *
 */
class AnalyticsHeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()
        // addHeader appends rather than replaces, so any anonymousID header already on the request
        // stays alongside this one.
        val request: Request = original.newBuilder()
            .addHeader(
                "anonymousID",
                SensorsDataAPI.sharedInstance().anonymousId ?: ""
            )
            .build()
        return chain.proceed(request)
    }


}
