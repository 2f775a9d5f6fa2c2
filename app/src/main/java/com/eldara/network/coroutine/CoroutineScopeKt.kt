/*
 * Runs a suspend request on the IO dispatcher in a global coroutine and sends its BaseResponse to
 * success or error callbacks. executeResponse picks the branch from the response flags. Exceptions
 * from the request or the callbacks are converted by ExceptionConverter before error gets them.
 */
package com.eldara.network.coroutine

import com.eldara.network.bean.BaseResponse
import com.eldara.network.exception.NetException
import com.eldara.network.message.MessageCenter
import com.eldara.network.util.ExceptionConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun globalRequest(
    block: suspend () -> BaseResponse,
    success: (Any?) -> Unit,
    error: ((Throwable) -> Unit),
) {
    // GlobalScope is bound to no caller lifecycle, so the request keeps running after the caller
    // is gone.
    GlobalScope.launch {
        runCatching {
            withContext(Dispatchers.IO) {
                block()
            }
        }.onSuccess {
            // The outer runCatching does not cover this block, so exceptions thrown by
            // executeResponse or success are caught here.
            runCatching {
                executeResponse(it, { data -> success(data) }, error)
            }.onFailure { error.invoke(ExceptionConverter.convert(it)) }
        }.onFailure { error.invoke(ExceptionConverter.convert(it)) }
    }
}


suspend fun executeResponse(
    response: BaseResponse,
    success: suspend CoroutineScope.(Any?) -> Unit,
    error: ((Throwable) -> Unit)
) {
    coroutineScope {
        if (response.isSuccess) {
            success(response.data)
        } else {
            // Token expiry notifies MessageCenter first, then reports an empty-message
            // NetException without conversion.
            if (response.isTokenExpired) {
                MessageCenter.sendTokenExpired();
                error.invoke(NetException(response.code, ""))
            } else {
                error.invoke(
                    ExceptionConverter.convert(NetException(response.code, response.msg))
                )
            }
        }
    }
}
