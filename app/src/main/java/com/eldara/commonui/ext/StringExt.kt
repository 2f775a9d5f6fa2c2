/*
 * Parses a nullable string as a BigDecimal, returning the given default (zero unless passed) for
 * null, empty or malformed text.
 */
@file:JvmName("StringExt")

package com.eldara.commonui.ext

import java.math.BigDecimal

fun String?.toBigDecimalOrDefault(decimal: BigDecimal = BigDecimal.ZERO): BigDecimal {
    var ret = decimal
    if (!isNullOrEmpty()) {
        try {
            ret = BigDecimal(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return ret
}
