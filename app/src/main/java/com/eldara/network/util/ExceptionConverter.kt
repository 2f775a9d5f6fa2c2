/*
 * Turns any Throwable from a network call into a NetException. An incoming NetException keeps its
 * code: code 10000 gets a fixed message and posts a token-expired signal through MessageCenter.
 * Any other code is offered first to ErrorCodeInterceptorManager. Other throwables are mapped to
 * an ErrorType by their class, and by status for HTTP errors. When the device is offline that type
 * becomes NETWORK_NOT_CONNECT, and cause details are appended only when NetworkManager reports a
 * debuggable build.
 */
package com.eldara.network.util

import com.eldara.network.ErrorCodeInterceptorManager
import com.eldara.network.NetworkManager
import com.eldara.network.exception.ErrorType
import com.eldara.network.exception.NetException
import com.eldara.network.message.MessageCenter
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException
import retrofit2.HttpException

abstract class ExceptionConverter {

    companion object {

        fun convert(e: Throwable): NetException {
            e.printStackTrace() //打印错误信息
            return when (e) {
                is NetException -> {
                    val code = e.code
                    val message: String?
                    if(code == 10000) {
                        // token 过期
                        message = "Token Expired"
                        MessageCenter.sendTokenExpired()
                    }
                    else {
                        // A non-null result from process is returned from convert at once, so the
                        // original message and the rebuilt NetException are skipped.
                        ErrorCodeInterceptorManager.instance.process(code)?.run {
                            return this
                        }
                        message = e.message
                    }
                    NetException(code, message)
                }

                else -> {
                    val errorType = when (e) {
                        is HttpException -> {
                            // Only 503 and 404 get their own types; a 500, for example, falls to
                            // NETWORK_ERROR_OTHER.
                            when (e.code()) {
                                //网络错误
                                503 -> ErrorType.NETWORK_ERROR_503
                                404 -> ErrorType.NETWORK_ERROR_404
                                else -> ErrorType.NETWORK_ERROR_OTHER
                            }
                        }
                        is SocketTimeoutException -> ErrorType.NETWORK_TIMEOUT_ERROR
                        is JsonParseException -> ErrorType.JSON_PARSE_ERROR
                        is ConnectException -> ErrorType.NETWORK_CONNECT_ERROR
                        is UnknownHostException -> ErrorType.NETWORK_UNKNOWN_HOST_ERROR
                        is SSLHandshakeException -> ErrorType.NETWORK_CERT_ERROR
                        is CancellationException -> ErrorType.KT_CANCEL_EXCEPTION
                        else -> ErrorType.UNKNOWN_ERROR
                    }

                    var errorTypeRaw = errorType

                    // Checked after classification, so being offline overrides every class; a
                    // timeout while disconnected reports NETWORK_NOT_CONNECT, not
                    // NETWORK_TIMEOUT_ERROR.
                    val isConnected = NetworkUtils.isConnected()
                    if (!isConnected) {
                        errorTypeRaw = ErrorType.NETWORK_NOT_CONNECT
                    }

                    //只有在debug模式下
                    val isDebuggable = NetworkManager.instance.isDebuggable()
                    // In debug the text becomes the type's message followed by "[ code: …, cause:
                    // … ]", with cause taken from the original throwable. Otherwise the suffix is
                    // empty and only the type's message remains.
                    val debugInfo = if (isDebuggable) "[ code: ${errorTypeRaw.code}, cause: ${e.message} ]" else ""
                    NetException(errorTypeRaw.code, "${errorTypeRaw.message}$debugInfo")
                }
            }
        }
    }
}
