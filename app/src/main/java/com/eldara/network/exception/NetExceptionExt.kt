/*
 * Sorts a NetException by its code and shows a long toast for it. Codes equal to one of the eight
 * listed ErrorType network entries count as HTTP failures. Codes outside every ErrorType code and
 * not 10000 count as business failures. autoToast sends a business failure to toast, which prefers
 * the caller's text over the exception message, and sends an HTTP failure to toastHttpException,
 * which maps the code to that entry's message. Null input shows nothing.
 */
package com.eldara.network.exception

import com.blankj.utilcode.util.ToastUtils

//入参可null
fun isHttpException(e: NetException?): Boolean {
    // A null e makes the subject null, which matches no branch and yields false.
    return when (e?.code) {
        ErrorType.NETWORK_NOT_CONNECT.code,
        ErrorType.NETWORK_ERROR_404.code,
        ErrorType.NETWORK_ERROR_503.code,
        ErrorType.NETWORK_ERROR_OTHER.code,
        ErrorType.NETWORK_TIMEOUT_ERROR.code,
        ErrorType.NETWORK_CONNECT_ERROR.code,
        ErrorType.NETWORK_UNKNOWN_HOST_ERROR.code,
        ErrorType.NETWORK_CERT_ERROR.code -> true
        else -> false
    }
}


/**
 * 判断是否为业务异常：错误码不属于ErrorType且不为10000
 */
fun isBusinessException(e: NetException?): Boolean {
    return if (e != null) {
        val java = ArrayList(ErrorType.values().map { it -> it.code })
        // Adding 10000 to the list means that code is never classed as business.
        java.add(10000)
        e.code !in java
    } else {
        false
    }
}

fun toastHttpException(e: NetException?, errorCode: Int) {
    if (isHttpException(e)) {
        // The text comes from the errorCode argument, not from e, and any unlisted code falls back
        // to a generic network message.
        val errorMsg = when (errorCode) {
            ErrorType.NETWORK_NOT_CONNECT.code -> ErrorType.NETWORK_NOT_CONNECT.message
            ErrorType.NETWORK_ERROR_404.code -> ErrorType.NETWORK_ERROR_404.message
            ErrorType.NETWORK_ERROR_503.code -> ErrorType.NETWORK_ERROR_503.message
            ErrorType.NETWORK_ERROR_OTHER.code -> ErrorType.NETWORK_ERROR_OTHER.message
            ErrorType.NETWORK_TIMEOUT_ERROR.code -> ErrorType.NETWORK_TIMEOUT_ERROR.message
            ErrorType.NETWORK_CONNECT_ERROR.code -> ErrorType.NETWORK_CONNECT_ERROR.message
            ErrorType.NETWORK_UNKNOWN_HOST_ERROR.code -> ErrorType.NETWORK_UNKNOWN_HOST_ERROR.message
            ErrorType.NETWORK_CERT_ERROR.code -> ErrorType.NETWORK_CERT_ERROR.message
            else -> "网络异常"
        }
        ToastUtils.showLong(errorMsg)
    }
}


///////////////////////////BUSINESS Or DEFAULT/////////////////////////////
/**
 * 优先级：手动传入 -> (可null)message
 */
fun toast(e: NetException?, toastMsg: String?) {
    val msgTmp = toastMsg ?: e?.message
    // An explicit but blank toastMsg still wins over e.message, so it shows no toast at all.
    msgTmp?.takeIf { it.isNotBlank() }?.let { ToastUtils.showLong(it) }
}

/**
 * BusinessException -> toast(toastMsg or default)
 */
fun autoToast(e: NetException?, toastMsg: String? = null) {
    if (e != null) {
        if (isBusinessException(e)) {
            toast(e, toastMsg)
            return
        }
        if (isHttpException(e)) toastHttpException(e, e.code)
    }
}
