/*
 * Inspects HTTP 200 responses for an application result code of 10000 and, when found, sends a
 * token_error analytics event describing the request and local login state. Header values and the
 * local token are reported only as MD5 fingerprints. Any exception while reading or parsing the
 * body is printed and ignored, and the response is returned either way.
 */
package com.eldara.carmaster.network.interceptor

import com.eldara.analytics.AnalyticsInit
import com.eldara.carmaster.AppStartActivity
import com.eldara.carmaster.CarmasterApplication
import com.eldara.carmaster.network.bodyString
import com.blankj.utilcode.util.EncryptUtils
import com.google.gson.Gson
import com.loopj.network.JsonResult
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TokenErrorReportInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val response = chain.proceed(request)

        if (response.code == 200) {

            try {
                val bodyStr = response.body?.bodyString()
                val data = Gson().fromJson<JsonResult>(bodyStr, JsonResult::class.java)
                if (data.code == 10000) {

                    reportTokenError(data, request)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return response
    }

    private fun reportTokenError(data: JsonResult, request: Request) {

        val sb = StringBuilder().apply {
            // Each header value is replaced by its fingerprint while names stay readable.
            // expire_time is reported as a Long.
            append("Token异常").append("\n\n")
                .append("data:\n").append(Gson().toJson(data)).append("\n\n")
                .append("request:\n").append(request.method).append(" ").append(request.url).append("\n\n")
                .append("header:\n")
                .append(request.headers.joinToString("\n") { (name, value) -> "$name: ${fingerprint(value)}" })
                .append("\n\n")
                .append("isTokenRefreshed:\n").append(AppStartActivity.isTokenRefreshed).append("\n\n")
                .append("localToken:\n")
                .append(fingerprint(CarmasterApplication.getInstance().loginInfoEntry.token)).append("\n\n")
                .append("expire_time:\n")
                .append(CarmasterApplication.getInstance().loginInfoEntry.expire_time.toLong()).append("\n\n")
        }

        val map = mapOf("content_url" to "${request.url}", "app_crashed_reason" to sb.toString())
        // The pairs are copied into a HashMap for trackEvent. content_url repeats the URL already
        // inside the report text.
        AnalyticsInit.trackEvent("token_error", hashMapOf(*map.entries.map { it.key to it.value }.toTypedArray()))

    }

    private fun fingerprint(value: Any?): String {
        val text = value?.toString()
        // Null or empty values give an empty string instead of the digest of nothing. Others give
        // 32 lowercase hex characters.
        return if (text.isNullOrEmpty()) "" else EncryptUtils.encryptMD5ToString(text).lowercase()
    }
}
