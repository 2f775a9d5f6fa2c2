/*
 * Normalises any Throwable to a NetException and passes it, with the optional message unchanged,
 * to the two-argument autoToast.
 */
package com.eldara.network.exception

import com.eldara.network.util.ExceptionConverter

/**
 * Toasts a failed request the way autoToast(NetException) does; other throwables are converted
 * into a NetException first.
 */
fun Throwable.autoToast(toastMsg: String? = null) {
    val e = this as? NetException ?: ExceptionConverter.convert(this)
    autoToast(e, toastMsg)
}
