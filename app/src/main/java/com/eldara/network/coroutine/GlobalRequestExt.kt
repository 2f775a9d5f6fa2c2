/*
 * Runs a suspend block on the IO dispatcher inside a coroutine launched on GlobalScope and reports
 * the outcome through callbacks. The coroutine is tied to no lifecycle, so it keeps running after
 * the caller has gone.
 */
package com.eldara.network.coroutine

import com.eldara.network.util.ExceptionConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * globalRequest for a block whose result is not a BaseResponse (e.g. an upload result): success
 * gets that result as it is; a thrown error is converted and goes to error. Like the BaseResponse
 * form it runs on GlobalScope, the block on IO.
 *
 * It is an extension of the calling object only so that a call with a non-BaseResponse block
 * resolves here: as a plain top-level function it would lose to the BaseResponse form, which
 * Kotlin picks without looking at the block's result type.
 */
fun <T> Any.globalRequest(
    block: suspend () -> T,
    success: (T?) -> Unit,
    error: ((Throwable) -> Unit),
) {
    // No dispatcher is given, so success and error run on Dispatchers.Default, not the main
    // thread; callers that touch views have to switch threads inside them.
    GlobalScope.launch {
        runCatching {
            withContext(Dispatchers.IO) {
                block()
            }
        }.onSuccess {
            // An exception thrown by success is converted and sent to error, so error can run
            // after success has started.
            runCatching { success(it) }.onFailure { e -> error.invoke(ExceptionConverter.convert(e)) }
        }.onFailure { error.invoke(ExceptionConverter.convert(it)) }
    }
}
