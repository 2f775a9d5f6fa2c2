/*
 * Exception that carries a numeric code alongside an overridable message.
 */
package com.eldara.network.exception

class NetException(
    var code: Int = 0,
    override var message: String = ""
) : Exception(message)
