/*
 * Adds fixed client, user and location query parameters to GET requests whose encoded path
 * contains api6.1, then signs the query and appends the result as a token parameter. signToken
 * must run after every other parameter is added, because it reads the URL as built so far.
 * Requests that fail canInjectIntoBody pass through unchanged.
 */
package com.eldara.carmaster.network.interceptor

import com.eldara.base.util.UserInfoUtil
import com.eldara.carmaster.CarmasterApplication
import com.blankj.utilcode.util.EncryptUtils
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class ApiOldInterceptor : Interceptor {
    companion object {
        private const val NONCE_STR = "mxb896wer8"
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val newRequestBuilder = request.newBuilder()
        if (canInjectIntoBody(request)) {
            // Empty uid and null location values become "0", so those parameters are always sent.
            val urlBuilder = request.url.newBuilder()
                .addQueryParameter("uid", UserInfoUtil.getUid().takeIf { !it.isEmpty() } ?: "0")
                .addQueryParameter("nonce_str", NONCE_STR)
                .addQueryParameter("lng", CarmasterApplication.lng ?: "0")
                .addQueryParameter("lat", CarmasterApplication.lat ?: "0")
                .addQueryParameter("location_city_id", CarmasterApplication.cityId ?: "0")
                .addQueryParameter("channel", CarmasterApplication.channalId)
                .addQueryParameter("location_province_id", CarmasterApplication.provinceId ?: "0")
                .addQueryParameter("source", "android")
                .addQueryParameter("versioncode", "1035")
            urlBuilder.addQueryParameter("token", signToken(urlBuilder))
            newRequestBuilder.url(urlBuilder.build())
        }
        return chain.proceed(newRequestBuilder.build())
    }

    /**
     * 按参数名排序拼接参数值，再生成签名
     */
    private fun signToken(builder: HttpUrl.Builder): String {
        val sb = StringBuilder()
        val url = builder.build()
        val names = url.queryParameterNames
        // Sorted names, values only, no separators: with just lat=0 and uid=7 the input is "07". A
        // repeated name contributes only its first value.
        names.sorted().forEach { sb.append(url.queryParameter(it)) }
        // Any exception is printed and gives an empty token.
        return runCatching {
            sb.toString().toByteArray()
                .let { EncryptUtils.encryptMD5ToString(it).lowercase() }
                .let { toHexString(it).lowercase() }
                .let {
                    val key = "YOUR_SIGN_SALT"
                    EncryptUtils.encryptMD5ToString(key + it).lowercase()
                }
        }.onFailure { it.printStackTrace() }.getOrElse { "" }

    }

    /**
     * 请求方式是Get且请求路径包含api6.1
     */
    private fun canInjectIntoBody(request: Request): Boolean {
        if (request.method != "GET") {
            return false
        }
        val encodedPath = request.url.encodedPath
        if (!encodedPath.contains("api6.1")) {
            return false
        }

        val body: RequestBody? = request.body
        // A GET without a body yields null here, which is not x-www-form-urlencoded, so the
        // request qualifies.
        return body?.contentType()?.subtype != "x-www-form-urlencoded";

    }

    private fun toHexString(str: String): String {
        var s1 = ""
        for (i in 0 until str.length) {
            // There is no padding. Each lowercase MD5 hex character is ASCII, so '0' becomes "30"
            // and 'a' becomes "61", turning 32 characters into 64.
            s1 += Integer.toHexString(str[i].toInt())
        }
        return s1

    }
}
