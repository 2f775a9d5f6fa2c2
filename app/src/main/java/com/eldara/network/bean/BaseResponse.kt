/*
 * Wraps every server reply as code, message and payload, and accepts either of two JSON names for
 * the message and for the payload.
 */
package com.eldara.network.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 数据交互时返回的所有数据类型
 */

data class BaseResponse(
    var code: Int = -1,

    @SerializedName(value = "msg", alternate = ["message"])
    var msg: String = "",

    @SerializedName(value = "data", alternate = ["result"])
    var data: Any? = null
) : Serializable {
    val isSuccess
        get() = code == 0
    val isTokenExpired
        get() = code == 10000
}
