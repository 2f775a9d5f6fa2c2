/*
 * Signs every request with HMAC-SHA256 and sends the signature together with timestamp, nonce,
 * key, method and version headers. intercept adds the headers, signString assembles a
 * newline-separated canonical string, paramsStr supplies its last line from the path and sorted
 * query, and sign produces the Base64 signature. The signed string is computed from the incoming
 * request, so none of the headers added here are part of it.
 */
package com.eldara.carmaster.network.interceptor

import android.util.Base64
import com.eldara.cfg.AppConstants
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.TreeMap
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class SignInterceptor : Interceptor {
    companion object {
        private const val HEAD_SOURCE = "x-custom-source"
        private const val HEAD_TIMESTAMP = "x-ca-timestamp"
        private const val HEAD_NONCE = "x-ca-nonce"
        private const val HEAD_KEY = "x-ca-key"
        private const val HEAD_SIGN_METHOD = "x-ca-signature-method"
        private const val HEAD_VERSION = "x-ca-version"
        private const val HEAD_SIGN = "x-ca-signature"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The timestamp is in milliseconds and the nonce is a fresh UUID, so each call sends
        // different values. addHeader appends, so a header already present would appear twice.
        val builder = request.newBuilder()
            .addHeader(HEAD_SOURCE, "app")
            .addHeader(HEAD_TIMESTAMP, System.currentTimeMillis().toString())
            .addHeader(HEAD_NONCE, UUID.randomUUID().toString())
            .addHeader(HEAD_KEY, AppConstants.API2_KEY)
            .addHeader(HEAD_SIGN_METHOD, "HmacSHA256")
            .addHeader(HEAD_VERSION, "1")
            .addHeader(HEAD_SIGN, signString(request))
        return chain.proceed(builder.build())

    }

    /**
     * 签名字符串
     */
    private fun signString(request: Request): String {
        val sb = StringBuilder()
        //1. 添加请求方法
        sb.append(request.method)
        //2.添加accept
        sb.append("\n").append("application/json; charset=utf-8")
        //3. content md5
        sb.append("\n").append("")
        //4. content type
        var contentType = request.header("content-type") ?: ""
        // Dropping parameters such as the boundary makes the signed content type just
        // multipart/form-data. A missing header signs as an empty line.
        if (contentType.contains("multipart/form-data")) {
            contentType = "multipart/form-data"
        }
        sb.append("\n").append(contentType)
        //5.添加时间戳
        sb.append("\n").append("")//date设置为空
        //6. 添加path 和参数
        sb.append("\n").append(paramsStr(request))

        return sign(sb.toString())

    }

    /**
     * 构建path加参数
     */
    private fun paramsStr(request: Request): String {
        val sb = StringBuilder()
        //1. 添加路径
        sb.append(request.url.encodedPath)
        val body = request.body
        val map = TreeMap<String, String>()
        // Only GET query parameters are signed. The TreeMap orders names, and a repeated name
        // keeps its last value.
        if (request.method == "GET") {
            val url = request.url
            for (i in 0 until url.querySize) {
                map[url.queryParameterName(i)] = url.queryParameterValue(i) ?: ""
            }
        } else if (body is FormBody) {
            //表单参数不参与签名
        }

        if (map.isNotEmpty()) {
            sb.append("?")
            for (key in map.navigableKeySet()) {
                sb.append(key + "=" + map[key])
                sb.append("&")
            }
            // Removes the trailing &, so /a?b=2&a=1 signs as /a?a=1&b=2.
            sb.deleteCharAt(sb.length - 1)
        }
        return sb.toString()

    }

    /**
     * 加密
     */
    private fun sign(str: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(
            SecretKeySpec(
                AppConstants.API2_SECRET.toByteArray(Charsets.UTF_8),
                "HmacSHA256"
            )
        )
        // Base64.DEFAULT ends with a line break, so the 32-byte digest becomes 44 characters plus
        // a newline, which the regex strips.
        return String(Base64.encode(mac.doFinal(str.toByteArray(Charsets.UTF_8)), Base64.DEFAULT))
            .replace("\r|\n".toRegex(), "")

    }


}
